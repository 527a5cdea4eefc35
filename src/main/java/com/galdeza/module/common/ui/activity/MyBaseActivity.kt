/*
 * Base activity that sets a light status bar after creation and reports clicks to the monitoring
 * agent.
 */
package com.galdeza.module.common.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.galdeza.module.base.ui.activity.BaseActivity
import com.galdeza.module.common.utils.SystemBarUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

abstract class MyBaseActivity : BaseActivity(), View.OnClickListener {

    lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so it is ready for anything the base onCreate calls; it
        // holds the application context, not the activity.
        mContext = applicationContext
        try {
            super.onCreate(savedInstanceState)
        } catch (e: Exception) {
        }
        setStatusBar()
    }

    override fun setStatusBar() {
        SystemBarUtils.setStatusBarColor(this, Color.parseColor("#fafbfd"));
        SystemBarUtils.setStatusBarLightMode(this, true);
    }

    /**
     * Only reports the click; subclasses override it to handle clicks.
     */
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        NBSActionInstrumentation.onClickEventExit()
    }
}

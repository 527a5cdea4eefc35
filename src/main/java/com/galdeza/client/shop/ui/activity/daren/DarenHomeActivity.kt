/*
 * Shows DarenHomeFragment directly in android.R.id.content, with no layout file and no work in the
 * other setup steps.
 */
package com.galdeza.client.shop.ui.activity.daren

import android.content.Context
import android.content.Intent
import com.galdeza.client.shop.ui.fragment.DarenHomeFragment
import com.galdeza.module.common.ui.activity.MyBaseActivity

/**
 * 达人主页：承载 DarenHomeFragment（带返回键）
 */
class DarenHomeActivity : MyBaseActivity() {

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, DarenHomeActivity::class.java)
        }
    }

    override fun loadViewLayout() {
        // After recreation the manager restores the fragment itself; the null check stops a second
        // copy from replacing it.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, DarenHomeFragment.newInstance(true)).commit()
        }
    }

    override fun initView() {
    }

    override fun initListener() {
    }

    override fun processingLogic() {
    }
}

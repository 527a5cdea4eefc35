/*
 * Shows a read-only screen with a live stream's title and start time, taken from the two string
 * extras that newIntent puts into the launching Intent. initView reads those extras back under the
 * same keys and writes them into two labels. The only click listener closes the screen. Each
 * lifecycle and key override wraps its super call with NBS tracing calls and adds no other
 * behaviour.
 */
package com.galdeza.module.stream.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.stream.R
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import kotlinx.android.synthetic.main.activity_audit_status.*

@NBSInstrumented
class AuditStatusActivity : MyBaseActivity() {

    // Holds the tracing unit that the NBS instrumentation can assign; this class never reads or
    // writes it.
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    companion object {

        /**
         * These extra keys are shared by newIntent and initView, so changing one string breaks the
         * pairing between the code that writes the extra and the code that reads it.
         */
        private const val LIVE_TITLE = "livetitle"
        private const val LIVE_TIME = "livetime"

        @JvmStatic
        fun newIntent(context: Context, livetitle: String, livetime: String): Intent = Intent(context, AuditStatusActivity::class.java).apply {
            putExtra(LIVE_TITLE, livetitle)
            putExtra(LIVE_TIME, livetime)
        }
    }

    override fun initListener() {
        ikonw.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // Closing only finishes this activity and sets no result for the caller.
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    override fun processingLogic() {
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_audit_status)
    }

    override fun initView() {
        // getStringExtra returns null when the extra is missing, so a caller that skips newIntent
        // sees the text "null" after each label prefix.
        val title = intent.getStringExtra(LIVE_TITLE)
        val time = intent.getStringExtra(LIVE_TIME)
        live_title.text = "直播名称：$title"
        live_time.text = "开播时间：$time"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

}

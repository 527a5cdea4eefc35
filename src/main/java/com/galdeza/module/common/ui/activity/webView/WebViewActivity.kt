/*
 * Shows a web page in a WebViewFragment under a HeaderBar, configured entirely through Intent
 * extras that newIntent builds. loadViewLayout applies the optional opening transition and sets
 * the layout. initView creates the fragment with the URL and places it in the mWebView container,
 * and initListener registers this activity as the fragment's listener. processingLogic then fills
 * the header and shows or hides it. The webViewFragment field is shared state that initListener,
 * onBackPressed and onPageFinished dereference with !!, so each relies on initView having run
 * first.
 */
package com.galdeza.module.common.ui.activity.webView

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.galdeza.module.base.widgets.HeaderBar
import com.galdeza.module.common.R
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit

class WebViewActivity : MyBaseActivity(), WebViewFragment.OnWebViewListener {

    companion object {
        // Intent
        private val WEB_URL = "webUrl"
        private val TITLE_NAME = "titleName"
        private val IS_SHOW_TITLE = "isShowTitle"
        private val ENTER_ANIM = "enterAnim"
        private val EXIT_ANIM = "exitAnim"
        @JvmStatic
        @JvmOverloads
        fun newIntent(context: Context, webUrl: String, titleName: String, isShowTitle: Boolean = true, enterAnim: Int = -1, exitAnim: Int = -1): Intent {
            var intent = Intent(context, WebViewActivity::class.java)
            // The caller's titleName is not stored as given. Only the exact literal compared here
            // passes through, and any other title, including an empty one, is replaced by the
            // fixed fallback literal.
            var displayTitle = if ("服务协议" != titleName) "网家家" else "服务协议"
            intent.putExtra(WEB_URL, webUrl)
            intent.putExtra(TITLE_NAME, displayTitle)
            intent.putExtra(IS_SHOW_TITLE, isShowTitle)
            intent.putExtra(ENTER_ANIM, enterAnim)
            intent.putExtra(EXIT_ANIM, exitAnim)
            return intent
        }
    }

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    private var webViewFragment: WebViewFragment? = null

    private var titleName: String? = null

    private var enterAnim: Int = 0
    private var exitAnim: Int = 0

    override fun loadViewLayout() {
        // These values are kept in fields so that finish can play the same transition pair when
        // the screen closes.
        enterAnim = intent.getIntExtra(ENTER_ANIM, -1)
        exitAnim = intent.getIntExtra(EXIT_ANIM, -1)
        if (enterAnim != -1 && exitAnim != -1) {
            overridePendingTransition(enterAnim, exitAnim)
        }
        setContentView(R.layout.common_activity_webview)
    }

    override fun initView() {
        var webUrl = intent.getStringExtra(WEB_URL)
        webViewFragment = WebViewFragment()
        supportFragmentManager.beginTransaction().apply {
            // The arguments are set before replace so the fragment has its URL when it is created.
            // A missing URL extra makes webUrl!! throw.
            webViewFragment!!.arguments = WebViewFragment.newBundle(webUrl!!)

            replace(R.id.mWebView, webViewFragment!!)
            // commitAllowingStateLoss lets the transaction commit even if the activity's state has
            // already been saved.
            commitAllowingStateLoss()
        }
    }

    override fun initListener() {
        webViewFragment!!.onWebViewListener = this
    }

    override fun processingLogic() {
        // These literal keys must stay equal to TITLE_NAME and IS_SHOW_TITLE, or the title and the
        // visibility flag fall back to null and true.
        titleName = intent.getStringExtra("titleName")
        findViewById<HeaderBar>(R.id.mHeaderBar).getTitleTextView().text = titleName
        val isShowTitle = intent.getBooleanExtra("isShowTitle", true)
        if (null != findViewById<HeaderBar>(R.id.mHeaderBar)) {
            findViewById<HeaderBar>(R.id.mHeaderBar).visibility = if (isShowTitle) View.VISIBLE else View.GONE
        }
    }

    override fun finish() {
        super.finish()
        if (enterAnim != -1 && exitAnim != -1) {
            overridePendingTransition(enterAnim, exitAnim)
        }
    }

    override fun onBackPressed() {
        // Back presses go only to the fragment, and super is not called. Closing the activity is
        // therefore left to goBackUntilFinishActivity.
        webViewFragment!!.goBackUntilFinishActivity()
    }

    override fun onPageFinished(isCanGoBack: Boolean, title: String, url: String) {
        // The page's own title and url are ignored. After every page load the header is reset to
        // the title taken from the Intent.
        findViewById<HeaderBar>(R.id.mHeaderBar).getTitleTextView().text = titleName
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

}

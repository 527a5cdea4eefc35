/*
 * Hosts a WebViewFragment over the whole window. The status bar is made transparent with dark
 * icons, and the layout's header bar is hidden. The URL from the intent is passed through
 * UrlUtils.appendFullScreenWebParams before the fragment gets it. Back presses are handed to the
 * fragment instead of closing the screen directly.
 */
package com.galdeza.module.common.ui.activity.webView

import android.content.Context
import android.content.Intent
import android.view.View
import com.galdeza.module.common.R
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.SystemBarUtils
import com.galdeza.module.common.utils.UrlUtils

/**
 * A web page over the whole screen, status bar included: the page draws its own title bar, so it
 * is told the heights of both (UrlUtils.appendFullScreenWebParams).
 */
class FullScreenWebViewActivity : MyBaseActivity() {

    /**
     * Set in initView; onBackPressed dereferences it with !!, so initView must have run first.
     */
    private var webViewFragment: WebViewFragment? = null

    override fun loadViewLayout() {
        setContentView(R.layout.common_activity_webview)
    }

    override fun setStatusBar() {
        SystemBarUtils.setStatusBarTranslucent(this)
        SystemBarUtils.setStatusBarLightMode(this, true)
    }

    override fun initView() {
        findViewById<View>(R.id.mHeaderBar).visibility = View.GONE
        val url = UrlUtils.appendFullScreenWebParams(this, intent.getStringExtra(WEB_URL))
        webViewFragment = WebViewFragment.newInstance(url)
        // commitAllowingStateLoss does not throw if the activity's state has already been saved.
        supportFragmentManager.beginTransaction().replace(R.id.mWebView, webViewFragment!!).commitAllowingStateLoss()
    }

    override fun initListener() {
    }

    override fun processingLogic() {
    }

    override fun onBackPressed() {
        webViewFragment!!.goBackUntilFinishActivity()
    }

    companion object {
        private const val WEB_URL = "webUrl"

        @JvmStatic
        fun newIntent(context: Context, url: String): Intent {
            return Intent(context, FullScreenWebViewActivity::class.java).putExtra(WEB_URL, url)
        }
    }
}

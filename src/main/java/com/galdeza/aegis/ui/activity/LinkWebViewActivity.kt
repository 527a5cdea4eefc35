/*
 * Opens a web page in a WebViewFragment chosen by the "urlType" extra. The "ThirdPart" type loads
 * the "urladdress" extra at once. Every other type first fetches a UrlDataBean through getSeller()
 * and takes one of its URL fields, or the extra for complaints. Animation ids set by newIntent are
 * read in loadViewLayout and replayed in finish. Back presses go to the fragment, and each loaded
 * page replaces the header title.
 */
package com.galdeza.aegis.ui.activity

import android.content.Context
import android.content.Intent
import com.galdeza.aegis.R
import com.galdeza.aegis.ext.getAppRequestApi
import com.galdeza.aegis.model.UrlDataBean
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.widgets.HeaderBar
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.ui.activity.webView.WebViewFragment

/**
 * 根据 urlType 加载对应的网页
 */
class LinkWebViewActivity : MyBaseActivity(), WebViewFragment.OnWebViewListener {

    /**
     * Animation resource ids from the intent. -1 means none, and a transition is overridden only
     * when both are set.
     */
    private var enterAnim: Int = -1
    private var exitAnim: Int = -1
    /**
     * Null until processingLogic creates the fragment. For the network types that happens only
     * after the request succeeds.
     */
    private var webViewFragment: WebViewFragment? = null

    companion object {
        private const val ENTER_ANIM = "enterAnim"
        private const val EXIT_ANIM = "exitAnim"
        /**
         * Values for the "urlType" extra that onSuccess maps to a title and a UrlDataBean field.
         * "ThirdPart" has no constant here.
         */
        const val URL_TYPE_TOUSU = "complaints"
        const val URL_TYPE_BZFK = "bzfk"
        const val URL_TYPE_FWXY = "fwxy"
        const val URL_TYPE_GYWM = "gywm"
        const val URL_TYPE_SYSC = "sysc"
        const val URL_TYPE_YHXY = "yhxy"
        const val URL_TYPE_YSZC = "yszc"
        const val URL_TYPE_DSFXY = "dsfxy"


        @JvmStatic
        @JvmOverloads
        fun newIntent(context: Context, urlType: String, enterAnim: Int = -1, exitAnim: Int = -1): Intent {
            val intent = Intent(context, LinkWebViewActivity::class.java)
            intent.putExtra("urlType", urlType)
            intent.putExtra(ENTER_ANIM, enterAnim)
            intent.putExtra(EXIT_ANIM, exitAnim)
            return intent
        }
    }

    override fun loadViewLayout() {
        enterAnim = intent.getIntExtra(ENTER_ANIM, -1)
        exitAnim = intent.getIntExtra(EXIT_ANIM, -1)
        if (enterAnim != -1 && exitAnim != -1) {
            overridePendingTransition(enterAnim, exitAnim)
        }
        setContentView(R.layout.app_activity_webview)
    }

    override fun initView() {
    }

    override fun processingLogic() {
        val urlType = intent.getStringExtra("urlType")
        // Only the complaints and "ThirdPart" types read this address.
        val urlAdd = intent.getStringExtra("urladdress")
        var title = ""
        var url = ""
        // No request is made here. The header stays blank, and a missing address becomes an empty
        // URL.
        if ("ThirdPart" == urlType) {
            title = ""
            url = urlAdd ?: ""
            findViewById<HeaderBar>(R.id.mWebHeaderBar).setTitleText(title)
            webViewFragment = WebViewFragment()
            val ft = supportFragmentManager.beginTransaction()
            webViewFragment!!.arguments = WebViewFragment.newBundle(url)
            ft.replace(R.id.mWebView, webViewFragment!!)
            ft.commitAllowingStateLoss()
            webViewFragment!!.onWebViewListener = this
        } else {
            // The fragment is created only in onSuccess, so the container stays empty until the
            // response arrives.
            getAppRequestApi().getSeller().convertExecute(object : OnRequestListener<UrlDataBean>(this) {
                override fun onSuccess(bean: UrlDataBean) {
                    // An unmatched urlType leaves title and url empty and still loads the
                    // fragment. Null bean fields also become empty strings.
                    when (urlType) {
                        URL_TYPE_TOUSU -> {
                            title = "投诉"
                            // Ignores the bean; the !! throws if the "urladdress" extra is
                            // missing.
                            url = urlAdd!!
                        }
                        URL_TYPE_BZFK -> {
                            title = "帮助与反馈"
                            url = bean.help_url ?: ""
                        }
                        URL_TYPE_FWXY -> {
                            title = "服务协议"
                            url = bean.service_agreement_url ?: ""
                        }
                        URL_TYPE_GYWM -> {
                            title = "关于我们"
                            url = bean.about_url ?: ""
                        }
                        URL_TYPE_SYSC -> {
                            title = "使用手册"
                            url = bean.user_manual_url ?: ""
                        }
                        URL_TYPE_YHXY -> {
                            title = "用户协议"
                            url = bean.register_agreement_url ?: ""
                        }
                        URL_TYPE_YSZC -> {
                            title = "隐私政策"
                            url = bean.privacy_url ?: ""
                        }
                        URL_TYPE_DSFXY -> {
                            title = "第三方协议"
                            url = bean.three_agreement_url ?: ""
                        }
                    }

                    findViewById<HeaderBar>(R.id.mWebHeaderBar).setTitleText(title)
                    webViewFragment = WebViewFragment()
                    val ft = supportFragmentManager.beginTransaction()
                    webViewFragment!!.arguments = WebViewFragment.newBundle(url)
                    ft.replace(R.id.mWebView, webViewFragment!!)
                    // The response may arrive after the activity state is saved, when a plain
                    // commit would throw.
                    ft.commitAllowingStateLoss()
                    // Qualified because a bare this here is the OnRequestListener.
                    webViewFragment!!.onWebViewListener = this@LinkWebViewActivity
                }
            })
        }

    }

    override fun initListener() {

    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so the closing transition uses the launch animations.
        if (enterAnim != -1 && exitAnim != -1) {
            overridePendingTransition(enterAnim, exitAnim)
        }
    }

    /**
     * super is never called, so closing is left to the fragment. While the fragment is still null,
     * back does nothing.
     */
    override fun onBackPressed() {
        webViewFragment?.goBackUntilFinishActivity()
    }

    override fun onPageFinished(isCanGoBack: Boolean, title: String, url: String) {
        // Replaces the fixed title from processingLogic with the title of each loaded page.
        findViewById<HeaderBar>(R.id.mWebHeaderBar).titleTextView.text = title
    }
}

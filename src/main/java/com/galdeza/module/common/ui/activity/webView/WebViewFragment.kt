/*
 * Shows a web page inside a fragment. It loads the URL passed in the arguments, after adding user
 * and version query parameters, and switches between a loading view, the page and an error view as
 * the page reports its progress. MyWebViewClient marks each page start and any error.
 * MyWebChromeClient treats progress of 80 or more as the end of loading, and onWebEnd then picks
 * which view to show and tells onWebViewListener. For file uploads, the page's callback is kept,
 * permissions are requested, a single image is picked and compressed, and its Uri is handed back;
 * any failure sends null instead. Fullscreen video goes into a black holder on the window's decor
 * view, with the orientation toggled and the status bar hidden, and back navigation leaves
 * fullscreen before walking the page history.
 */
package com.galdeza.module.common.ui.activity.webView

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.galdeza.module.base.ui.fragment.ReuseViewFragment
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.base.utils.PermissionHelper
import com.galdeza.module.base.widgets.EmptyView
import com.galdeza.module.common.R
import com.galdeza.libs.base.util.AppUtil
import com.galdeza.module.common.utils.Glide4Engine
import com.galdeza.module.common.utils.PixelUtil
import com.galdeza.module.common.utils.SystemBarUtils
import com.galdeza.module.common.utils.UserUtils
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.File

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class WebViewFragment : ReuseViewFragment() {

    private var mWebView: WebView? = null
    /**
     * Assigned in processingLogic, so onShowFileChooser and onRequestPermissionsResult must not
     * run before it, or the lateinit access throws.
     */
    lateinit var mPermissionHelper: PermissionHelper

    /**
     * Cleared at each page start, set by onReceivedError, and read by onWebEnd to choose between
     * the error view and the page.
     */
    private var isError = false
    /**
     * Non-null exactly while a fullscreen custom view is attached; showCustomView and
     * goBackUntilFinishActivity branch on this.
     */
    private var customView: View? = null
    private var fullscreenContainer: FrameLayout? = null
    private var customViewCallback: CustomViewCallback? = null
    /**
     * Pending page callbacks for the upload flow; onActivityResult serves mUploadCallBackAboveL
     * first and nulls each one once it has been answered.
     */
    var mUploadCallBack: ValueCallback<Uri>? = null // android 5.0以下
    var mUploadCallBackAboveL: ValueCallback<Array<Uri>>? = null // android 5.0以上
    var mCameraFilePath: String? = null//文件路径

    /**
     * Taken from the loading image's background, so that background must be an AnimationDrawable
     * or the cast in initView throws.
     */
    private var animationDrawable: AnimationDrawable? = null

    /**
     * Called only when a page ends without an error, with the title and URL read from the WebView
     * at that moment.
     */
    var onWebViewListener: OnWebViewListener? = null

    fun getWebView(): WebView? {
        return mWebView
    }

    override fun loadViewLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater!!.inflate(R.layout.common_fragment_webview, container, false)
    }


    override fun initView() {
        mWebView = requireView().findViewById(R.id.mWebViewWv)
        // The loading image's background is the frame animation that showView starts and stops.
        requireView().findViewById<View>(R.id.mLoadDataLayout).findViewById<ImageView>(R.id.mLoadingIV).background.let {
            animationDrawable = it as AnimationDrawable
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.mWebViewSmartRefreshLayout).apply {
            setRefreshHeader(ClassicsHeader(requireContext()))
            setEnableLoadMore(false)
        }.setScrollBoundaryDecider(object : ScrollBoundaryDecider {
            // Pull-to-refresh is allowed only when the page is scrolled to its top: scrollY 0
            // allows it, scrollY 120 does not, and a null WebView blocks it.
            override fun canRefresh(content: View) = mWebView != null && mWebView!!.scrollY <= 0

            override fun canLoadMore(content: View?) = false
        })

    }


    override fun initListener() {
        // The retry button on the error view reloads the current page; the new load restarts the
        // start/end cycle that picks the visible view.
        requireView().findViewById<EmptyView>(R.id.mErrorEmptyView).setOnRefreshBtnClickListener { mWebView?.reload() }
        requireView().findViewById<SmartRefreshLayout>(R.id.mWebViewSmartRefreshLayout).setOnRefreshListener {
            reload()
            // The refresh header is closed straight away rather than when the page finishes; the
            // loading view covers the wait instead.
            requireView().findViewById<SmartRefreshLayout>(R.id.mWebViewSmartRefreshLayout).finishRefresh()
        }

    }

    override fun processingLogic() {
        // The helper must exist before the page can ask for a file chooser, which is only possible
        // once initData has loaded a page.
        mPermissionHelper = PermissionHelper(this)
        initData()
    }

    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
        // resumeTimers and pauseTimers act on every WebView in the process, not just this one.
        mWebView?.resumeTimers()
    }

    override fun onPause() {
        super.onPause()
        mWebView?.onPause()
        mWebView?.pauseTimers()
    }

    override fun onDestroy() {
        super.onDestroy()
        mWebView?.clearHistory()
        // Passing true also clears the on-disk cache, not just the in-memory one.
        mWebView?.clearCache(true)
        mWebView?.destroy()
    }

    fun loadUrl(urlString: String) {
        LogUtil.i(TAG, urlString)
        mWebView?.loadUrl(urlString)
    }

    /**
     * Back handling has three stages: leave fullscreen video first, then go back in the page
     * history, and only with no history left finish the host activity.
     */
    fun goBackUntilFinishActivity() {
        if (customView != null) {
            hideCustomView()
        } else if (canGoBack()) {
            goBack()
        } else {
            activity?.finish()
        }
    }

    fun setScrollTop() {
        mWebView?.scrollY = 0
    }

    fun goBack() {
        mWebView?.goBack()
    }

    fun canGoBack() = mWebView?.canGoBack() ?: false

    fun goTopUrl() {
        // currentIndex is the number of entries behind the current one. At index 3,
        // goBackOrForward(-3) lands on the first entry; at index 0, or with no WebView, nothing
        // happens.
        val steps = mWebView?.copyBackForwardList()?.currentIndex ?: 0
        if (steps > 0) mWebView?.goBackOrForward(-steps)
    }

    fun reload() {
        mWebView?.reload()
    }

    private fun initData() {
        if (mWebView == null) {
            return
        }

        // A missing argument becomes an empty URL, which appendArgsUrl returns unchanged.
        val url = arguments?.getString(WEB_URL) ?: ""
        val realUrl = appendArgsUrl(url)

        mWebView?.loadUrl(realUrl)
        LogUtil.i(TAG, realUrl)
        mWebView?.isHorizontalScrollBarEnabled = false
        mWebView?.isVerticalScrollBarEnabled = false
        mWebView?.webChromeClient = MyWebChromeClient()
        // The client is installed through the instrumentation helper rather than by assigning
        // webViewClient directly.
        mWebView?.let { NBSWebLoadInstrument.setWebViewClient(it, MyWebViewClient()) }
        // The same bridge methods are exposed to page scripts under two global names, each backed
        // by its own instance.
        mWebView?.addJavascriptInterface(WebAppJavascriptInterface(), "obj")
        mWebView?.addJavascriptInterface(WebAppJavascriptInterface(), "Android")
        val mWebSettings = mWebView?.settings
        mWebSettings?.let {
            it.javaScriptEnabled = true// 设置支持js
            it.useWideViewPort = true
            it.loadWithOverviewMode = true
            it.setSupportZoom(false)// 设置不支持缩放
            it.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            it.allowFileAccess = false
            it.cacheMode = WebSettings.LOAD_NO_CACHE
            it.javaScriptCanOpenWindowsAutomatically = true
            it.defaultTextEncodingName = "utf-8"
            it.domStorageEnabled = true
            it.setDatabaseEnabled(false)
            it.cacheMode = WebSettings.LOAD_NO_CACHE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                it.mediaPlaybackRequiresUserGesture = false
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                it.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
            // The marker is appended to the WebView's default user agent, so the default string is
            // kept.
            it.userAgentString = it.userAgentString + " Company/GaldeZa"
        }
    }

    private fun appendArgsUrl(rawUrl: String): String {
        if (TextUtils.isEmpty(rawUrl)) return rawUrl
        var uid = UserUtils.getUid(requireContext())
        if (uid == null) {
            uid = ""
        }

        val appVersionName = AppUtil.getVersionName(requireContext()) ?: ""
        // The parameter name switches to sid when the substring rtSource=101 appears anywhere in
        // the URL.
        val extraArg: String = if (rawUrl.contains("rtSource=101")) {
            "sid=$uid&version=$appVersionName&device=Android"
        } else {
            "uid=$uid&version=$appVersionName&device=Android"
        }
        return if (rawUrl.contains("?")) {
            "$rawUrl&$extraArg"
        } else {
            "$rawUrl?$extraArg"
        }
    }

    private fun onWebStart() {
        showView(true, false, false)
        isError = false
    }

    private fun onWebError() {
        isError = true
    }

    /**
     * Progress can pass 80 several times per page, for example at 80, 90 and 100, so this can run
     * repeatedly and notify the listener each time.
     */
    private fun onWebEnd(view: WebView?) {
        if (isError) {
            showView(false, false, true)
        } else {
            showView(false, true, false)
            onWebViewListener?.onPageFinished(canGoBack(), view?.title ?: "", view?.url ?: "")
        }
    }

    /**
     * Hidden views are set to INVISIBLE, not GONE, so they keep their place in the layout.
     */
    private fun showView(isShowLoadView: Boolean, isShowWebView: Boolean, isShowErrorView: Boolean) {
        if (isShowLoadView) {
            requireView().findViewById<View>(R.id.mLoadDataLayout)?.visibility = View.VISIBLE
            animationDrawable?.start()
        } else {
            requireView().findViewById<View>(R.id.mLoadDataLayout)?.visibility = View.INVISIBLE
            animationDrawable?.stop()
        }
        mWebView?.visibility = if (isShowWebView) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<EmptyView>(R.id.mErrorEmptyView)?.visibility = if (isShowErrorView) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 文件上传
     */
    internal fun showFileChooser() {
        // Picks one image, with camera capture allowed, through the file provider authority built
        // from the package name. The result comes back to onActivityResult with
        // REQUEST_CODE_FILE_CHOOSER.
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .showSingleMediaType(true)
            .maxSelectable(1)
            .capture(true)
            .captureStrategy(CaptureStrategy(true, "${requireContext().packageName}.common.fileprovider", "image"))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)//缩放比例
            .imageEngine(Glide4Engine())
            .forResult(REQUEST_CODE_FILE_CHOOSER)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Any cancellation, missing data or empty selection below ends in
                // clearUploadMessage, so the page's callback is always answered.
                val paths = Matisse.obtainPathResult(data)
                if (paths != null && paths.isNotEmpty()) {
                    // Only the first path is used. It is compressed asynchronously, and the
                    // compressed file's Uri, not the original's, goes back to the page.
                    Luban.with(context)
                        .load(paths[0])
                        .setCompressListener(object : OnCompressListener {
                            override fun onStart() {}

                            override fun onSuccess(file: File) {
                                val fileUri = Uri.fromFile(file)
                                when {
                                    mUploadCallBackAboveL != null -> {
                                        LogUtil.e("FileSelect", "高版本结果=$fileUri")
                                        mUploadCallBackAboveL?.onReceiveValue(arrayOf(fileUri))
                                        mUploadCallBackAboveL = null
                                    }
                                    mUploadCallBack != null -> {
                                        LogUtil.e("FileSelect", "低版本结果=$fileUri")
                                        mUploadCallBack?.onReceiveValue(fileUri)
                                        mUploadCallBack = null
                                    }
                                }
                            }

                            override fun onError(e: Throwable) {
                                // A failed compression answers the page with null, the same as a
                                // cancelled pick.
                                clearUploadMessage()
                            }
                        })
                        .launch()
                } else {
                    clearUploadMessage()
                }
            } else {
                clearUploadMessage()
            }
        }

    }

    /**
     * Answering with null tells the WebView the chooser closed, so the page can open it again
     * later; each callback is nulled so it is answered only once.
     */
    private fun clearUploadMessage() {
        if (mUploadCallBackAboveL != null) {
            mUploadCallBackAboveL!!.onReceiveValue(null)
            mUploadCallBackAboveL = null
        }
        if (mUploadCallBack != null) {
            mUploadCallBack!!.onReceiveValue(null)
            mUploadCallBack = null
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun showCustomView(view: View, callback: CustomViewCallback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }


        val activity = requireActivity()
        // switchScreen runs once here and once in hideCustomView; two toggles bring the
        // orientation back to where it was, provided nothing changed it in between.
        switchScreen(activity)

        // The holder is added on top of the whole window through the decor view, which is cast to
        // FrameLayout.
        val decor = activity.window.decorView as FrameLayout
        fullscreenContainer = FullscreenHolder(requireContext())
        fullscreenContainer?.addView(view, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
        decor.addView(fullscreenContainer, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
        setStatusBarVisibility(false)
        customView = view
        customViewCallback = callback
    }

    private fun hideCustomView() {
        if (customView == null) {
            return
        }

        val activity = requireActivity()
        switchScreen(activity)
        setStatusBarVisibility(true)
        val decor = activity.window.decorView as FrameLayout
        decor.removeView(fullscreenContainer)

        if (customViewCallback != null) {
            customViewCallback!!.onCustomViewHidden()
        }

        fullscreenContainer = null
        customView = null
        // The WebView is made visible again after the video view is removed.
        mWebView!!.visibility = View.VISIBLE
    }

    private fun setStatusBarVisibility(visible: Boolean) {
        // The mask is FLAG_FULLSCREEN, so a value of 0 clears the flag and FLAG_FULLSCREEN sets
        // it.
        val flag = if (visible) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN
        val activity = requireActivity()
        activity.window.setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Toggles the orientation: portrait becomes landscape, and any other orientation becomes
     * portrait.
     */
    fun switchScreen(activity: Activity) {
        val rs = activity.resources
        if (rs.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }


    inner class MyWebViewClient : NBSWebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Each new page start shows the loading view and clears the previous error.
            onWebStart()
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            onWebError()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            url?.let { LogUtil.i(TAG, it) }
            // Only logs the URL; returning the super result leaves navigation with the default
            // behaviour.
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            NBSWebChromeClient.initJSMonitor(view, newProgress)
            super.onProgressChanged(view, newProgress)
            // 80 percent counts as loaded, so the page appears before its last resources arrive.
            if (newProgress >= 80) {
                onWebEnd(view)
            }
        }

        /**
         * An empty full-size frame stands in as the view shown while a video loads.
         */
        override fun getVideoLoadingProgressView(): View {
            val frameLayout = FrameLayout(requireContext())
            frameLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            return frameLayout
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            showCustomView(view, callback)
        }

        override fun onHideCustomView() {
            hideCustomView()
            // Posted so the page's exitFullscreen script runs after the native fullscreen view has
            // been removed.
            mWebView?.post {
                mWebView?.loadUrl("javascript:exitFullscreen()")
            }
        }

        /**
         * Older chooser entry point: it keeps the single-Uri callback and opens the picker without
         * asking for permissions.
         */
        override fun openFileChooser(
            valueCallback: ValueCallback<Uri>,
            acceptType: String,
            capture: String
        ) {
            LogUtil.e("fffff", "openFileChooser 3")
            mUploadCallBack = valueCallback
            showFileChooser()
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: WebChromeClient.FileChooserParams?
        ): Boolean {
            LogUtil.e("fffff", "onShowFileChooser")

            // Returning true tells the WebView the callback will be answered, either by the picked
            // file or by null when permission is denied.
            mUploadCallBackAboveL = filePathCallback
            val permissionListener = object : PermissionHelper.PermissionListener {
                override fun doAfterGrand(vararg permission: String) {
                    showFileChooser()
                }

                override fun doAfterDenied(vararg permission: String) {
                    clearUploadMessage()
                }
            }

            // From API 33 the media read permissions are requested with the camera; older versions
            // ask for external storage read and write instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mPermissionHelper.requestPermissions(
                    "请授予[相机][读写]权限，否则无法拍照和选择文件",
                    permissionListener, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.CAMERA
                )
            } else {
                mPermissionHelper.requestPermissions(
                    "请授予[相机][读写]权限，否则无法拍照和选择文件",
                    permissionListener, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }

            return true
        }


    }

    /**
     * A black backdrop for fullscreen video that consumes every touch, so touches do not reach the
     * views beneath it.
     */
    class FullscreenHolder(context: Context) : FrameLayout(context) {

        init {
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.black))
        }

        override fun onTouchEvent(evt: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * Page scripts call these methods on a background thread, so work that touches the WebView or
     * navigation is posted to the UI thread.
     */
    inner class WebAppJavascriptInterface {
        @JavascriptInterface
        fun getStatusHeight() {
            // Builds JSON with a fixed scale of 2 and the status bar height converted to dp, and
            // passes it to the page's getStatusHeight function as a single-quoted string.
            val statusHeight = """{"scale":2,"statusHeight":${PixelUtil.px2dip(
                requireContext(),
                SystemBarUtils.getStatusBarHeight(requireActivity())
            )}}"""
            mWebView?.post { mWebView?.loadUrl("javascript:getStatusHeight('$statusHeight')") }
        }

        @JavascriptInterface
        fun finish() {
            mWebView?.post {
                goBackUntilFinishActivity()
            }
        }

        @JavascriptInterface
        fun wjjFeedbackSuccess() {
            mWebView?.post { goBackUntilFinishActivity() }
        }

        @JavascriptInterface
        fun destroy() {
            mWebView?.post { activity?.finish() }
        }

        @JavascriptInterface
        fun CNDSWebScrollEnabled(display: String) {
            // The value "none" turns pull-to-refresh off; any other value turns it back on.
            requireView().findViewById<SmartRefreshLayout>(R.id.mWebViewSmartRefreshLayout).setEnableRefresh("none" != display)
        }

        @JavascriptInterface
        fun pushProcotol(jumpurl: String) {
            // Opens the given URL in a new WebViewActivity instead of navigating this WebView.
            startActivity(WebViewActivity.newIntent(requireContext(), jumpurl, "服务协议", true))
        }
    }

    interface OnWebViewListener {
        fun onPageFinished(isCanGoBack: Boolean, title: String, url: String)
    }

    companion object {
        /**
         * Links the picker launched in showFileChooser to its result in onActivityResult.
         */
        const val REQUEST_CODE_FILE_CHOOSER = 5556

        const val WEB_URL = "webUrl"
        private const val TAG = "WebView"
        @JvmStatic
        fun newBundle(webUrl: String): Bundle {
            val bundle = Bundle()
            bundle.putString(WEB_URL, webUrl)
            return bundle
        }

        fun newInstance(webUrl: String): WebViewFragment {
            val fragment = WebViewFragment()
            fragment.arguments = newBundle(webUrl)
            return fragment
        }
    }
}

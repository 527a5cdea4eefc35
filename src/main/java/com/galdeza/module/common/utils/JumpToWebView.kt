package com.galdeza.module.common.utils

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.galdeza.module.common.ui.activity.webView.WebViewActivity

/**
 * Opens a page in the app's own web view screen.
 */
class JumpToWebView private constructor(private val context: Context) {

    /**
     * With the header bar; an empty title keeps the screen's default one.
     */
    fun jumpToHasTitleWebView(url: String, title: String) {
        // An empty or null-like empty url opens nothing.
        if (TextUtils.isEmpty(url)) return
        val intent = WebViewActivity.newIntent(context, url, title, true)
        // Starting an activity from a non-Activity context needs NEW_TASK, or startActivity
        // throws.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): JumpToWebView = JumpToWebView(context)
    }
}

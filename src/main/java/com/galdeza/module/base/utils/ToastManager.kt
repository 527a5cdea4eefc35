/*
 * Every show function leads to show and differs only in duration: short for showShortToast and
 * showMsgToast, long for showLongToast and showErrorToast. Before init, show returns without a
 * toast.
 */
package com.galdeza.module.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.widget.Toast

/**
 * Toasts through the application context that InitUtils hands in; empty messages show nothing.
 */
@SuppressLint("StaticFieldLeak")
object ToastManager {
    private var context: Context? = null

    @JvmStatic
    fun init(context: Context) {
        // Keeping the application context instead of the caller's context keeps no screen alive.
        this.context = context.applicationContext
    }

    @JvmStatic
    fun showShortToast(msg: String?) = show(msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showLongToast(msg: String?) = show(msg, Toast.LENGTH_LONG)

    @JvmStatic
    fun showMsgToast(msg: String?) = show(msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showErrorToast(msg: String?) = show(msg, Toast.LENGTH_LONG)

    private fun show(msg: String?, duration: Int) {
        val ctx = context ?: return
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(ctx, msg, duration).show()
        }
    }
}

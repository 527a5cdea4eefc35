/*
 * Hides or shows the soft keyboard through InputMethodManager, and guesses whether it is showing
 * from the visible window frame.
 */
package com.galdeza.client.shop.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 软键盘
 */
object KeyboardUtils {

    @JvmStatic
    fun hideSoftInput(activity: Activity) {
        // When no view has focus, the decor view supplies the token of this window.
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showSoftInput(activity: Activity) {
        val view: View = activity.currentFocus ?: activity.window.decorView
        view.requestFocus()
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** 窗口底部被遮住超过三分之一屏幕高时认为键盘在显示 */
    @JvmStatic
    fun isSoftShowing(activity: Activity): Boolean {
        val decorView = activity.window.decorView
        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = decorView.rootView.height
        // A root height of 2400 and a visible bottom of 1500 leave 900 hidden, which is more than
        // 800, so the keyboard counts as shown.
        return screenHeight - rect.bottom > screenHeight / 3
    }
}

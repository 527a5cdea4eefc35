/*
 * Hides the soft keyboard through a view's window token, and shows it for a view after first
 * giving that view focus.
 */
package com.galdeza.module.base.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object InputMethodUtils {
    fun hideInputMethod(activity: Activity) {
        // When nothing has focus, the decor view still supplies a window token.
        val view = activity.currentFocus ?: activity.window.decorView
        hideInputMethod(view)
    }

    fun hideInputMethod(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showInputMethod(context: Context, view: View) {
        view.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

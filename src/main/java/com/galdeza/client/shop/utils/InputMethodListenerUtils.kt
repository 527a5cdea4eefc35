/*
 * Reports soft keyboard show and hide by watching layout passes of a content view. addListener
 * builds an instance, and its init registers a global layout listener. On each pass the usable
 * height is recomputed. Only when it differs from the last recorded value is the shrink compared
 * with the root view height and the listener called with true or false.
 */
package com.galdeza.client.shop.utils

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver

class InputMethodListenerUtils private constructor(
    private val activity: Activity,
    private val mChildOfContent: View,
    private val inputShowListener: InputShowHideListener?) {

    companion object {
        fun addListener(activity: Activity, contentView: View, inputShowListener: InputShowHideListener?=null):InputMethodListenerUtils {
            return InputMethodListenerUtils(activity, contentView, inputShowListener)
        }
    }

    /**
     * This starts at 0, so the first layout pass with a non-zero height always fires a callback.
     */
    private var usableHeightPrevious = 0

    interface InputShowHideListener {
        fun onChange(isShow: Boolean)
    }

    init {
        val vto = mChildOfContent.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                possiblyResizeChildOfContent()
            }
        })
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        // Repeated layout passes at an unchanged height stay silent.
        if (usableHeightNow != usableHeightPrevious) {
            val usableHeightSansKeyboard = mChildOfContent.rootView.height
            val heightDifference = usableHeightSansKeyboard - usableHeightNow
            // a shrink of more than a quarter of the root height is treated as the keyboard being shown
            if (heightDifference > usableHeightSansKeyboard / 4) {
                inputShowListener?.onChange(true)
            } else {
                inputShowListener?.onChange(false)
            }
            // The pass this request triggers finds usableHeightPrevious already updated, so it
            // does not fire again.
            mChildOfContent.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }

    private fun computeUsableHeight(): Int {
        val r = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(r)
        // The top of the decor view's visible frame is used as the status bar height.
        val statusBarHeight = r.top
        val r2 = Rect()
        mChildOfContent.getWindowVisibleDisplayFrame(r2)
        // On API 19 and above, the status bar height is added back so the value is comparable with
        // the full root height.
        return if (Build.VERSION.SDK_INT >= 19) {
            statusBarHeight + (r2.bottom - r2.top)
        } else r2.bottom - r2.top
    }

}

package com.galdeza.module.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * Status bar colour, text mode and the room that content leaves for it.
 */
object SystemBarUtils {

    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window
        // statusBarColor only takes effect when the translucent flag is off and the window draws
        // the bar background.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    /**
     * @param isLightMode dark text and icons on a light bar
     */
    @JvmStatic
    fun setStatusBarLightMode(activity: Activity, isLightMode: Boolean) {
        // Dark status bar icons exist only from Android 6 (M); on older versions this does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decorView = activity.window.decorView
        val flags = decorView.systemUiVisibility
        decorView.systemUiVisibility = if (isLightMode) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Clears only the light-bar bit and keeps every other flag.
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /**
     * Content is laid out under a transparent status bar.
     */
    @JvmStatic
    fun setStatusBarTranslucent(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                // LAYOUT_FULLSCREEN lets content extend under the status bar. LAYOUT_STABLE keeps
                // the insets steady when the bars show or hide.
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Moves the view's content below the status bar, growing a view of fixed height by as much.
     */
    @JvmStatic
    fun setPaddingTopStatusBarHeight(activity: Activity, view: View?) {
        if (view == null) return
        val statusBarHeight = getStatusBarHeight(activity)
        val params = view.layoutParams
        // A positive height is fixed and would cut the content once the padding is added, so it
        // grows too. match_parent and wrap_content are negative and left alone.
        if (params != null && params.height > 0) {
            params.height += statusBarHeight
            view.layoutParams = params
        }
        // Calling this twice on one view adds the height twice.
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // 0 when the system dimension is missing.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}

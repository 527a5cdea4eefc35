/*
 * A PopupWindow that, from construction, dismisses on touches outside its bounds.
 */
package com.galdeza.module.common.weight

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow

/**
 * PopupWindow that closes on a touch outside it.
 */
open class BasePopupWindow @JvmOverloads constructor(contentView: View, width: Int, height: Int, focusable: Boolean = false) :
    PopupWindow(contentView, width, height, focusable) {

    init {
        // A background drawable is set so that outside touches reach the popup and close it.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
    }
}

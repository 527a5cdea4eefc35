/*
 * Turns on the underline paint flag of a TextView and keeps its other paint flags.
 */
package com.galdeza.client.shop.utils

import android.graphics.Paint
import android.widget.TextView

/**
 * 弹框里的小工具
 */
object ZLUtils {

    /** 拨号的文字加下划线，看得出可点击 */
    @JvmStatic
    fun initCallPhoneTextView(textView: TextView) {
        textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}

/*
 * Helpers that put text, a side icon, or text with tappable phone numbers into a TextView. Null
 * text is shown as empty text. The phone variant wraps each PHONE match in a ClickableSpan, and a
 * tap hands the matched digits to the caller's listener.
 */
package com.galdeza.client.shop.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * TextView 的文字与图标
 */
object TextViewUtils {

    /**
     * Matches either 11 digits starting with 1 and then 3 to 9, or a 0 plus 2 or 3 digits, an
     * optional hyphen and 7 or 8 more digits. It has no anchors, so matches are found inside
     * longer text.
     */
    private val PHONE = Regex("1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}")

    interface OnPhoneClickListener {
        fun onPhoneClick(phoneNum: String)
    }

    @JvmStatic
    fun setText(textView: TextView, text: CharSequence?) {
        textView.text = text ?: ""
    }

    @JvmStatic
    fun setText(textView: TextView, prefix: String, value: String?) {
        textView.text = prefix + (value ?: "")
    }

    /**
     * 在文字左边(Gravity.LEFT)或右边(Gravity.RIGHT)放一个图标，其他位置(如 -1)去掉图标
     */
    @JvmStatic
    fun setImageResources(context: Context?, @DrawableRes resId: Int, position: Int, textView: TextView) {
        val drawable = if (context == null) null else ContextCompat.getDrawable(context, resId)
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size first.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        // Only LEFT and RIGHT place the icon; any other value, START and END included, clears all
        // four compound drawables.
        when (position) {
            Gravity.LEFT -> textView.setCompoundDrawables(drawable, null, null, null)
            Gravity.RIGHT -> textView.setCompoundDrawables(null, null, drawable, null)
            else -> textView.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * 显示 text，其中的电话号码可点击
     */
    @JvmStatic
    fun setTextAndCheckPhoneHighLight(textView: TextView, text: String?, listener: OnPhoneClickListener) {
        val content = text ?: ""
        val spannable = SpannableString(content)
        // Range.last is inclusive while setSpan's end is exclusive, hence last + 1: a match over
        // characters 4..14 gets the span [4, 15).
        PHONE.findAll(content).forEach { match ->
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener.onPhoneClick(match.value)
                }
            }, match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannable
        // Without LinkMovementMethod the TextView passes no taps to the ClickableSpans.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}

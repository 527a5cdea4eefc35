/*
 * Text helpers for amounts, counts and input checks. Amount math uses BigDecimal, and values that
 * fail to parse count as zero (add of "1.5" and "abc" gives "1.5"), except in ComparisonAmount,
 * where they mark the discount invalid.
 */
package com.galdeza.client.shop.utils

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.galdeza.libs.base.util.StringUtils
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 金额、数量与输入内容的文字处理
 */
object StringUtil {

    /** 输入中不允许出现的字符 */
    private val ILLEGAL_CHARS = Regex("[<>\"'%;&\\\\/{}|^`$#*=]")

    private fun toDecimal(value: String?): BigDecimal? =
            try {
                // Null becomes an empty string, which BigDecimal rejects, so null, blank and
                // non-numeric input all give null.
                BigDecimal(value?.trim() ?: "")
            } catch (e: NumberFormatException) {
                null
            }

    /** 保留两位小数："12.5" → "12.50"，无法解析时为 "0.00" */
    @JvmStatic
    fun saveTwoDecimal(value: String?): String =
            (toDecimal(value) ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString()

    /** 去掉小数末尾的 0 和小数点："12.50" → "12.5"，"3.00" → "3" */
    @JvmStatic
    fun subZeroAndDot(value: String?): String {
        var s = value ?: return ""
        // Runs only when a dot appears after the first character, so "100" keeps its zeros, while
        // "10.0" loses the zero and then the dot.
        if (s.indexOf(".") > 0) {
            s = s.replace(Regex("0+$"), "")
            s = s.replace(Regex("[.]$"), "")
        }
        return s
    }

    /** 无法解析时为 0 */
    @JvmStatic
    fun parseInt(value: String?): Int = value?.trim()?.toIntOrNull() ?: 0

    /** 两个金额之和 */
    @JvmStatic
    fun add(value1: String, value2: String): String =
            (toDecimal(value1) ?: BigDecimal.ZERO).add(toDecimal(value2) ?: BigDecimal.ZERO).toPlainString()

    @JvmStatic
    fun getNumDiff(diff: Int): String = StringUtils.getNumDiff(diff, "")

    /** 显示 text，其中的 keyword 高亮 */
    @JvmStatic
    fun setTextSpan(textView: TextView, keyword: String?, text: CharSequence?) {
        val content = text?.toString() ?: ""
        // isEmpty also covers null, so keyword is non-null after this check.
        if (TextUtils.isEmpty(keyword) || !content.contains(keyword!!)) {
            textView.text = content
            return
        }
        val spannable = SpannableString(content)
        var start = content.indexOf(keyword)
        while (start >= 0) {
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FF5A00")), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search resumes after each match, so matches never overlap: "aa" in "aaa" colours
            // only the first two characters.
            start = content.indexOf(keyword, start + keyword.length)
        }
        textView.text = spannable
    }

    /** 满减不合理(减的金额不小于满的金额，或不是数字)时为 true */
    @JvmStatic
    fun ComparisonAmount(filled: String, discount: String): Boolean {
        val filledValue = toDecimal(filled) ?: return true
        val discountValue = toDecimal(discount) ?: return true
        // Equal amounts count as invalid: 100 off 100 returns true.
        return discountValue >= filledValue
    }

    /** 含有非法字符时为 true */
    @JvmStatic
    fun checkContent(content: String): Boolean = ILLEGAL_CHARS.containsMatchIn(content)

    /** 标题含有非法字符时为 true */
    @JvmStatic
    fun checkTitle(title: String): Boolean = checkContent(title)

    /** 开始时间晚于结束时间(秒)时为 true */
    @JvmStatic
    fun verificationTime(startTime: Long, endTime: Long): Boolean = startTime > endTime

    /** 数量："2" → "x 2" */
    @JvmStatic
    fun formatNumX(num: String?): String = "x " + (num ?: "")

    /**
     * Sent 10, refunded 2 and selected 3 leave 5; an unparsable count counts as 0.
     */
    private fun remainingShipNum(selectedNum: String?, sendNum: String?, refundNum: String?): Int =
            parseInt(sendNum) - parseInt(refundNum) - parseInt(selectedNum)

    /** 本次发货后仍有未发的商品时为 true */
    @JvmStatic
    fun showRemainingShipNum(selectedNum: String?, sendNum: String?, refundNum: String?): Boolean =
            remainingShipNum(selectedNum, sendNum, refundNum) > 0

    /**
     * Uses the same count as showRemainingShipNum, so the text can show 0 or a negative number
     * when that method returns false.
     */
    @JvmStatic
    fun setRemainingShipNum(selectedNum: String?, sendNum: String?, refundNum: String?): String =
            "剩余${remainingShipNum(selectedNum, sendNum, refundNum)}件未发货"
}

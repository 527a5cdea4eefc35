package com.galdeza.module.common.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets at most [decimalDigits] digits follow the decimal point (none at all when it is 0).
 */
class DigitFilter(private val decimalDigits: Int) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Builds the text as it would be after the edit. For example, "12.3" with "45" typed at
        // the end gives "12.345".
        val result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length)
        val point = result.indexOf('.')
        if (point < 0) {
            return null
        }
        // Returning "" rejects the edit: a point when no decimals are allowed, a second point, or
        // too many decimals. With 2 allowed, "12.345" is refused.
        if (decimalDigits <= 0 || result.indexOf('.', point + 1) >= 0 || result.length - point - 1 > decimalDigits) {
            return ""
        }
        return null
    }
}

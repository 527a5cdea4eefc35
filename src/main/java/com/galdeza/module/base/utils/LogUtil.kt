package com.galdeza.module.base.utils

import android.util.Log

/**
 * Log output, written only while [isDebug] is on (set by InitUtils).
 */
object LogUtil {
    private const val TAG = "galdeza"

    @JvmStatic
    var isDebug = false

    @JvmStatic
    fun e(msg: String?) = e(TAG, msg)

    @JvmStatic
    fun e(tag: String, msg: String?) {
        // With isDebug off nothing is written. A null message is written as "null".
        if (isDebug) Log.e(tag, msg ?: "null")
    }

    @JvmStatic
    fun i(tag: String, msg: String?) {
        if (isDebug) Log.i(tag, msg ?: "null")
    }
}

package com.galdeza.aegis.utils

import android.content.Context
import com.galdeza.client.shop.utils.SharedPreferencesUtil

/**
 * The app's key-value settings: the same store as client.shop's SharedPreferencesUtil.
 */
object SharedPreferencesUtils {

    @JvmStatic
    fun put(context: Context, key: String, value: Any) = SharedPreferencesUtil.put(context, key, value)

    /**
     * As an operator, Kotlin callers can write SharedPreferencesUtils[context, key, default].
     */
    @JvmStatic
    operator fun get(context: Context, key: String, defaultValue: Any): Any? = SharedPreferencesUtil[context, key, defaultValue]
}

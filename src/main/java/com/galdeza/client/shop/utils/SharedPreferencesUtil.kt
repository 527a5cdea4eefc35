/*
 * Saves and reads single values in one private preferences file, choosing the typed accessor from
 * the runtime type of the value or of the default.
 */
package com.galdeza.client.shop.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * 简单的键值保存；值的类型由传入的值(读取时由默认值)决定
 */
object SharedPreferencesUtil {

    private const val FILE_NAME = "share_data"

    private fun preferences(context: Context): SharedPreferences =
            context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun put(context: Context, key: String, value: Any) {
        val editor = preferences(context).edit()
        // Int, Boolean, Long and Float get their own setters; any other type, such as Double or
        // String, is stored through toString.
        when (value) {
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @JvmStatic
    operator fun get(context: Context, key: String, defaultValue: Any): Any? {
        val preferences = preferences(context)
        // The default must have the stored type: an Int read with default 0L makes
        // SharedPreferences throw ClassCastException, and a Double saved as text needs a String
        // default.
        return when (defaultValue) {
            is Int -> preferences.getInt(key, defaultValue)
            is Boolean -> preferences.getBoolean(key, defaultValue)
            is Long -> preferences.getLong(key, defaultValue)
            is Float -> preferences.getFloat(key, defaultValue)
            else -> preferences.getString(key, defaultValue.toString())
        }
    }
}

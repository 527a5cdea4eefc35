/*
 * init must run, through InitUtils, before getString or putString, otherwise reading the lateinit
 * prefs throws. A missing key reads as null.
 */
package com.galdeza.module.base.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Key/value store in the application's shared preferences; InitUtils gives it the context.
 */
object Preference {
    private const val FILE_NAME = "galdeza_preference"
    private lateinit var prefs: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getString(key: String): String? = prefs.getString(key, null)

    @JvmStatic
    fun putString(key: String, value: String?) {
        // apply writes in the background, and a null value removes the key.
        prefs.edit().putString(key, value).apply()
    }
}

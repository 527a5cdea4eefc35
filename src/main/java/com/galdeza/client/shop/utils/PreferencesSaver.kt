/*
 * Stores string lists as Gson JSON in one private preferences file, one entry per key.
 */
package com.galdeza.client.shop.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 保存字符串列表(如搜索历史)
 */
object PreferencesSaver {

    private const val FILE_NAME = "preferences_saver"

    private fun preferences(context: Context) = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getStrList(context: Context, key: String): ArrayList<String>? {
        // A missing key gives null, not an empty list.
        val json = preferences(context).getString(key, null) ?: return null
        return Gson().fromJson<ArrayList<String>>(json, object : TypeToken<ArrayList<String>>() {}.type)
    }

    @JvmStatic
    fun putStrList(context: Context, key: String, list: ArrayList<String>?) {
        // A null list is stored as an empty JSON array, so it reads back as an empty list rather
        // than null.
        preferences(context).edit().putString(key, Gson().toJson(list ?: ArrayList<String>())).apply()
    }

    @JvmStatic
    fun removeAttr(context: Context, key: String) {
        preferences(context).edit().remove(key).apply()
    }
}

/*
 * Signs a request parameter map. appendSign puts the app id into the map and calls order to sort
 * the entries by key. It then joins every non-empty pair as key=value&, adds key=<app key> at the
 * end, hashes the string with shaEncode and writes the uppercase hex digest back under "sign". The
 * caller's map is changed in place and also returned.
 */
package com.galdeza.aegis.utils

import com.galdeza.libs.base.application.AppConfig
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Collections

object SignUtils {

    /**
     * 在数据中添加一个sign字段
     */
    fun appendSign(map: MutableMap<String, String>):Map<String, String> {
        // The app id is added before sorting so that it is part of the signed string, and it
        // replaces any appId the caller already put in the map.
        map["appId"] = AppConfig.getAppId()
        val treeMap = order(map)
        val sb = StringBuilder()
        for ((key, value) in treeMap) {
            // Empty values are left out of the signed string, but they stay in the returned map.
            if (value != null && value != "") {
                sb.append(key).append("=").append(value).append("&")
            }
        }
        // The app key always comes last and is not sorted with the other pairs. For example, {b=2,
        // a=1, c=""} gives "a=1&appId=<id>&b=2&key=<key>".
        sb.append("key=").append(AppConfig.getAppKey())
        val result = shaEncode(sb.toString())
        // The sign is stored after hashing, so it is never part of its own input.
        map["sign"] = result.toUpperCase()
        for ((key, value) in map) {
            println(key + "==" + value)
        }
        return map
    }

    private fun shaEncode(inStr: String):String {
        val md: MessageDigest
        try {
            md = MessageDigest.getInstance("SHA")
        } catch (e: Exception) {
            println(e.toString())
            e.printStackTrace()
            // If the digest cannot be created, an empty string is returned and becomes the sign.
            return ""
        }
        val digest = md.digest(inStr.toByteArray(Charset.forName("UTF-8")))
        val buf = StringBuffer()
        for (aDigest in digest) {
            // Bytes are signed, so masking maps them into 0..255. For example, -1 becomes 255,
            // which is written as "ff".
            val i = (aDigest.toInt() and 0xff)
            // Values below 16 get a leading zero, so 10 becomes "0a" and each byte always gives
            // two characters.
            if (i < 16) {
                buf.append("0")
            }
            buf.append(Integer.toHexString(i))
        }
        return buf.toString()
    }

    /**
     * 通过对map进行排序
     * @param map key-value
     * @return 按key排序后的map
     */
    private fun order(map: Map<String, String>):Map<String, String> {
        // A LinkedHashMap keeps the insertion order, which here is the sorted order. compareTo is
        // case-sensitive, so "Z" sorts before "a".
        val treeMap: HashMap<String, String> = LinkedHashMap()
        // map转list
        val list = ArrayList(map.entries)
        // 排序
        Collections.sort(list) { o1, o2 -> o1.key.compareTo(o2.key)}
        // 转有序map
        for (entry in list) {
            treeMap[entry.key] = entry.value
        }
        return treeMap
    }

}

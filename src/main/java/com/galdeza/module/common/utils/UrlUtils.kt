/*
 * Builds and parses query strings for links that are passed to web pages. Both getNewUrl overloads
 * read the current uid from UserUtils, encrypt it with AESCipher and append it as share_uid. The
 * first overload also appends the shop parameters. The private getString helper does each append,
 * choosing "?" or "&" by whether the text already holds a "?". getUrlParamsMap reverses this by
 * splitting the query on "&" and then at the first "=". appendFullScreenWebParams appends the bar
 * heights as fractions of the screen height.
 */
package com.galdeza.module.common.utils

import android.app.Activity
import android.text.TextUtils

import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.common.R

object UrlUtils {


    /**
     * 在链接后追加参数：已登录时追加加密后的 share_uid，
     * type 不为空时追加 shop_type，并始终追加 shop_to 与 shop_shop_type
     */
    fun getNewUrl(oldUrl: String?, type: String?, to: String?, shopType: String?): String {
        // A null or "" link returns "" before any login lookup, so no parameters are ever added to
        // an empty link.
        if (TextUtils.isEmpty(oldUrl)) {
            return ""
        }
        var newUrl = oldUrl
        // UserUtils falls back to the saved Preference value, so a uid saved before a process
        // restart still adds share_uid.
        val userId = UserUtils.getUid()
        if (!TextUtils.isEmpty(userId)) {
            val oid = AESCipher.aesEncryptString(userId)
            newUrl = getString(newUrl!!, "share_uid", oid)
        }
        if (!TextUtils.isEmpty(type)) {
            newUrl = getString(newUrl!!, "shop_type", type!!)
        }
        // These two parameters are appended even when null, with an empty value. For example,
        // "a?x=1" with no login, a null type, to "b" and a null shopType becomes
        // "a?x=1&shop_to=b&shop_shop_type=".
        newUrl = getString(newUrl!!, "shop_to", to ?: "")
        newUrl = getString(newUrl!!, "shop_shop_type", shopType ?: "")
        LogUtil.e("==================$newUrl")

        return newUrl!!
    }

    private fun getString(oldUrl: String, name: String, value: String): String {

        var newUrl = oldUrl
        // get  链接 如果已经包含了 ？ 则使用&  而不是 ？
        newUrl += if (oldUrl.contains("?")) '&' else '?'
        newUrl += name
        newUrl += '='.toString()
        newUrl += value
        return newUrl
    }

    fun getNewUrl(oldUrl: String?): String {


        if (TextUtils.isEmpty(oldUrl)) {
            return ""
        }
        var newUrl = oldUrl
        val userId = UserUtils.getUid()
        if (!TextUtils.isEmpty(newUrl) && !TextUtils.isEmpty(userId)) {
            val oid = AESCipher.aesEncryptString(userId)
            newUrl = getString(newUrl!!, "share_uid", oid)
        }
        LogUtil.e("==================$newUrl")

        // Because of the early return above, newUrl is not null here.
        return newUrl ?: ""
    }

    fun getUrlParamsMap(url: String?): Map<String, String> {
        val paramsMap = HashMap<String, String>()
        // A null url, or one with no "?", has no query, so the result is an empty map.
        if (url == null || !url.contains("?")) {
            return paramsMap
        }
        // The query is everything after the first "?", so any later "?" stays inside the values.
        val paramsStr = url.substring(url.indexOf("?") + 1)
        val paramsArray = paramsStr.split("&")
        for (param in paramsArray) {
            if (param.contains("=")) {
                // The split happens at the first "=", so "k=a=b" maps k to "a=b". Pieces with no
                // "=", or with an empty key such as "=x", are dropped. A repeated key keeps its
                // last value.
                val paramTitle = param.substring(0, param.indexOf("="))
                val paramValue = param.substring(param.indexOf("=") + 1)
                if (paramTitle.length > 0) {
                    paramsMap[paramTitle] = paramValue
                }
            }
        }
        return paramsMap
    }

    fun appendFullScreenWebParams(activity: Activity, webUrl: String?): String {
        var mWebUrl = webUrl ?: ""
        // These three values are in pixels. Dividing by the screen height gives fractions, so a
        // 150 px bar on a 2400 px screen is sent as 0.0625.
        val titleBarHeight = activity.resources.getDimensionPixelSize(R.dimen.base_common_tool_bar_height)
        val statusBarHeight = SystemBarUtils.getStatusBarHeight(activity)
        val screenHeight = PixelUtil.getScreenHeight(activity)
        // This uses the same separator rule as getString.
        mWebUrl = mWebUrl + if (mWebUrl.contains("?")) "&" else "?"
        // 高度以占屏幕高度的比例传给网页
        mWebUrl = mWebUrl + "titleBarHeight=" + titleBarHeight.toFloat() / screenHeight + "&statusBarHeight=" + statusBarHeight.toFloat() / screenHeight
        return mWebUrl
    }

}

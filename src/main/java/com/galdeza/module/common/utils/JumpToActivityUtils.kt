/*
 * Turns a shared link into an in-app navigation. jumpToActivityByUrl reads the link's query
 * parameters, and when share_mold is "shop" and a shop_type key is present, it URL-decodes each
 * non-empty shop_* value as UTF-8 and passes it through AESCipher.aesDecryptString.
 * jumpToActivityByType then picks a destination from the decrypted type. The returned boolean
 * tells the caller whether this code consumed the link.
 */
package com.galdeza.module.common.utils

import android.app.Activity
import android.text.TextUtils
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.router.AppRouterUtils
import java.net.URLDecoder

/**
 * desc:跳转activity的工具类
 */
object JumpToActivityUtils {

    /**
     * 分享url跳转
     */
    @JvmStatic
    fun jumpToActivityByUrl(activity: Activity, url: String?): Boolean{
        // Any exception from parsing, decoding or decrypting is swallowed, so the method falls
        // through and returns false.
        try{
            val paramsMap = UrlUtils.getUrlParamsMap(url)
            if (paramsMap["share_mold"] == "shop"){ //是分享
                if (paramsMap.containsKey("shop_type")){
                    //类型
                    val shop_type = paramsMap["shop_type"]
                    //跳转id
                    val shop_to = paramsMap["shop_to"]
                    //点击跳转活动的
                    val shop_shop_type = paramsMap["shop_shop_type"]

                    // 参数经过URL编码和AES加密
                    val decrypt_shop_type  = if (!TextUtils.isEmpty(shop_type)) AESCipher.aesDecryptString(URLDecoder.decode(shop_type, "utf-8")) else null
                    // A missing or empty parameter stays null instead of being decoded and
                    // decrypted.
                    val decrypt_shop_to  = if (!TextUtils.isEmpty(shop_to)) AESCipher.aesDecryptString(URLDecoder.decode(shop_to, "utf-8")) else null
                    val decrypt_shop_shop_type  = if (!TextUtils.isEmpty(shop_shop_type)) AESCipher.aesDecryptString(URLDecoder.decode(shop_shop_type, "utf-8")) else null
                    // False comes back only for an empty type or "0", which is when the
                    // expired-share toast is shown.
                    if (!jumpToActivityByType(activity, decrypt_shop_type, decrypt_shop_to, decrypt_shop_shop_type)){
                        ToastManager.showLongToast("很抱歉，分享已失效")
                    }
                    // True is returned whenever the shop_type key exists, even when only a toast
                    // was shown.
                    return true
                }
            }
        }catch (e: Exception){}
        return false
    }

    /**
     * 点击item跳转
     * @param type：0=不跳转， 27=主站首页， 其余提示升级版本
     */
    @JvmStatic
    fun jumpToActivityByType(activity: Activity, type: String?, to: String?, shop_type: String?): Boolean {
        if (TextUtils.isEmpty(type))
            return false
        // Any other non-empty type, for example "5", falls out of this when, shows the upgrade
        // toast and still returns true.
        when(type){
            "0" -> return false
            "27" -> {  //主站首页
                AppRouterUtils.jumpToMainActivity()
                return true
            }
        }
        ToastManager.showLongToast("版本过老，请升级最新版本")
        return true
    }
}

/*
 * Wraps the Tencent IM SDK login and logout as static calls usable from Java. Each login outcome
 * is logged, and one specific error code sends the user to a forced-offline screen instead of
 * being passed back to the caller.
 */
package com.galdeza.module.im.utils

import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.common.router.AppRouterUtils
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMManager

object ImManagerUtils {

    /**
     * 登录
     *
     * @param imId  用户ID
     * @param imSig 用户签名
     * @param callback 回调
     */
    @JvmStatic
    fun login(imId: String?, imSig: String?, callback: TIMCallBack?) {
        TIMManager.getInstance().login(imId, imSig, object : TIMCallBack {
            override fun onSuccess() {
                LogUtil.e("login=onSuccess")
                callback?.onSuccess()
            }

            override fun onError(code: Int, desc: String?) {
                LogUtil.e("login=onError=$code=$desc")
                // Code 6208 is diverted to the forced-offline screen, so in that case the caller's
                // callback gets neither success nor error.
                if (code == 6208) {
                    //强制下线, 跳转至强制下线界面, 让其重新登录
                    AppRouterUtils.jumpForceOfflineDialogActivity()
                } else {
                    callback?.onError(code, desc)
                }
            }
        })
    }

    /**
     * 退出登录
     *
     * @param callback 回调
     */
    @JvmStatic
    fun logout(callback: TIMCallBack?) {
        TIMManager.getInstance().logout(callback)
    }
}

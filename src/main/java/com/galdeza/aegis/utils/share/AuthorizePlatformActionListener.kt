/*
 * Receives ShareSDK user-info results for WeChat, QQ and Weibo and passes an id and nickname to
 * the optional listener. It shows toasts when authorization fails or is cancelled. The id comes
 * from a different place per platform: "unionid" in the result for WeChat, "unionid" in the
 * platform's stored data for QQ, and "idstr" for Weibo. onComplete and onError post their work to
 * the activity's UI thread; onCancel runs on the thread that calls it.
 */
package com.galdeza.aegis.utils.share

import android.app.Activity
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.base.utils.ToastManager

class AuthorizePlatformActionListener(val activity: Activity, private val listener: OnAuthorizeSuccessListener?) : PlatformActionListener {

    /**
     * 用于做回调获取授权成功的回调
     */
    fun interface OnAuthorizeSuccessListener {
        /**
         * The nickname comes from calling toString on the result value, so a missing nickname
         * arrives as the text "null".
         */
        fun onAuthorizeSuccess(id: String, nickname: String)
    }

    override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {

        /**
         * 获取用户资料返回
         */
        activity.runOnUiThread {
            LogUtil.e("================@@@!!!" + hashMap.toString() + "===@@@")
            var userId: String?
            if (hashMap.size > 0) {
                if (Wechat.NAME == platform.name) {
                    // If unionid is absent, the listener is not called and nothing is shown.
                    if (hashMap.containsKey("unionid") && hashMap["unionid"] != null) {
                        LogUtil.e("================@@@" + hashMap["unionid"].toString())
                        listener?.onAuthorizeSuccess(hashMap["unionid"].toString(), hashMap["nickname"].toString())

                    }
                } else if (QQ.NAME == platform.name) {
                    LogUtil.e("================@@@" + platform.db.get("unionid"))
                    // For QQ the id is read from the platform's stored data, not from the result
                    // map, and is skipped when it is absent.
                    platform.db.get("unionid")?.let { listener?.onAuthorizeSuccess(it, hashMap["nickname"].toString()) }
                } else if (SinaWeibo.NAME == platform.name) {
                    if (hashMap.containsKey("idstr") && hashMap["idstr"] != null) {
                        userId = hashMap["idstr"].toString()
                        // userId is only used for this log line.
                        LogUtil.e("================@@@!!!" + userId + "===userId===" + platform.db.userId)
                        listener?.onAuthorizeSuccess(hashMap["idstr"].toString(), hashMap["nickname"].toString())
                    }
                }
            }
        }
    }


    override fun onError(platform: Platform, i: Int, throwable: Throwable) {
        // The stack trace is printed on the calling thread, before the work moves to the UI
        // thread.
        throwable.printStackTrace()
        activity.runOnUiThread {
            // 授权失败
            try {
                // If showing the toast throws, the catch shows the same toast once more.
                ToastManager.showShortToast("授权失败")
            } catch (e: Exception) {
                e.printStackTrace()
                ToastManager.showShortToast("授权失败")
            }
        }
    }

    /**
     * Unlike onComplete and onError, this toast is not posted with runOnUiThread.
     */
    override fun onCancel(platform: Platform, i: Int) {
        try {
            ToastManager.showShortToast("取消授权")
        } catch (e: Exception) {
            e.printStackTrace()
            ToastManager.showShortToast("取消授权")
        }
    }
}

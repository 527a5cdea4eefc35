/*
 * Receives the outcome callbacks of a share action and reports each one to the user as a short
 * toast. If showing the toast throws, the error is logged under the "Share" tag instead. Complete
 * and error post their toast through activity.runOnUiThread, so the toast is shown on the main
 * thread whatever thread calls back.
 */
package com.galdeza.aegis.utils.share

import android.app.Activity
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.base.utils.ToastManager
import java.util.HashMap

/**
 * 分享回调
 */
class SharePlatformActionListener//初始化平台操作监听
(val activity: Activity) : PlatformActionListener {

    override fun onComplete(platform: Platform, action: Int, hashMap: HashMap<String, Any>) {
        activity.runOnUiThread {
            try {
                ToastManager.showShortToast("分享成功")
            } catch (t: Throwable) {
                LogUtil.e("Share", " ShareTypeManager  onComplete===> $t")
            }
        }
    }

    override fun onError(platform: Platform, action: Int, throwable: Throwable) {
        throwable.printStackTrace()
        throwable.toString()
        activity.runOnUiThread {
            try {
                ToastManager.showShortToast("分享失败")
            } catch (t: Throwable) {
                LogUtil.e("Share", " ShareTypeManager  onError===> $t")
            }
        }
    }

    // Unlike the other two callbacks, this one does not go through runOnUiThread, so its toast
    // runs on the calling thread.
    override fun onCancel(platform: Platform, action: Int) {
        try {
            ToastManager.showShortToast("取消分享")
        } catch (t: Throwable) {
            LogUtil.e("Share", " ShareTypeManager  onCancel===> $t")
        }
    }
}

/*
 * Shares a ShareBean as a web link, or as a WeChat mini program, to WeChat, WeChat Moments, QQ or
 * Weibo. The platform name selects the client package. Any other name, or a client that is not
 * installed, ends the call with no feedback. Share parameters get default values for an empty
 * title or image and platform-specific link fields. The share then runs with a
 * SharePlatformActionListener tied to the activity.
 */
package com.galdeza.aegis.utils.share

import android.app.Activity
import android.text.TextUtils
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.galdeza.aegis.utils.DemoUtils
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.model.ShareBean

/**
 * 第三方平台分享
 */
object PlatformShareManager {

    /**
     * 分享网页链接
     */
    fun shareWebUrl(activity: Activity, platformName: String?, shareBean: ShareBean) {
        var packageName = ""
        if (platformName == Wechat.NAME || platformName == WechatMoments.NAME) {
            packageName = "com.tencent.mm"
        } else if (platformName == QQ.NAME) {
            packageName = "com.tencent.mobileqq"
        } else if (platformName == SinaWeibo.NAME) {
            packageName = "com.sina.weibo"
        }
        // A null or unsupported platformName leaves packageName empty, so the call stops here.
        if (TextUtils.isEmpty(packageName)) {
            return
        }
        if (DemoUtils.isValidClient(packageName)) {
            val mPlat = ShareSDK.getPlatform(platformName)
            if (mPlat != null) {
                val sp = Platform.ShareParams()
                /**处理所有分享参数设置配置 */
                sp.title = if (TextUtils.isEmpty(shareBean.share_title)) "示例应用,优享美好生活!" else shareBean.share_title
                // Weibo gets no separate url field, so the link is added directly after the
                // description with no separator.
                sp.text = if (platformName == SinaWeibo.NAME && !TextUtils.isEmpty(shareBean.url)) shareBean.share_desc + shareBean.url else shareBean.share_desc
                sp.imageUrl = if (TextUtils.isEmpty(shareBean.share_img)) "http://cdn.example/download/ac/img/share_icon.png" else shareBean.share_img
                if (platformName == Wechat.NAME || platformName == WechatMoments.NAME) {
                    sp.url = shareBean.url
                    // When wx_type is "2", the mini program fields are set for both WeChat and
                    // Moments.
                    if ("2" == shareBean.wx_type) {
                        sp.wxUserName = shareBean.mini_app_id
                        sp.wxPath = shareBean.mini_app_url
                    }
                } else if (platformName == QQ.NAME) {
                    sp.titleUrl = shareBean.url
                } else if (platformName == SinaWeibo.NAME) {

                }
                // 微信小程序分享类型或网页分享类型
                sp.shareType = if (platformName == Wechat.NAME && "2" == shareBean.wx_type)
                    11
                else
                    4
                // 设置回调并执行分享操作
                mPlat.platformActionListener = SharePlatformActionListener(activity)
                mPlat.share(sp)
            } else {
                // This toast appears only when the client is installed but getPlatform returns
                // null.
                ToastManager.showShortToast("平台信息获取失败，请稍后重试")
            }
        }

    }
}

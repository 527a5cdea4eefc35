/*
 * Starts ShareSDK authorization and user-info requests for WeChat, Weibo and QQ. One
 * AuthorizePlatformActionListener is built from the constructor arguments. It is attached by the
 * three platform shortcuts and by doAuthorize(plat, activity). The other overloads attach a
 * listener given by the caller, or attach none and use whatever listener the platform already has.
 * Each shortcut first checks that the client app is installed, then the private doAuthorize clears
 * any existing authorization and requests user data, so results arrive through onComplete.
 */
package com.galdeza.aegis.utils.share

import android.app.Activity
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.galdeza.aegis.utils.DemoUtils

class PlatformAuthorizeUserInfoManager(activity: Activity, listener: AuthorizePlatformActionListener.OnAuthorizeSuccessListener?) {
    /**
     * This listener is shared by every call that sets it, so all of them report to the same
     * activity and OnAuthorizeSuccessListener.
     */
    private var mAuthorizePlatformActionListener: AuthorizePlatformActionListener = AuthorizePlatformActionListener(activity, listener)

    /**
     * 微信授权
     */
    fun WeiXinAuthorize() {
        // If the client is not installed, nothing happens and there is no feedback.
        if (DemoUtils.isValidClient("com.tencent.mm")) {
            doAuthorize(ShareSDK.getPlatform(Wechat.NAME))
        }
    }

    /**
     * 微博授权
     */
    fun sinaAuthorize() {
        if (DemoUtils.isValidClient("com.sina.weibo")) {
            doAuthorize(ShareSDK.getPlatform(SinaWeibo.NAME))
        }
    }

    /**
     * QQ授权
     */
    fun qqShareAuthorize() {
        if (DemoUtils.isValidClient("com.tencent.mobileqq")) {
            doAuthorize(ShareSDK.getPlatform(QQ.NAME))
        }
    }


    /**
     * 获取对应平台的用户资料--不需要传入activity参数，已经授权时先清除授权
     * @param plat 分享平台属性实体
     */
    private fun doAuthorize(plat: Platform?) {
        if (plat != null) {
            // 设置状态回调监听
            plat.platformActionListener = mAuthorizePlatformActionListener
            // 无论是否授权都尝试获取用户资料
            plat.SSOSetting(false)
            // An existing authorization is removed before showUser, so the user goes through
            // authorization again instead of reusing the old login.
            if (plat.isAuthValid) {
                plat.removeAccount(true)
            }
            // Passing null requests data for the authorizing user rather than for a specific
            // account id.
            plat.showUser(null)
        }

    }


    /**
     * 授权对应的分享平台----需要传入activity参数，已经授权时只清除授权
     * @param plat 分享平台属性实体
     * @param activity 执行授权操作的activity
     */
    fun doAuthorize(plat: Platform?, activity: Activity?) {
        // This overload works as a toggle. If the platform is already authorized, the first call
        // only removes the account and returns. A second call then sets the activity and
        // authorizes.
        if (plat != null) {
            // 设置状态回调监听
            plat.platformActionListener = mAuthorizePlatformActionListener
            // 是否已经授权
            if (plat.isAuthValid) {
                // 已经授权则清空授权
                plat.removeAccount(true)
                return
            }
            // 设置上下文，唤起。  执行授权_authorize
            ShareSDK.setActivity(activity)
            plat.authorize()
        }
    }


    /**
     * 清除授权后重新授权对应的分享平台
     * @param plat 分享平台属性实体
     * @param listener 状态回调监听
     */
    fun doAuthorize(plat: Platform?, listener: PlatformActionListener?) {
        // The account is always removed before authorize. If listener is null, no results reach
        // this class's shared listener.
        if (plat != null) {
            // 设置状态回调监听
            plat.platformActionListener = listener
            plat.removeAccount(true)
            plat.authorize()
        }
    }


    /**
     * 获取用户分享平台用户数据----需要传入activity参数
     * @param plat 分享平台属性实体
     * @param activity 执行操作的activity
     */
    fun doUserInfo(plat: Platform?, activity: Activity?) {
        // No listener is set here; results go to whichever listener the platform already holds.
        if (plat != null) {
            // 设置上下文，唤起。 无论是否授权---执行获取用户函数 如已授权--->获取成功，如未授权--->先执行授权，再执行获取用户资料
            ShareSDK.setActivity(activity)
            plat.showUser(null)
        }

    }

    /**
     * 获取用户分享平台用户数据------ 回调方式处理，可以无上下文
     * @param plat 分享平台属性实体
     */
    fun doUserInfo(plat: Platform?, listener: PlatformActionListener?) {
        if (plat != null) {
            // 设置状态回调监听
            plat.platformActionListener = listener
            // 执行获取用户资料操作
            plat.showUser(null)
        }

    }

    /**
     * 获取用户分享平台用户数据------user id 方式，不设置回调监听
     * @param plat 分享平台属性实体
     * @param account 用户ID
     */
    fun doUserInfo(plat: Platform?, account: String?) {
        // No listener is set; the results of showUser(account) go to the platform's existing
        // listener, if it has one.
        if (plat != null) {
            // 执行获取用户资料操作
            plat.showUser(account)
        }

    }


    /**
     * 获取用户分享平台用户数据------ 回调方式处理，可以无上下文
     * @param plat 分享平台属性实体
     * @param account 账户id
     */
    fun doUserInfo(plat: Platform?, account: String?, listener: PlatformActionListener?) {
        // Sets the caller's listener on the platform, then requests data for the given account.
        if (plat != null) {
            // 设置状态回调监听
            plat.platformActionListener = listener
            // 执行获取用户资料操作
            plat.showUser(account)
        }

    }

}

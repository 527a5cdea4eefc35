/*
 * Gathers the ARouter navigation calls for the app's pages, so callers in other modules open those
 * pages by path instead of by class. Each method gets the shared ARouter instance and builds a
 * postcard for one path from RouterConstant.APP. It attaches any string extras and navigates at
 * once, with no context, request code or callback. The keys of those extras must match the fields
 * the target page injects.
 */
package com.galdeza.module.common.router

import com.alibaba.android.arouter.launcher.ARouter

object AppRouterUtils {

    /**
     * from splash_module to common_module
     * 首页
     */
    @JvmStatic
    fun jumpToMainActivity() {
        ARouter.getInstance()
            .build(RouterConstant.APP.PATH_MAIN)
            .navigation()
    }

    /**
     * from common_module or splash_module to common_module
     * 登录
     */
    @JvmStatic
    fun jumpToLoginActivity() {
        ARouter.getInstance()
            .build(RouterConstant.APP.PATH_LOGIN)
            .navigation()
    }

    /**
     * from common_module or splash_module to common_module
     * 强制下线弹窗
     */
    @JvmStatic
    fun jumpForceOfflineDialogActivity() {
        ARouter.getInstance()
            .build(RouterConstant.APP.PATH_FORCE_OFFLINE_DIALOG)
            .navigation()
    }

    /**
     * from mine_module to common_module
     * 设置
     */
    @JvmStatic
    fun jumpToSettingActivity() {
        ARouter.getInstance()
            .build(RouterConstant.APP.PATH_SETTING)
            .navigation()
    }

    /**
     * from mine_module to common_module
     * 编辑资料
     */
    @JvmStatic
    fun jumpToEditProfileActivity() {
        ARouter.getInstance()
            .build(RouterConstant.APP.PATH_EDIT_PROFILE)
            .navigation()
    }

    /**
     * from mine_module to common_module
     * 团餐兑换码界面
     */
    @JvmStatic
    fun jumpRepastOrderPayValidateListActivity(targetId:String,orderType:String) {
        // The extras use the keys defined under RouterConstant.IM, not APP, so the validate list
        // page must read targetId and orderType by those names.
        ARouter.getInstance()
            .build(RouterConstant.APP.PATH_REPAST_ORDER_PAY_VALIDATE_LIST)
            .withString(RouterConstant.IM.PARAM_TARGET_ID, targetId)
            .withString(RouterConstant.IM.PARAM_ORDER_TYPE, orderType)
            .navigation()
    }

    /**
     * from mine_module to common_module
     * 网费充值流水
     */
    @JvmStatic
    fun jumpToNetPayListActivity() {
        ARouter.getInstance()
            .build(RouterConstant.APP.PATH_NET_PAY_LIST)
            .navigation()
    }

    @JvmStatic
    fun jumpToLinkWebViewActivity(urlType: String,urladdress:String) {
        // Passes the URL type and address unchecked, under the APP keys urlType and urladdress.
        ARouter.getInstance()
            .build(RouterConstant.APP.PATH_LINK_WEB_VIEW)
            .withString(RouterConstant.APP.PARAM_URL_TYPE, urlType)
            .withString(RouterConstant.APP.PARAM_URL_ADDRESS, urladdress)
            .navigation()
    }
}

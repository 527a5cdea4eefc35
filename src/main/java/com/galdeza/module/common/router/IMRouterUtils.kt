/*
 * Opens the chat page through ARouter, passing the target account, chat type and title as extras.
 */
package com.galdeza.module.common.router

import com.alibaba.android.arouter.launcher.ARouter

object IMRouterUtils {

    /**
     * from lib_im to im_module
     * 聊天界面
     *
     * @param targetId         用户账号
     * @param chatType         聊天类型
     * @param conversationName 聊天标题
     */
    @JvmStatic
    fun jumpChatActivity(targetId: String, chatType:Int, conversationName: String) {
        // Coupon info is always an empty string and isCoupon is always false here, so this entry
        // never carries coupon data.
        ARouter.getInstance()
            .build(RouterConstant.IM.PATH_CHAT)
            .withString(RouterConstant.IM.PARAM_TARGET_ID, targetId)
            .withInt(RouterConstant.IM.PARAM_CHAT_TYPE, chatType)
            .withString(RouterConstant.IM.PARAM_CONVERSATION_NAME, conversationName)
            .withString(RouterConstant.IM.PARAM_COUPON_INFO, "")
            .withBoolean(RouterConstant.IM.PARAM_IS_COUPON, false)
            .navigation()
    }
}

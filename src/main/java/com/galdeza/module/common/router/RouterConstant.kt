package com.galdeza.module.common.router

/**
 * Router地址常量
 * 按模块划分
 * moduleName/classTypeName
 *
 * 页面对应注解包含path须@Route注解,相应的Activity中须有变量接收参数 (ARouter.getInstance().inject(this))
 * 如:(目标界面)需要获取的参数 ,  (调用界面)传递的参数 , key定义在对应界面的Router类 , 变量类型看put***
 */
object RouterConstant {

    /**
     * Path constants sit in a companion object so Java and annotation code can reach them as
     * compile time constants.
     */
    class APP{
        companion object {
            /**
             * app主页
             * from splash_module to common_module
             */
            const val PATH_MAIN: String = "/app/main"
            /**
             * 登录页
             * from common_module or splash_module to common_module
             */
            const val PATH_LOGIN: String = "/app/login"

            /**
             * 强制下线弹窗
             * from common_module or splash_module to common_module
             */
            const val PATH_FORCE_OFFLINE_DIALOG: String = "/app/force_offline_dialog"

            /**
             * 设置
             * from mine_module to common_module
             */
            const val PATH_SETTING: String = "/app/setting"

            /**
             * 编辑资料
             * from mine_module to common_module
             */
            const val PATH_EDIT_PROFILE: String = "/app/editProfile"

            /**
             * 商品搜索
             */
            const val PATH_COMMODITY_SEARCH: String = "/app/shop/commodity"

            /**
             * 团餐兑换码界面
             * from mine_module to common_module
             */
            const val PATH_REPAST_ORDER_PAY_VALIDATE_LIST = "/app/repastOrderPayValidateList"

            /**
             * 网费充值流水
             */
            const val PATH_NET_PAY_LIST = "/app/netPayList"

            /**
             * 二级页
             */
            const val PATH_LINK_WEB_VIEW = "/app/linkWebView"
            /**
             * 文件预览
             */
            const val PATH_FILE_PREVIEW = "/app/filepreview"

            /**
             * Parameter keys must match the field names injected on the target page; renaming one
             * side silently drops the value.
             */
            const val PARAM_URL_TYPE = "urlType"
            const val PARAM_URL_ADDRESS = "urladdress"
        }
    }

    class IM {
        companion object {
            /**
             * 聊天界面
             * from lib_im to im_module
             */
            const val PATH_CHAT: String = "/im/chat"

            /**
             * 成员界面
             * from chat_module to im_module
             */
            const val PATH_CHAT_MEMBER: String = "/im/member"

            /**
             * Shared by chat and order pages, so changing a key affects every caller that reuses
             * it.
             */
            const val PARAM_TARGET_ID = "targetId"
            const val PARAM_CHAT_TYPE = "chatType"
            const val PARAM_CONVERSATION_NAME = "conversationName"
            const val PARAM_COUPON_INFO = "couponInfo"
            const val PARAM_IS_COUPON = "isCoupon"
            const val PARAM_IS_TOP_CHAT = "isTopChat"

            const val PARAM_ORDER_TYPE = "orderType"
        }
    }

    class User {
        companion object {
            /**
             * 登录页
             * from login_module to login_module
             */
            const val PATH_LOGIN: String = "/user/login"
        }
    }
}

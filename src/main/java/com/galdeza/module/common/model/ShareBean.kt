package com.galdeza.module.common.model

/**
 * Every field is nullable and starts as null; the note below says null marks a required field, so
 * callers cannot tell unset from required by type alone.
 */
class ShareBean {
    /**
     * Null值：表示必填
     * 其他标识：表示非必填
     */
    var url //复制链接
            : String? = null
    var wx_type //null微信好友  0 朋友圈
            : String? = null
    var mini_app_id //小程序appId
            : String? = null
    var mini_app_url //小程序id
            : String? = null
    var share_title //分享标题
            : String? = null
    var share_desc //分享描述
            : String? = null
    var share_img //分享图片地址
            : String? = null
    var share_type //分享类型
            : String? = null
    var app_id //微信分享appid
            : String? = null
    var shop_num //电商直播我的广播滚动 计数
            : String? = null
    var shop_title //电商直播我的广播滚动 标题
            : String? = null
    var shop_time //电商直播我的广播滚动 时间
            : String? = null
    var shop_id //直播分享的商品id
            : String? = null
    var inside: InsideBean? = null
    var goods: GoodsBean? = null

    class InsideBean {
        /**
         * Declared val and initialised to null, so type is always null unless it is filled in by
         * reflection, for example during deserialisation.
         */
        val type //站内跳转
                : String? = null
        var shop_type //null 品宣直播 1 电商直播
                : String? = null
        var to //栏目id
                : String? = null
    }

    class GoodsBean {
        var price //价格
                : String? = null
        var prices //市场价
                : String? = null
    }
}

package com.galdeza.client.shop.model

/**
 * 优惠券
 */
data class FoodsRedPacket (
        var discount: String?,
        var filled: String?,
        var id: String?,
        var img: String?,
        var is_all_shop: String?,
        /**
         * 是否领取 1 已领取  0 未领取  ""空 不显示 is_all_shop 1 金额显示 0 折扣显示
         */
        var is_gain: String?,
        var simg: String?,
        var simgs: String?,
        var title: String?
)

package com.galdeza.client.shop.model

class FoodsShopSaleTypeDataBean {
    var id: String? = null
    var is_take_out: String? = null  //0   不支持外卖  1 支持外卖
    /**
     * Inverted versus is_take_out: 1 means self pickup unsupported, 0 supported.
     */
    var is_take_self: String? = null  //  1 商户不支持到店自取 0 到店自取
    var is_order_food: String? = null  // 0是尚未开通扫码点餐 -1是尚未开通扫码点餐。1是扫码点餐。
    var is_book_table: String? = null //  0：未开通预定 1:开通
}

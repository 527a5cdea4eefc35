/*
 * Gift orders: a nullable list and a content string. Each GiftBean has nullable id, price and
 * get_gift_state strings.
 */
package com.galdeza.client.shop.model

/**
 * 礼物订单列表
 */
class GiftListDataBean {
    var list: MutableList<GiftBean>? = null
    var content: String? = null

    class GiftBean {
        var id: String? = null
        var price: String? = null
        var get_gift_state: String? = null
        /**
         * user and goods are read-only properties initialised to null, so readers must null-check
         * both.
         */
        val user: UserBean? = null
        val goods: GoodsBean? = null

        class UserBean {
            var img: String? = null
            var username: String? = null
        }

        class GoodsBean {
            var simg: String? = null
            var title: String? = null
        }
    }
}

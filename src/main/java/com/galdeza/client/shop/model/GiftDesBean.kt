/*
 * Holds one gift record as a data class of nullable fields, all strings except a nested User.
 */
package com.galdeza.client.shop.model

/**
 * Prices and counts stay as text, so callers must parse them; equals and hashCode compare all
 * twenty fields, user included.
 */
data class GiftDesBean(
        var ads: String?,
        var content: String?,
        var give_express_price: String?,
        var get_gift_content: String?,
        var get_gift_state: String?,
        var gift_order_id: String?,
        var id: String?,
        var num: String?,
        var price: String?,
        var prices: String?,
        var time: String?,
        var shop_type: String?,
        var simg: String?,
        var state: String?,
        var title: String?,
        var total_price: String?,
        var user: User?,
        var express_num: String?,
        var is_user_state: String?,
        var yunfei_fee: String?
)

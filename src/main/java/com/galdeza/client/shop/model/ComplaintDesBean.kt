/*
 * Holds one complaint with its text, state, complaining user and linked order and goods; every
 * field is nullable and mutable.
 */
package com.galdeza.client.shop.model

data class ComplaintDesBean(
        var addtime: Int?,
        var content: String?,
        var goods: List<RepastOrderListDataBean.GoodsBean>?,
        var id: String?,
        var order: Order?,
        var order_id: String?,
        var state: String?,
        var title: String?,
        var uid: String?,
        var user_img: String?,
        var username: String?)

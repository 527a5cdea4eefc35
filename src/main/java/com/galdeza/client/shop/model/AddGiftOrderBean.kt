package com.galdeza.client.shop.model

// 位置 com.galdeza.client.shop.model.AddGiftOrderBean
data class AddGiftOrderBean(
    var title: String?,
    var orderid: String?,
    var gift_order_id: String?,
    var price: String?)

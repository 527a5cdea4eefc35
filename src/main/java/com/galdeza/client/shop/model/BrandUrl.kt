package com.galdeza.client.shop.model

// 位置 com.galdeza.client.shop.model.BrandUrl
data class BrandUrl(
    var shop_type: String?,
    var to: String?,
    var type: String?)

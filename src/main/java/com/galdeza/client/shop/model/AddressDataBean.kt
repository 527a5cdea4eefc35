package com.galdeza.client.shop.model

/**
 * 收货地址
 */
data class AddressDataBean(
        var id: String?,
        var uid: String?,
        var username: String?,
        var phone: String?,
        var address: String?,
        var province_id: Int,
        var city_id: Int,
        var area_id: Int,
        var province: String?,
        var city: String?,
        var area: String?,
        var street: String?,
        var zipcode: String?,
        var is_default: String?,
        var addtime: String?)

/*
 * Carries basic shop user profile fields, each nullable until filled.
 */
package com.galdeza.client.shop.model

/**
 * 店铺用户资料
 */
class ShopUserInfoDataBean {
    var id: String? = null
    var logo: String? = null
    var title: String? = null
    var titles: String? = null
}

/*
 * Carries a store's display data, such as its background image, coupons, grade, notice and sale
 * count.
 */
package com.galdeza.client.shop.model

/**
 * Every field, including the coupon list, may be null.
 */
data class FoodsStoreInfoBean(
        var bg_img: String?,
        var coupon: List<Coupon>?,
        var grade: String?,
        var id: String?,
        var notice: String?,
        var sale_count: String?,
        var simg: String?,
        var seller_id: String?,
        var daren_id: String?,
        var title: String?
)

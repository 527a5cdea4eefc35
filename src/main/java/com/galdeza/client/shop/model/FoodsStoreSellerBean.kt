/*
 * Holds one food store's seller data as a mutable data class. All fields are nullable and mostly
 * strings, with nested lists of coupons, ads and red packets plus a shop and store content object.
 */
package com.galdeza.client.shop.model

/**
 * Coordinates, price, counts and times stay strings, so callers must parse them and handle null or
 * non-numeric text themselves.
 */
data class FoodsStoreSellerBean(var address: String?,
                                var address_img: List<String>?,
                                var coupon: List<FoodsStoreSellerCoupon>?,
                                var delivery: String?,
                                var foods_shop_ads: List<FoodsShopAd>?,
                                var id: String?,
                                var latitude: String?,
                                var longitude: String?,
                                var phone: String?,
                                var price: String?,
                                var pv: String?,
                                var sale_count: String?,
                                var shop: Shop?,
                                var shop_id: String?,
                                var starttime: String?,
                                var stoptime: String?,
                                var title: String?,
                                var sime: String?,
                                var foods_red_packet: List<FoodsRedPacket>?,
                                private var is_store_content: String?,
                                var store_content: StoreContent?
) {
    /**
     * Gives read-only outside access to the private value, null included, without converting it to
     * a boolean.
     */
    fun is_store_content() = is_store_content
}

/*
 * Holds one shop advertisement as four nullable strings, including its image and target.
 */
package com.galdeza.client.shop.model

data class FoodsShopAd(
        var img: String?,
        var shop_type: String?,
        var to : String?,
        var type: String?
 )

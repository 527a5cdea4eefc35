/*
 * Holds one coupon's id with nullable fulfil and minus integers.
 */
package com.galdeza.client.shop.model

data class FoodsStoreSellerCoupon(var fulfil:Int?,var id:String?,var minus:Int?)

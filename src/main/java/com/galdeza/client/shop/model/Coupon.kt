/*
 * Holds a coupon's id with its fulfil and minus amounts as strings.
 */
package com.galdeza.client.shop.model

data class Coupon(
        var fulfil: String?,
        var id: String?,
        var minus: String?
)

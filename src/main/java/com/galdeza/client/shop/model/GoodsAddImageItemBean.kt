/*
 * Pairs an image string with an ord string, both nullable and mutable.
 */
package com.galdeza.client.shop.model

data class GoodsAddImageItemBean(
        var img: String?,
        var ord: String?
)

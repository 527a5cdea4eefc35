/*
 * Describes one goods entry as ten nullable string fields; implementing Serializable lets the
 * whole object go through Java serialization.
 */
package com.galdeza.client.shop.model

import java.io.Serializable

data class Goods(
        var ads: String?,
        var content_id: String?,
        var id: String?,
        var price: String?,
        var prices: String?,
        var shop_type: String?,
        var type: String?,
        var to: String?,
        var simg: String?,
        var title: String?) : Serializable

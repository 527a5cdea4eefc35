/*
 * Holds three nullable, mutable string fields with data-class equality and copy.
 */
package com.galdeza.client.shop.model

data class StoreContent(
        var shop_type: String?,
        var to: String?,
        var type: String?
)

/*
 * Holds five nullable string fields; count, max and min stay as unparsed text.
 */
package com.galdeza.client.shop.model

data class TableInfoBean(
        var count: String?,
        var id: String?,
        var max: String?,
        var min: String?,
        var title: String?
)

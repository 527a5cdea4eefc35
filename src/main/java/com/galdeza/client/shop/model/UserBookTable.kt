/*
 * Holds eight nullable string fields; book_time, status and count stay unparsed text for callers
 * to interpret.
 */
package com.galdeza.client.shop.model

data class UserBookTable(
        var book_time: String?,
        var id: String?,
        var shop_id: String?,
        var shop_title: String?,
        var status: String?,
        var title: String?,
        var count: String?,
        var type: String?
)

/*
 * Groups an id, title and description as nullable, mutable strings.
 */
package com.galdeza.client.shop.model

data class TimeTypeBean(
        var desc: String?,
        var id: String?,
        var title: String?
)

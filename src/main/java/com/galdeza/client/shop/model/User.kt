/*
 * Carries uid, username and img, each nullable and reassignable after construction.
 */
package com.galdeza.client.shop.model

data class User(
        var uid: String?,
        var username: String?,
        var img: String?
)

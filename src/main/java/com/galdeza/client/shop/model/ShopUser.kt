/*
 * Holds a shop user's id, logo, title and uid as nullable strings.
 */
package com.galdeza.client.shop.model

data class ShopUser(var id: String?,
                    var logo: String?,
                    var title: String?,
                    var uid: String?)

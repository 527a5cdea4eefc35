/*
 * Holds the shop balance as a nullable, unparsed string.
 */
package com.galdeza.client.shop.model

/**
 * 店铺余额
 */
class ShopMoneyDataBean {
    var money: String? = null
}

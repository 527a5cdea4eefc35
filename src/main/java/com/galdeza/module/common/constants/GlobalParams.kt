package com.galdeza.module.common.constants

/**
 * Values shared between screens for the life of the process.
 */
object GlobalParams {

    /**
     * Whether the order list being shown is the shop's (goods) orders rather than the restaurant's.
     */
    var isShopOrder: Boolean = false
}

/*
 * Holds one balance value as a nullable string.
 */
package com.galdeza.aegis.model

class BalanceInfo {
    var balance: String? = null
}

package com.galdeza.aegis.model

/**
 * What the payment QR code holds, as JSON.
 */
class QrPayBean {
    /**
     * Both fields start as "". payMoney is text, not a number.
     */
    var darenId: String = ""
    var payMoney: String = ""
}

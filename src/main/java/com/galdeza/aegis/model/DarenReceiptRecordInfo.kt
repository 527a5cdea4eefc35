/*
 * A nullable, mutable list of receipt entries. Each entry pairs an OrderReceipt (ids, source,
 * price, pay time) with an IconBean (image, nickname), and all of these are nullable strings.
 */
package com.galdeza.aegis.model

class DarenReceiptRecordInfo {
    var orderReceiptList: MutableList<OrderReceiptListBean>? = null

    class OrderReceiptListBean {
        var orderReceipt: OrderReceipt? = null
        var iconBean: IconBean? = null
    }

    class OrderReceipt {
        var recordId: String? = null
        var sourceType: String? = null
        var sourceId: String? = null
        var price: String? = null
        var payTime: String? = null
    }

    class IconBean {
        var image: String? = null
        var nickName: String? = null
    }
}

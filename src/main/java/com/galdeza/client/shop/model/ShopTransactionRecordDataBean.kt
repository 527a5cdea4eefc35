/*
 * Holds transaction entries in a list that starts empty, so callers can iterate it without a null
 * check; entry prices stay as text.
 */
package com.galdeza.client.shop.model

/**
 * 店铺交易记录：payment 支出合计，income 收入合计
 */
class ShopTransactionRecordDataBean {
    var payment: String? = null
    var income: String? = null
    var list: List<ListBean> = ArrayList()

    class ListBean {
        var img: String? = null
        var username: String? = null
        var price: String? = null
        var title: String? = null
        var order_id: String? = null
        var addtime: Long = 0
        var payment: Int = 0
        var type: Int = 0
    }
}

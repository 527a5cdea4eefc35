/*
 * Holds one restaurant order for checking: id defaults to empty, the other fields stay nullable,
 * and order_detail lists the item titles.
 */
package com.galdeza.client.shop.model

/**
 * 餐厅订单(核销)；delivery "1" 堂食，"2" 自取，"4" 外卖
 */
class ValidateOrderDataBean {
    var id: String = ""
    var state: String? = null
    var delivery: String? = null
    var select_time: String? = null
    var repast_time: String? = null
    var username: String? = null
    var price: String? = null
    var image: String? = null
    var order_detail: List<OrderDetailBean>? = null

    class OrderDetailBean {
        var title: String? = null
    }
}

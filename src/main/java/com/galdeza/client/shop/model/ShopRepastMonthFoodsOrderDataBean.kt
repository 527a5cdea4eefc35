/*
 * Carries rows of order counts and totals per period, each kept as text; the list starts empty
 * rather than null.
 */
package com.galdeza.client.shop.model

/**
 * 餐厅按月/日的订单统计
 */
class ShopRepastMonthFoodsOrderDataBean {
    var list: List<ListBean> = ArrayList()

    class ListBean {
        var date: String? = null
        var time: String = ""
        var group_name: String? = null
        var total_order: String? = null
        var total_close_order: String? = null
        var total_price: String? = null
        var total_close_price: String? = null
    }
}

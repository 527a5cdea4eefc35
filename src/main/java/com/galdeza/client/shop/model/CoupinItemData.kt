/*
 * Wraps a shop's coupon list, which starts empty. Each ListBean keeps its counts, sort, state and
 * flags as Ints with default 0, and its window as two Long values with default 0.
 */
package com.galdeza.client.shop.model

/**
 * 店铺卡券列表
 */
class CoupinItemData {
    var list: List<ListBean> = ArrayList()

    class ListBean {
        var id: Int = 0
        var title: String? = null
        var filled: String? = null
        var discount: String? = null
        var num: Int = 0
        var starttime: Long = 0
        var endtime: Long = 0
        var sort: Int = 0
        var goods_title: String? = null
        var goods_id: String? = null
        var state: Int = 0
        var receive_number: Int = 0
        var is_show: Int = 0
    }
}

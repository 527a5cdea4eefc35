/*
 * Totals by food. list and each children list start empty. ChildrenBean keeps food_name and type
 * as empty-string defaults, and total, waitConfirm, closeNum and noCloseNum as Ints with default
 * 0.
 */
package com.galdeza.client.shop.model

/**
 * 今日订单统计
 */
class RepastTodayTotalListDataBean {
    var list: MutableList<ListBean> = ArrayList()

    class ListBean {
        var children: MutableList<ChildrenBean> = ArrayList()

        class ChildrenBean {
            var food_name: String = ""
            var type: String = ""
            var total: Int = 0
            var waitConfirm: Int = 0
            var closeNum: Int = 0
            var noCloseNum: Int = 0
        }
    }
}

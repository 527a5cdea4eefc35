/*
 * Totals by type. Unlike the total-list model, every count here is a nullable string, so callers
 * must parse it.
 */
package com.galdeza.client.shop.model

/**
 * 今日订单类型
 */
class RepastTodayTypeDataBean {
    var list: MutableList<ListBean> = ArrayList()

    class ListBean {
        var title: String? = null
        var total: String? = null
        var waitConfirm: String? = null
        var closeNum: String? = null
        var noCloseNum: String? = null
    }
}

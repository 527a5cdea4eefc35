/*
 * Two-level filter tree: a nullable list of groups. Each group has an id, a title and a nullable
 * list of id and title options.
 */
package com.galdeza.client.shop.model

/**
 * 餐厅订单筛选条件
 */
class OrderStateDataBean {
    var list: MutableList<ListBean>? = null

    class ListBean {
        var id: String? = null
        var title: String? = null
        var data: MutableList<DataBean>? = null

        class DataBean {
            var id: String? = null
            var title: String? = null
        }
    }
}

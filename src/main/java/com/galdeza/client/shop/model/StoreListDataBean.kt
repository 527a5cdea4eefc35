/*
 * Lists stores as non-null id and title pairs that default to empty.
 */
package com.galdeza.client.shop.model

/**
 * 发货门店列表
 */
class StoreListDataBean {
    var data: ArrayList<DataBean> = ArrayList()

    class DataBean {
        var id: String = ""
        var title: String = ""
    }
}

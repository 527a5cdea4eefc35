/*
 * Store list that starts empty, with isAdmin defaulting to 0. Each store has an id defaulting to
 * an empty string and coordinates defaulting to 0.0.
 */
package com.galdeza.client.shop.model

/**
 * 餐厅门店列表；isAdmin 为 2 时不能新增门店
 */
class FoodsStoreListDataBean {
    var list: List<ListBean> = ArrayList()
    var isAdmin: Int = 0

    class ListBean {
        var id: String = ""
        var title: String? = null
        var simg: String? = null
        var phone: String? = null
        var address: String? = null
        var latitude: Double = 0.0
        var longitude: Double = 0.0

        /**
         * Returns the title, or an empty string when the title is null, so callers always get a
         * non-null label.
         */
        fun getPickerViewText(): String = title ?: ""
    }
}

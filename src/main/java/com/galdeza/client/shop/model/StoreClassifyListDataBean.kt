/*
 * Holds a store's dish categories; the mutable list starts empty, so callers can edit it in place.
 */
package com.galdeza.client.shop.model

/**
 * 门店的菜品分类
 */
class StoreClassifyListDataBean {
    var title: String? = null
    var list: MutableList<ListBean> = ArrayList()

    class ListBean {
        var id: String? = null
        var title: String? = null
        var store_id: String? = null
        var store_name: String? = null
        var ord: String? = null
        var state: Int = 0
        // @get:JvmName fixes the Java getter name as getIs_limit.
        @get:JvmName("getIs_limit") var is_limit: String? = null
        var start_time: String? = null
        var stop_time: String? = null
        var starth: String? = null
        var startm: String? = null
        var stoph: String? = null
        var stopm: String? = null

        // Gives a picker the category title, or an empty string when title is null.
        fun getPickerViewText(): String = title ?: ""
    }
}

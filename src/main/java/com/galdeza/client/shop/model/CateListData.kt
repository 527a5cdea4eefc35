/*
 * Two-level category tree for a shop's goods. list holds the top categories, each with an optional
 * list of children. list starts empty, so it can be iterated without a null check.
 */
package com.galdeza.client.shop.model

/**
 * 店铺商品分类列表
 */
class CateListData {
    var list: MutableList<ListBean> = ArrayList()
    var cate1: String? = null
    var cate2: String? = null
    var goods: String? = null

    class ListBean {
        var id: Int = 0
        var title: String? = null
        var simg: String? = null
        var ord: Int = 0
        var state: Int = 0
        var isnav: Int = 0
        /**
         * A read-only property initialised to null, so readers must null-check it.
         */
        val child: ArrayList<ChildBean>? = null

        class ChildBean {
            var id: Int = 0
            var title: String? = null
            var ord: Int = 0
            var state: Int = 0
        }
    }
}

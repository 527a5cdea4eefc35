/*
 * Titled list of subcategories, each a title plus a FoodsBean list. Both lists start empty.
 */
package com.galdeza.client.shop.model

/**
 * 外卖菜品分类
 */
class FoodsSaleListDataBean {
    var title: String? = null
    var list: List<ListBeanX> = ArrayList()

    class ListBeanX {
        var title: String? = null
        var list: List<FoodsBean> = ArrayList()
    }
}

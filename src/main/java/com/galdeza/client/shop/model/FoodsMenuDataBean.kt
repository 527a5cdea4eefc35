/*
 * Menu with an optional hot section and categories of FoodsBean rows. hot is a read-only property
 * left null, and both lists start empty.
 */
package com.galdeza.client.shop.model

/**
 * 点餐菜单：热销 + 分类
 */
class FoodsMenuDataBean {
    val hot: HotBean? = null
    var list: List<ListBean> = ArrayList()

    class HotBean {
        var title: String? = null
        val list: MutableList<FoodsBean> = ArrayList()
    }

    class ListBean {
        var title: String? = null
        var list: List<FoodsBean> = ArrayList()
        /**
         * An Int kept per category, with default 0.
         */
        var selectRightPosition: Int = 0
    }
}

/*
 * Titled group whose list starts empty. Each entry has a nullable id and title and an Int num with
 * default 0.
 */
package com.galdeza.client.shop.model

/**
 * 固定菜品分组
 */
class FixedGroupListDataBean {
    var title: String? = null
    var list: List<ListBean> = ArrayList()

    class ListBean {
        var id: String? = null
        var title: String? = null
        var num: Int = 0
    }
}

/*
 * Head-office menu whose list starts empty, with totalNum defaulting to 0.
 */
package com.galdeza.client.shop.model

import java.io.Serializable

/**
 * 总部菜单
 */
class HeadOfficeMenuDataBean {
    var list: List<ListBean> = ArrayList()
    var totalNum: Int = 0

    /**
     * Serializable, so single entries can be passed as Serializable extras. isSelected starts
     * false on each entry.
     */
    class ListBean : Serializable {
        var id: String? = null
        var mid: String? = null
        var title: String? = null
        var price: String? = null
        var ads: String? = null
        var simg: String? = null
        var num: String? = null
        var isSelected: Boolean = false
    }
}

/*
 * Complaint list, nullable. Each entry keeps id, title, content, addtime and state as nullable
 * strings.
 */
package com.galdeza.client.shop.model

/**
 * 投诉列表
 */
class FoodsComplainDataBean {
    var list: MutableList<ListBean>? = null

    class ListBean {
        var id: String? = null
        var title: String? = null
        var content: String? = null
        var addtime: String? = null
        var state: String? = null
    }
}

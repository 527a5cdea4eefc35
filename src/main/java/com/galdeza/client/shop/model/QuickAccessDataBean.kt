/*
 * Sections in a list that starts empty. Each section has a title and a nullable list of buttons,
 * and each button has img, title and url strings.
 */
package com.galdeza.client.shop.model

/**
 * 快捷入口
 */
class QuickAccessDataBean {
    var list: List<ListBean> = ArrayList()

    class ListBean {
        var title: String? = null
        var btn: MutableList<BtnBean>? = null

        class BtnBean {
            var img: String? = null
            var title: String? = null
            var url: String? = null
        }
    }
}

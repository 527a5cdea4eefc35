/*
 * Only the nested GoodsBean holds data: simg, title, price, ads and num as nullable strings.
 */
package com.galdeza.client.shop.model

/**
 * 餐厅订单
 */
class RepastOrderListDataBean {

    class GoodsBean {
        var simg: String? = null
        var title: String? = null
        var price: String? = null
        var ads: String? = null
        var num: String? = null
    }
}

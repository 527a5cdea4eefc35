/*
 * Order carried in a custom IM message. id defaults to empty, and detail starts as an empty
 * mutable list.
 */
package com.galdeza.client.shop.model

import java.io.Serializable

/**
 * 点餐订单消息(IM 自定义消息中的订单)
 */
class FoodsGoodsOrderInfo : Serializable {
    var id: String = ""
    var uid: String? = null
    var type: String? = null
    var delivery: String? = null
    var repast_time: String? = null
    var select_time: String? = null
    var image: String? = null
    var username: String? = null
    var num: String? = null
    var price: String? = null
    var detail: MutableList<DetailBean> = ArrayList()

    /**
     * Must stay Serializable along with its outer class. Java serialization throws
     * NotSerializableException when it meets any nested object that is not Serializable.
     */
    class DetailBean : Serializable {
        var title: String? = null
        var num: String? = null
        var price: String? = null
        var simg: String? = null
        var ads: String? = null
        var soundTitle: String? = null
    }
}

/*
 * Describes one logistics record: courier fields, an optional tracking entry and the goods it
 * ships. The class is open, and the class and both of its nested data classes are Serializable.
 */
package com.galdeza.client.shop.model

import java.io.Serializable

open class LogisticsListBean : Serializable {

    var id: String? = null
    var simg: String? = null
    var order_id: String? = null
    var express: String? = null
    var express_num: String? = null
    var create_time: String? = null
    /**
     * 物流订单中包含的商品
     */
    var detail_goods: List<GoodsDetail>? = null
    var expressNew: ExpressBean? = null

    /**
     * Inside this class, GoodsDetail means this nested data class, which shadows the larger
     * GoodsDetail in this package; detail_goods holds these.
     */
    data class GoodsDetail(
        val id: String?,
        val num: String?,
        val title: String?,
        val simg: String?
    ) : Serializable

    data class ExpressBean(
        var AcceptTime: String?,
        var AcceptStation: String?,
        var accept_time: String?
    ) : Serializable
}

/*
 * Refund record in which nearly every field is a nullable string, so numbers and times must be
 * parsed by the caller. id defaults to empty, and img is an optional list of strings.
 */
package com.galdeza.client.shop.model

/**
 * 退款/售后详情
 */
class OrderRefundBean {
    var id: String = ""
    var orderid: String? = null
    var uid: String? = null
    var type: String? = null
    var num: String? = null
    /**
     * Starts empty. It reuses OrderListBean.OrderDetail for the order lines.
     */
    var with_order_detail: List<OrderListBean.OrderDetail> = ArrayList()
    var express: String? = null
    var express_num: String? = null
    var desc: String? = null
    var tui_mode: String? = null
    var state: String? = null
    var status: String? = null
    var username: String? = null
    var addtime: String? = null
    var statetime: String? = null
    var refundtime: String? = null
    var title: String? = null
    var price: String? = null
    var content: String? = null
    var phone: String? = null
    var img: ArrayList<String>? = null
}

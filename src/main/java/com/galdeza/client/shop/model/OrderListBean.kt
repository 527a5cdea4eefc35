/*
 * Holds one order's data as nullable strings, together with its list of line items. Nearly every
 * field starts as null, except delivery, which starts as "1". The class is Serializable and the
 * nested items are too, so the whole order with its items can be serialized. OrderDesBean extends
 * this class without adding members.
 */
package com.galdeza.client.shop.model

import java.io.Serializable

/**
 * 订单列表
 */
open class OrderListBean : Serializable {
    //订单id
    var id: String? = null
    //订单号
    var orderid: String? = null
    //用户id
    var uid: String? = null
    //订单价格
    var price: String? = null
    //订单优惠价格
    var coupon_price: String? = null
    //实付款
    var pay_price: String? = null
    //优惠券类型
    val coupon_type: String? = null
    //收货人
    var username: String? = null
    //收货人电话
    var user_phone: String? = null
    //收货地址
    var address_address: String? = null
    //收货人姓名
    var address_name: String? = null
    //收货人手机
    var address_phone: String? = null
    //订单类型
    var type: String? = null
    //付款
    var payment: String? = null
    //配送方式，默认为 1
    var delivery: String? = "1"
    //邮费优惠
    var yunfei_fee: String? = null
    //订单状态
    var state: String? = null
    //物流编号
    var express_id: String? = null
    //物流号码
    var express_num: String? = null
    //行程
    var express_state: String? = null
    //创建时间
    var addtime: String? = null
    //付款时间
    var buytime: String? = null
    //送货时间
    var sendtime: String? = null
    //完成时间
    var finishtime: String? = null
    //退款状态
    var is_tui: String? = null

    /**
     * Declared val with a null initial value, so it has no setter and Kotlin code cannot assign
     * it.
     */
    val is_send: String? = null

    /**
     * Like is_send, this is a val without a setter.
     */
    val send_num: String? = null
    //备注信息
    var content: String? = null
    //订单信息
    var order_detail: List<OrderDetail>? = null

    //快递单号
    var ems: String? = null

    /**
     * One line item of the order. num is its only mutable property, and refund_num is its only
     * non-null property, so it must be given a value at construction. It implements Serializable
     * so that order_detail can be serialized along with the enclosing order.
     */
    data class OrderDetail(
        val ads: String?,
        val coupon_price: String?,
        val goods_id: String?,
        val id: String?,
        var num: String?,
        val price: String?,
        val prices: String?,
        val simg: String?,
        val title: String?,
        val username: String?,
        val send_num:String?,
        val refund_num:String
    ) : Serializable
}

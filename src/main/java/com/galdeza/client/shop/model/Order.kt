package com.galdeza.client.shop.model

/**
 * 订单
 */
data class Order(var addtime:String?,var coupon_price:String?,var delivery:String?,
                 var express_price:String?,var id:String?,var lessen_price :String?,
                 var orderid:String?,var payment:String?,var price:String?,
                 var select_phone:String?,var select_time:String?,var time:String?,var state:String?,var tableware:String?,
                 var tableware_price:String?,var uid:String?,var user_id:String?,var username:String?)

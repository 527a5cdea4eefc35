/*
 * One restaurant coupon. cate_id, week_str, fulfil and minus default to empty strings rather than
 * null. The start and stop hour and minute fields stay nullable strings.
 */
package com.galdeza.client.shop.model

/**
 * 餐厅优惠券
 */
class DiscountCouponDataBean {
    var id: Int = 0
    var title: String? = null
    var desc: String? = null
    var store_id: String? = null
    var store_name: String? = null
    var cate_id: String = ""
    var cate_name: String? = null
    var week_str: String = ""
    var fulfil: String = ""
    var minus: String = ""
    var starth: String? = null
    var startm: String? = null
    var stoph: String? = null
    var stopm: String? = null
    var ord: String? = null
    var state: Int = 0
}

/*
 * Seller record whose state and type are nullable strings, so their codes are compared as strings.
 * id and daren_id default to empty strings.
 */
package com.galdeza.client.shop.model

/**
 * 商家信息：state "3" 审核中，"4" 已通过；type "3" 为餐饮
 */
class SellerDataBean {
    var id: String = ""
    var state: String? = null
    var type: String? = null
    var is_able: String? = null
    var im_id: String? = null
    var token: String? = null
    var title: String? = null
    var daren_id: String = ""
    var logo: String? = null
    var url: String? = null
}

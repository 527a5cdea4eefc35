/*
 * Holds one order record as nullable, mutable properties; the class is open, so it can be
 * subclassed.
 */
package com.galdeza.client.shop.model

import java.io.Serializable

open class RebackOrderListBean : Serializable {
    var id: String? = null
    var title: String? = null
    var price: String? = null
    var addtime: String? = null
    var state: String? = null
    /**
     * Null means no items were set; OrderDetail is itself Serializable so that the whole bean can
     * be serialized.
     */
    var order_detail: List<OrderDetail>? = null

    data class OrderDetail(val simg: String?,
                           val title: String?,
                           val ads: String?,
                           val num: String?,
                           val goods_id: String?) : Serializable

    var status: String? = null
}

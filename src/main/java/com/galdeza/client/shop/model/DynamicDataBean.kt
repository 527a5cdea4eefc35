/*
 * Pairs a time string with dynamic posts; the list starts empty rather than null.
 */
package com.galdeza.client.shop.model

import java.io.Serializable

class DynamicDataBean : Serializable {
    var time: String? = null
    var list: List<DarenDynamicBean> = ArrayList()
}

/*
 * Courier list whose data starts empty. DataBean is Serializable, so single entries can be passed
 * as Serializable extras.
 */
package com.galdeza.client.shop.model

import java.io.Serializable

/**
 * 快递公司列表
 */
class ExpressCompanyListDataBean {
    var data: ArrayList<DataBean> = ArrayList()

    class DataBean : Serializable {
        var id: String = ""
        var com: String = ""
        var simg: String? = null
        var tel: String? = null
    }
}

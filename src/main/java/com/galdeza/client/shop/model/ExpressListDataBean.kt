/*
 * Tracking detail: the courier record in express and a list of steps, each with acceptStation and
 * acceptTime. The class is open, so it can be subclassed.
 */
package com.galdeza.client.shop.model

/**
 * 物流详情
 */
open class ExpressListDataBean {
    var express: ExpressBean? = null
    /**
     * A read-only property initialised to null, so readers must null-check it.
     */
    val data: List<DataBean>? = null

    class ExpressBean {
        var id: String? = null
        var com: String? = null
        var address: String? = null
        var state: String? = null
        var simg: String? = null
    }

    class DataBean {
        var acceptStation: String? = null
        var acceptTime: String? = null
    }
}

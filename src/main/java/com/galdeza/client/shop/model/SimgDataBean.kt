package com.galdeza.client.shop.model

/**
 * 图片与说明(cont 为 HTML)
 */
class SimgDataBean {
    var simg: String? = null
    /**
     * Holds HTML markup, not plain text; render it as HTML.
     */
    var cont: String? = null
}

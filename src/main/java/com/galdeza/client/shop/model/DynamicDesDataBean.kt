/*
 * Detail of one dynamic. Every scalar is a nullable string, img is an optional list of image
 * strings and goods is an optional linked product.
 */
package com.galdeza.client.shop.model

/**
 * 动态详情
 */
class DynamicDesDataBean {
    var id: String? = null
    var video: String? = null
    var video_img: String? = null
    var video_duration: String? = null
    var user_img: String? = null
    var user_name: String? = null
    var title: String? = null
    var location: String? = null
    var addtime: String? = null
    var time: String? = null
    var is_fans: String? = null
    var is_upper: String? = null
    var upper: String? = null
    var comment: String? = null
    var dynamic_state: String? = null
    var img: ArrayList<String>? = null
    var goods: GoodsBean? = null

    class GoodsBean {
        /**
         * The only field in this model with an empty-string default instead of null, so a new
         * GoodsBean always has a non-null id.
         */
        var id: String = ""
        var simg: String? = null
        var title: String? = null
        var price: String? = null
    }
}

/*
 * One comment that nests its replies: comment_list holds more CommentDataBean entries and a count
 * string, so the same type serves both levels. isShowProgressBar and height start at false and 0.
 */
package com.galdeza.client.shop.model

/**
 * 动态评论
 */
class CommentDataBean {
    var id: String? = null
    var uid: String? = null
    var user_name: String? = null
    var user_img: String? = null
    var content: String? = null
    var upper: String? = null
    var is_upper: String? = null
    var is_author: String? = null
    var addtime: String? = null
    var comment_list: CommentListBean? = null
    var isShowProgressBar: Boolean = false
    var height: Int = 0

    class CommentListBean {
        var list: MutableList<CommentDataBean>? = null
        var count: String? = null
    }
}

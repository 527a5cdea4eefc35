/*
 * Holds one dynamic post with its title, images or video, location, linked goods, shop user and
 * comment data.
 */
package com.galdeza.client.shop.model

/**
 * No field has a default, so every constructor argument must be passed, even if null; coordinates
 * stay strings.
 */
data class DarenDynamicBean(
        var addtime: String?,
        var comment_content: Comment?,
        var comment: String?,
        var goods: Goods?,
        var goods_id: String?,
        var id: String?,
        var img: List<String>?,
        var is_upper: String?,
        var latitude: String?,
        var location: String?,
        var longitude: String?,
        var pv: String?,
        var shop_user: ShopUser?,
        var time: String?,
        var title: String?,
        var uid: String?,
        var upper: String?,
        var video: String?,
        var state:String?,
        var video_img:String?)

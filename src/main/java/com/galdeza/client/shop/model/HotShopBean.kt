/*
 * Shop feed entry: image, shop name, an optional item and an optional linked goods. item is a
 * read-only property initialised to null.
 */
package com.galdeza.client.shop.model

/**
 * 首页店铺动态
 */
class HotShopBean {
    var img: String? = null
    var shopName: String? = null
    val item: ItemBean? = null
    var goods: GoodsBean? = null

    /**
     * Holds an Int type, a Long timestamp ts, text, and an image list or a video. video is
     * read-only and starts null.
     */
    class ItemBean {
        var type: Int = 0
        var ts: Long = 0
        var text: String? = null
        var images: List<ImageBean>? = null
        val video: VideoBean? = null
    }

    class ImageBean {
        /**
         * Defaults to an empty string, like imageUrl, so both can be read without a null check.
         */
        var imagePath: String = ""
    }

    class VideoBean {
        var videoPlayUrl: String? = null
        var imageUrl: String = ""
    }

    class GoodsBean {
        var id: String? = null
        var simg: String? = null
        var title: String? = null
        var price: String? = null
    }
}

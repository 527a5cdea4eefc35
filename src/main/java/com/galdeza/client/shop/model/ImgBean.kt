/*
 * Adapts one media item to BannerImageAndVideoLoader.MediaTypeInterface by returning simg,
 * video_url and mediaType from the interface getters.
 */
package com.galdeza.client.shop.model

import com.galdeza.client.shop.ui.weight.BannerImageAndVideoLoader

class ImgBean : BannerImageAndVideoLoader.MediaTypeInterface {
    var simg:String? = null
    var video_url:String? = null
    var mediaType = 0
    override fun getVideoUrl(): String? = video_url

    override fun getType(): Int = mediaType
    override fun getImageUrl(): String? = simg
}

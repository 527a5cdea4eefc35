package com.galdeza.module.common.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.io.File

/**
 * Loads pictures into image views: small, middle and big are decoded at most at those sizes
 * (thumbnails, list pictures, full-width pictures), hor and content keep the whole picture, raw
 * loads it as it is.
 */
object ImageLeader {

    /**
     * Pixel sizes for override: the decoded picture is at most this wide and this high.
     */
    private const val SMALL = 200
    private const val MIDDLE = 480

    @JvmStatic
    fun setImageSmall(url: String?, iv: ImageView) {
        // override(200) with centerCrop gives a 200x200 square, cropped to fill it.
        Glide.with(iv).load(url).apply(RequestOptions().override(SMALL).centerCrop()).into(iv)
    }

    /**
     * @param defaultImg shown while loading and when there is no picture, 0 for none
     * @param radius corner radius in dp
     */
    @JvmStatic
    fun setImageSmall(url: String?, iv: ImageView, defaultImg: Int, radius: Int) {
        var options = RequestOptions().override(SMALL)
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped picture.
        // 8 dp at density 3 is 24 px.
        options = if (radius > 0) options.transform(CenterCrop(), RoundedCorners(PixelUtil.dip2px(iv.context, radius.toFloat()))) else options.centerCrop()
        if (defaultImg != 0) options = options.placeholder(defaultImg).error(defaultImg)
        Glide.with(iv).load(url).apply(options).into(iv)
    }

    @JvmStatic
    fun setImageMiddle(url: String?, iv: ImageView) {
        Glide.with(iv).load(url).apply(RequestOptions().override(MIDDLE).centerCrop()).into(iv)
    }

    @JvmStatic
    fun setImageBig(url: String?, iv: ImageView) {
        // Without override, the picture is decoded at the view's own size.
        Glide.with(iv).load(url).apply(RequestOptions().centerCrop()).into(iv)
    }

    @JvmStatic
    fun setImageHor(url: String?, iv: ImageView) {
        Glide.with(iv).load(url).apply(RequestOptions().fitCenter()).into(iv)
    }

    @JvmStatic
    fun setContentImage(url: String?, iv: ImageView) {
        Glide.with(iv).load(url).apply(RequestOptions().fitCenter()).into(iv)
    }

    @JvmStatic
    fun setImageRaw(url: String?, iv: ImageView) {
        Glide.with(iv).load(url).into(iv)
    }

    @JvmStatic
    fun setImageRaw(resId: Int, iv: ImageView) {
        Glide.with(iv).load(resId).into(iv)
    }

    @JvmStatic
    fun setImageRaw(file: File?, iv: ImageView) {
        Glide.with(iv).load(file).into(iv)
    }
}

/**
 * Top-level form of ImageLeader.setImageMiddle for Kotlin callers.
 */
fun setImageMiddle(url: String?, iv: ImageView) = ImageLeader.setImageMiddle(url, iv)

/**
 * Shows this drawable resource in the view.
 */
fun Int.setImageRaw(iv: ImageView) = ImageLeader.setImageRaw(this, iv)

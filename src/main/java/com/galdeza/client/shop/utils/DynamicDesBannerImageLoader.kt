/*
 * Banner image loader that inflates, for each page, a layout holding an image, a play icon and a
 * duration badge. The banner calls createImageView, then displayImage with each path. The icon and
 * badge show only on the page whose path equals the bean's video_img while the bean has a
 * non-empty video.
 */
package com.galdeza.client.shop.utils

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.DynamicDesDataBean
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.NumberFormatUtils
import com.youth.banner.loader.ImageLoaderInterface

import mehdi.sakout.fancybuttons.FancyButton

class DynamicDesBannerImageLoader(
        private var mDynamicDesDataBean: DynamicDesDataBean? = null
) : ImageLoaderInterface<View> {
    override fun createImageView(context: Context?): View {
        return LayoutInflater.from(context).inflate(R.layout.happy_china_view_banner_image_video, null)
    }

    override fun displayImage(context: Context?, path: Any?, view: View?) {
        /**
         * 如果视频不为空，并且视频的图片地址与当前进入的图片地址一直，这显示为视频图标
         */
        val showVideo = if (!TextUtils.isEmpty(mDynamicDesDataBean?.video ?: "") &&
                path as String == mDynamicDesDataBean?.video_img) true else false
        val mBannerImageView: ImageView? = view?.findViewById(R.id.mBannerImageView)
        val mPlayer: ImageView? = view?.findViewById(R.id.mVideoPlayerImageView)
        val mVideoTimeFancyButton: FancyButton? = view?.findViewById(R.id.mVideoTimeFancyButton)
        // path is cast to String, and the layout must contain mBannerImageView, or this throws.
        ImageLeader.setImageBig(path as String?, mBannerImageView!!)
        mPlayer?.visibility = if (showVideo) View.VISIBLE else View.GONE
        mVideoTimeFancyButton?.visibility = if (showVideo) View.VISIBLE else View.GONE
        // video_duration is read as seconds and scaled to milliseconds, e.g. "90" becomes 90000. A
        // missing duration becomes 0.
        mVideoTimeFancyButton?.text =
                TimeUtil.getHourMinuteSecondByLong(NumberFormatUtils.toLong(mDynamicDesDataBean?.video_duration ?: "0") * 1000)

    }

}

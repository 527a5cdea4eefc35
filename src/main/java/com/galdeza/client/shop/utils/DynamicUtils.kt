/*
 * Builds the image grid of a dynamic item and formats its posting time. initImagesView puts the
 * optional video cover before the images and inflates one of three layouts by entry count. Each
 * layout's initializer reuses the previous one and fills one more slot. setClickImageView maps a
 * slot to the cover or an image. setTime labels a seconds timestamp relative to the end of the
 * current day.
 */
package com.galdeza.client.shop.utils

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.galdeza.client.shop.R
import com.galdeza.module.base.utils.DateUtils
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.NumberFormatUtils

object DynamicUtils {


    fun initImagesView(mContext: Context, mImagesLayout: LinearLayout, videoImg: String?, imgs: MutableList<String>) {
        // Clearing first keeps repeated calls from stacking layouts.
        mImagesLayout.removeAllViews()
        val list = mutableListOf<String>()
        if (!TextUtils.isEmpty(videoImg)) {
            list.add(videoImg ?: "")
        }
        list.addAll(imgs)
        val view: View
        if (list.size > 0) {
            mImagesLayout.visibility = View.VISIBLE
            // Example: a cover plus one image gives two entries and the two-slot layout. Three or
            // more entries share the three-slot layout, which fills only the first three.
            view = when (list.size) {
                1 -> {
                    getView(mContext, R.layout.happy_china_layout_dynamic_image_style_1).apply {
                        initView1(this, videoImg, imgs)
                    }
                }
                2 -> {
                    getView(mContext, R.layout.happy_china_layout_dynamic_image_style_2).apply {
                        initView2(this, videoImg, imgs)
                    }
                }
                else -> {
                    getView(mContext, R.layout.happy_china_layout_dynamic_image_style_3).apply {
                        initView3(this, videoImg, imgs)
                    }
                }
            }
            mImagesLayout.addView(view)
            // The layout was inflated without a parent, so its params exist only after addView.
            view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            mImagesLayout.visibility = View.GONE
        }

    }

    /**
     * 获取Layout
     */
    private fun getView(mContext: Context, layoutId: Int): View {
        return View.inflate(mContext, layoutId, null)
    }

    private fun initView1(view: View, videoImg: String?, imgs: MutableList<String>) {
        val mImageView1: ImageView = view.findViewById(R.id.mImageView1)
        val mPlayer: ImageView = view.findViewById(R.id.mVideoPlayerImageView)
        // The play icon marks the first slot only when that slot holds the video cover.
        mPlayer.visibility = if (TextUtils.isEmpty(videoImg)) View.GONE else View.VISIBLE
        setClickImageView(mImageView1, 0, videoImg, imgs)
    }

    private fun initView2(view: View, videoImg: String?, imgs: MutableList<String>) {
        initView1(view, videoImg, imgs)
        val mImageView2: ImageView = view.findViewById(R.id.mImageView2)
        setClickImageView(mImageView2, 1, videoImg, imgs)
    }

    private fun initView3(view: View, videoImg: String?, imgs: MutableList<String>) {
        initView2(view, videoImg, imgs)
        val mImageView3: ImageView = view.findViewById(R.id.mImageView3)
        val mImageNumTextView: TextView = view.findViewById(R.id.mImageNumTextView)
        setClickImageView(mImageView3, 2, videoImg, imgs)
        // The count covers images only, e.g. a cover plus 4 images shows 共4张.
        mImageNumTextView.text = String.format("共%s张", imgs.size.toString())
    }

    private fun setClickImageView(imageView: ImageView, position: Int, videoImg: String?, imgs: MutableList<String>) {
        val showVideo = !TextUtils.isEmpty(videoImg)
        // With a cover, image indexes shift by one. Example: slot 0 is the cover and slot 2 is
        // imgs[1]. Without a cover, slot 2 is imgs[2].
        val imgUrl = if (showVideo && position == 0) videoImg else imgs[if (showVideo) position - 1 else position]
        ImageLeader.setImageBig(imgUrl, imageView)
    }

    fun setTime(mTimeTextView: TextView, addTimeStr: String, currentTime: String) {
        val addTimeLong = NumberFormatUtils.toLong(addTimeStr) * 1000
        LogUtil.e("==================================" + DateUtils.getYearMonthDayHourMinuteSeconds(addTimeLong))
        // Today's midnight, from currentTime in seconds when given, else the device clock, found
        // by formatting to yyyy-MM-dd and parsing back.
        val currentDayLong = DateUtils.getTimeInMillis(DateUtils.getSimpleDateFormatFormat(if (TextUtils.isEmpty(currentTime)) System.currentTimeMillis() else NumberFormatUtils.toLong(currentTime) * 1000, "yyyy-MM-dd"), "yyyy-MM-dd")
        // Measuring from the end of today makes each band a calendar day rather than a rolling 24
        // hours from now.
        val currentTimeLong = currentDayLong + 86400000L
        val currentTimeAdd = currentTimeLong - addTimeLong
        val currentYear = DateUtils.getSimpleDateFormatFormat(currentDayLong, "yyyy")
        val addTimeYear = DateUtils.getSimpleDateFormatFormat(addTimeLong, "yyyy")
        val hourMinutes = DateUtils.getSimpleDateFormatFormat(addTimeLong, "HH:mm")
        LogUtil.e("=======================" + currentTimeAdd + "===" + DateUtils.getYearMonthDayHourMinuteSeconds(currentTimeLong) + "====" + currentTimeLong + "====" + addTimeLong)
        when {
            /**
             * 当前时间大于创建时间，并且时间差小于等于24小时以内即为今日
             */
            1 <= currentTimeAdd && 86400000L >= currentTimeAdd -> {
                mTimeTextView.text = hourMinutes
            }
            86400001L <= currentTimeAdd && 172800000L >= currentTimeAdd -> {
                mTimeTextView.text = "昨天 $hourMinutes"
            }
            172800001L <= currentTimeAdd && 259200000L >= currentTimeAdd -> {
                mTimeTextView.text = "前天 $hourMinutes"
            }
            /**
             * 超过三天，如果是本年显示MM-dd,如果不是本年显示yyyy-MM-dd HH:mm
             */
            else -> {
                // Times after the end of today give a difference below 1 and also land here.
                mTimeTextView.text = DateUtils.getSimpleDateFormatFormat(addTimeLong, if (currentYear != addTimeYear) "yyyy-MM-dd HH:mm" else "MM-dd")
            }
        }
    }
}

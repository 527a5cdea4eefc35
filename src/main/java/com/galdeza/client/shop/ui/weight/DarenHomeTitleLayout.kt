/*
 * Fades the title bar's avatar, name, edit-profile and setting views by a ratio that is expected
 * to run from 0 to 1. Once the ratio passes a small threshold, it swaps the share icon for the
 * edit and setting buttons. The init block applies ratio 0, so the bar starts fully transparent
 * with only the share icon shown.
 */
package com.galdeza.client.shop.ui.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.galdeza.client.shop.R
import com.galdeza.module.base.utils.LogUtil

import kotlinx.android.synthetic.main.happy_china_daren_home_title_layout.view.*

/**
 * 达人主页标题布局
 */
class DarenHomeTitleLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.happy_china_daren_home_title_layout, this)
        effectByOffset(0f)
    }

    fun effectByOffset(ratio: Float) {
        LogUtil.e(ratio.toString())
        mDarenHomeTitleUserIconIv.alpha = ratio
        mDarenHomeTitleUserNameTv.alpha = ratio
        mDarenHomeTitleEditProfileTextView.alpha = ratio
        mDarenHomeTitleSettingTextView.alpha = ratio
        // Example: a ratio of 0.01 shows only the share icon, while 0.5 hides it and shows the
        // edit and setting views at half opacity.
        if (ratio < 0.02f) {
            mDarenHomeTitleShareIv.visibility = View.VISIBLE
            mDarenHomeTitleEditProfileTextView.visibility = View.GONE
            mDarenHomeTitleSettingTextView.visibility = View.GONE
        } else {
            mDarenHomeTitleShareIv.visibility = View.GONE
            mDarenHomeTitleEditProfileTextView.visibility = View.VISIBLE
            mDarenHomeTitleSettingTextView.visibility = View.VISIBLE
        }

    }
}

/*
 * Builds a row of image dots for a Banner and keeps one dot highlighted as pages change.
 * createIndicator empties the layout and drops the Banner's page listener. For two or more pages,
 * it adds one ImageView per page, marks the first one selected, and installs a listener that moves
 * the selected image to the current page. The dot list and the last position live only inside that
 * listener, so each call starts over with new state.
 */
package com.galdeza.aegis.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.galdeza.module.common.utils.PixelUtil
import com.youth.banner.Banner

/**
 * Banner指示器
 */
object BannerIndicatorUtils {

    fun createIndicator(context: Context, mBanner: Banner, mIndicatorLayout: LinearLayout, count: Int,
                        resSelected: Int, resNormal: Int) {
        val list = ArrayList<ImageView>()
        list.clear()
        mIndicatorLayout.removeAllViews()
        var lastPosition = 0
        // Cleared up front so that when count is 1 or less, and no new listener gets set, no
        // earlier listener keeps updating dots that were just removed.
        mBanner.setOnPageChangeListener(null)
        // 显示包含指示器的布局
        mIndicatorLayout.visibility = View.VISIBLE
        mIndicatorLayout.gravity = Gravity.END
        // For 0 or 1 pages the layout is left visible but empty.
        if (count <= 1) {
            // 不超过1个不显示指示器
            return
        }
        // 创建指示器
        for (i in 0 until count) {
            val view = ImageView(context)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Each dot gets 4dp on both sides, so neighbouring dots sit 8dp apart.
            params.leftMargin = PixelUtil.dip2px(context, 4f)
            params.rightMargin = PixelUtil.dip2px(context, 4f)
            if (i == 0) {
                view.setImageResource(resSelected)
            } else {
                view.setImageResource(resNormal)
            }
            list.add(view)
            mIndicatorLayout.addView(view, params)
        }
        mBanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Positions are taken modulo count, so a looping banner's raw index still maps to a
            // dot. For example, with count 3, going from 0 to 4 resets dot 0 and selects dot 1.
            override fun onPageSelected(position: Int) {
                list[lastPosition % count].setImageResource(resNormal)
                list[position % count].setImageResource(resSelected)
                lastPosition = position
            }

        })
    }

}

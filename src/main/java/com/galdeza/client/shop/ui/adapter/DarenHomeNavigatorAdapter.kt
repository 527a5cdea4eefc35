/*
 * Feeds MagicIndicator's CommonNavigator with one title view per string and a fixed-size line
 * indicator. Tapping a title moves the linked ViewPager to that page.
 */
package com.galdeza.client.shop.ui.adapter

import android.content.Context
import android.graphics.Color

import androidx.viewpager.widget.ViewPager

import com.galdeza.client.shop.ui.weight.ColorFlipPagerTitleView

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
* @desc 达人首页导航栏Adapter
*/
class DarenHomeNavigatorAdapter(private val viewPager: ViewPager, private val mDataList: List<String>?) : CommonNavigatorAdapter() {

    /**
     * A null list gives a count of 0. The navigator only asks for titles at indices below this
     * count, which keeps the !! in getTitleView from being reached.
     */
    override fun getCount(): Int = mDataList?.size ?: 0

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val simplePagerTitleView = ColorFlipPagerTitleView(context)
        simplePagerTitleView.text = mDataList!![index]
        // The normal and selected colours are the same, so the selected tab is marked only by the
        // indicator line.
        simplePagerTitleView.normalColor = Color.parseColor("#444444")
        simplePagerTitleView.textSize = 14f
        simplePagerTitleView.selectedColor = Color.parseColor("#444444")
        // The captured index makes each title jump straight to its own page.
        simplePagerTitleView.setOnClickListener { viewPager.currentItem = index }
        return simplePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        // In MODE_EXACTLY the line uses the fixed width set below (17dp converted to px), not the
        // title's width.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
        indicator.lineWidth = UIUtil.dip2px(context, 17.0).toFloat()
        indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
        indicator.setColors(Color.parseColor("#FEE62C"))
        return indicator
    }
}

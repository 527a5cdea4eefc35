/*
 * Supplies a MagicIndicator navigator with text tabs for a ViewPager and a rounded line indicator
 * under them. Tapping a tab moves the pager, except the third tab, which is handed to a listener.
 * The indicator colour follows mIsToStoreDining, and changeIndicatorColorAndNotify rebuilds the
 * navigator so the new colour takes effect.
 */
package com.galdeza.client.shop.ui.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.galdeza.client.shop.ui.weight.ColorFlipPagerTitleView
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class ShopHomeNavigatorAdapter(
    private val viewPager: ViewPager,
    private val mDataList: MutableList<String>?,
    private val onDynamicTabClickListener: View.OnClickListener?
) : CommonNavigatorAdapter() {

    /**
     * Read only when getIndicator builds the indicator, so changing it needs a rebuild.
     */
    private var mIsToStoreDining = false

    override fun getCount(): Int {
        // A null list yields zero tabs.
        return mDataList?.size ?: 0
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val colorFlipPagerTitleView = ColorFlipPagerTitleView(context)
        // Assumes a non-null list and an index below getCount.
        colorFlipPagerTitleView.text = mDataList!![index]
        colorFlipPagerTitleView.normalColor = Color.parseColor("#999999")
        colorFlipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
        colorFlipPagerTitleView.selectedColor = Color.parseColor("#333333")
        colorFlipPagerTitleView.setOnClickListener { v ->
            // The third tab opens the dynamic page instead of switching the pager
            if (index == 2) {
                // When the listener is null, tapping the third tab does nothing and the pager
                // stays put.
                onDynamicTabClickListener?.onClick(v)
            } else {
                viewPager.currentItem = index
            }
        }
        return colorFlipPagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        val indicator = LinePagerIndicator(context)
        indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
        // Converts 6dp to pixels, for example 12px at a density of 2. Using the same value as
        // roundRadius gives fully rounded ends.
        val lineHeight = UIUtil.dip2px(context, 6.0).toFloat()
        indicator.lineHeight = lineHeight
        indicator.roundRadius = lineHeight
        indicator.setColors(Color.parseColor(if (mIsToStoreDining) "#F5A623" else "#DF0D23"))
        return indicator
    }

    fun changeIndicatorColorAndNotify(isToStoreDining: Boolean) {
        mIsToStoreDining = isToStoreDining
        // notifyDataSetChanged makes the navigator request titles and the indicator again, picking
        // up the new colour.
        this.notifyDataSetChanged()
    }
}

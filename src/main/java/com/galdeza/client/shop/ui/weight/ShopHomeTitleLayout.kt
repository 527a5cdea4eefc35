/*
 * Renders a shop title bar that fades from translucent buttons over content to an opaque white bar
 * as a caller-supplied scroll ratio (0 to 1) rises. effectByOffset sets the bar background alpha,
 * status bar icon mode, three rounded button backgrounds, search box width, icon set and hint
 * alpha from that ratio. setSearchLayoutIsShow is driven by ShopHomeTabsLayout page scrolls and
 * shows the search box only on the first tab. It also remembers a tab type that, when 2, hides the
 * box anyway.
 */
package com.galdeza.client.shop.ui.weight

import android.animation.ArgbEvaluator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.galdeza.client.shop.R
import com.galdeza.module.common.utils.SystemBarUtils

import kotlinx.android.synthetic.main.repast_view_shop_home_title_layout.view.*

class ShopHomeTitleLayout : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.repast_view_shop_home_title_layout, this)
        // 255 * 0.3 truncates to 76, the same alpha updateBackground gives at ratio 0.
        val g = 255 * 0.3
        mShopHomeTitleBackBackground.alpha = g.toInt()
        mShopHomeTitleSearchBackground.alpha = g.toInt()
        mShopHomeTitleOrderBackground.alpha = g.toInt()
    }

    /**
     * 根据滚动比例(0~1)将标题栏从透明渐变为白色，并切换图标和状态栏模式
     */
    fun effectByOffset(ratio: Float) {
        // Doubling reaches full white at ratio 0.5, and higher ratios are clamped. For example,
        // ratio 0.25 gives alpha 127.
        var a = (255 * ratio * 2).toInt() //alpha  透明度
        if (a > 255) a = 255
        setBackgroundColor(Color.argb(a, 255, 255, 255))


        val darkMode = ratio > 0.8
        // The status bar is switched only when the ratio crosses 0.8, not on every scroll frame.
        // This requires the context to be an Activity. Because oldDarkMode starts false, ratios at
        // or below 0.8 cause no call at first.
        if (darkMode != oldDarkMode) {
            SystemBarUtils.setStatusBarLightMode(context as Activity, darkMode)
        }
        oldDarkMode = darkMode

        updateBackground(mShopHomeTitleBackBackground, Color.WHITE, ratio)
        updateBackground(
            mShopHomeTitleSearchBackground,
            Color.parseColor("#F9F9F9"),
            ratio
        )
        updateBackground(mShopHomeTitleOrderBackground, Color.WHITE, ratio)

        //修改约束布局参数
        val mShopHomeTitleSearchLayoutLlLp =
            mShopHomeTitleSearchLayout.layoutParams as ConstraintLayout.LayoutParams
        // When the search box uses a match-constraint width, its share of the parent follows the
        // ratio, so 0.5 gives half width.
        mShopHomeTitleSearchLayoutLlLp.matchConstraintPercentWidth = ratio
        mShopHomeTitleSearchLayout.layoutParams = mShopHomeTitleSearchLayoutLlLp
        // Icons swap from white to black at 0.5, the point where the bar background becomes fully
        // white.
        mShopHomeTitleBackIv.setImageResource(
            if (ratio < 0.5) R.mipmap.repast_ic_shop_home_back_white
            else R.mipmap.repast_ic_shop_home_back_black
        )
        mShopHomeTitleOrderIv.setImageResource(
            if (ratio < 0.5) R.mipmap.repast_ic_take_out_home_order_white
            else R.mipmap.repast_ic_take_out_home_order_black
        )
        mShopHomeTitleSearchIv.setImageResource(
            if (ratio < 0.5) R.mipmap.repast_ic_shop_home_search_white
            else R.mipmap.repast_ic_shop_home_search_black
        )
        // The hint fades in linearly with the ratio.
        mShopHomeTitleSearchHintTv.alpha = ratio

    }

    private var oldDarkMode: Boolean = false
    private val argbEvaluator = ArgbEvaluator()
    // The casts require these views' backgrounds in the layout to be GradientDrawable instances.
    private val mShopHomeTitleBackBackground: GradientDrawable by lazy { mShopHomeTitleBackIv.background as GradientDrawable }
    private val mShopHomeTitleSearchBackground: GradientDrawable by lazy { mShopHomeTitleSearchLayout.background as GradientDrawable }
    private val mShopHomeTitleOrderBackground: GradientDrawable by lazy { mShopHomeTitleOrderIv.background as GradientDrawable }
    private val mShopHomeTitleSearchLayout: LinearLayout by lazy { mShopHomeTitleSearchLayoutLl }
    private fun updateBackground(
        gradientDrawable: GradientDrawable,
        endColor: Int,
        percent: Float
    ) {
        // Blends from black toward endColor. At percent 0.5 with white as endColor, the result is
        // mid grey.
        val colorBack = argbEvaluator.evaluate(percent, Color.BLACK, endColor) as Int
        gradientDrawable.setColor(colorBack)
        // Alpha rises from 76 at percent 0 to 255 at percent 1.
        gradientDrawable.alpha = ((0.3 + percent * 0.7) * 255).toInt()
    }


    private var mToOrderTabTabType = 0
    // The default argument reuses the stored tab type. A caller passing only the boolean, as
    // ShopHomeTabsLayout does, keeps the last type set, and type 2 hides search even on the first
    // tab.
    fun setSearchLayoutIsShow(isToOrderTab: Boolean, toOrderTabTabType: Int = this.mToOrderTabTabType) {
        this.mToOrderTabTabType = toOrderTabTabType
        mShopHomeTitleSearchLayout.visibility = if (isToOrderTab && toOrderTabTabType != 2) VISIBLE else GONE
    }

}

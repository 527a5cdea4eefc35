/*
 * Lays out the shop home's scrolling background and keeps it in step with the sibling
 * ShopHomeTabsLayout through that view's ShopHomeTabsBehavior, found in the shared parent. After
 * the info card's first layout pass, it tells the behavior where the tabs should sit.
 * effectByOffset resizes a spacer to follow an external offset. switch records the expanded state,
 * passes it to the behavior unless the change came from a scroller slide, and rotates the expand
 * arrow.
 */
package com.galdeza.client.shop.ui.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import com.galdeza.client.shop.R
import kotlinx.android.synthetic.main.repast_view_shop_home_bg_layout.view.*

class ShopHomeBgLayout (context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {
    // Lazy because parent is null during construction, so the sibling can only be looked up once
    // the view is attached.
    private val mShopHomeTabsLayout by lazy { (parent as ViewGroup).findViewById<ShopHomeTabsLayout>(R.id.mShopHomeTabsLayout) }
    // Throws on first use if the tabs' layout params carry no ShopHomeTabsBehavior.
    private val mShopHomeTabsBehavior: ShopHomeTabsBehavior by lazy { (mShopHomeTabsLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior as ShopHomeTabsBehavior }

    private var isExpanded = false

    init {
        isFillViewport = true
        isNestedScrollingEnabled = false

        LayoutInflater.from(context).inflate(R.layout.repast_view_shop_home_bg_layout, this)

        // Place the tabs just below the info card once it has been laid out
        mShopHomeInfoLayoutCv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The tabs' top edge is the card's bottom plus its bottom margin, e.g. bottom 400
                // + margin 24 gives 424.
                mShopHomeTabsBehavior.setLayoutLocation(mShopHomeTabsLayout, mShopHomeInfoLayoutCv.bottom + (mShopHomeInfoLayoutCv.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
                // Removing the listener here makes the placement run only once.
                mShopHomeInfoLayoutCv.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        mShopHomeMoreDiscountTv.visibility = View.GONE
        mShopHomeMoreDiscountExpandIv.visibility = View.GONE
    }

    fun effectByOffset(translationY: Float, ratio: Float) {
        mShopHomeContentSpace.layoutParams.height = translationY.toInt()
        // Reassigning the same params object triggers a relayout, which changing height alone does
        // not.
        mShopHomeContentSpace.layoutParams = mShopHomeContentSpace.layoutParams
    }

    fun switch(expanded: Boolean, byScrollerSlide: Boolean = false) {
        // Repeating the current state does nothing, so the behavior is not told again and the
        // arrow does not re-animate.
        if (isExpanded == expanded) {
            return
        }
        isExpanded = expanded
        if (!byScrollerSlide) {
            mShopHomeTabsBehavior.setBottomExpanded(isExpanded)
        }

        mShopHomeMoreDiscountExpandIv.animate().rotation(if (expanded) -180f else 0f).start()
    }
}

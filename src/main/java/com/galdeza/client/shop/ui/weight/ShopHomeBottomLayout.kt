/*
 * Holds two alternative bottom bars, a cart bar and a reserve-table bar, and shows one at a time.
 * setToOrderTabIsReserveTable picks the bar, setIsToOrderTab records whether the order tab is
 * active, and switch shows or hides the whole view from that flag and the expanded state. The
 * listener is told whether the cart bar applies.
 */
package com.galdeza.client.shop.ui.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.galdeza.client.shop.R

class ShopHomeBottomLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var mIsToOrderTab = true

    /**
     * Safe to resolve lazily because init has already inflated these children.
     */
    private val mToOrderLayout by lazy { findViewById<ConstraintLayout>(R.id.mShopCartLayout) }
    private val mToReserveTableLayout by lazy { findViewById<ConstraintLayout>(R.id.mToReserveTableLayoutCl) }

    interface OnSwitchListener {
        fun onSwitch(isShow: Boolean)
    }

    private var mOnSwitchListener: OnSwitchListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.repast_view_shop_home_bottom_layout, this)
    }

    fun effectByOffset(translationY: Float, ratio: Float) {
    }

    fun switch(expanded: Boolean) {
        // Returns when the visibility already matches the request, e.g. VISIBLE with expanded =
        // true.
        if ((visibility == View.VISIBLE) == expanded) {
            return
        }
        visibility = if (mIsToOrderTab && expanded) View.VISIBLE else View.INVISIBLE
    }

    fun setIsToOrderTab(isToOrderTab: Boolean) {
        mIsToOrderTab = isToOrderTab
        // Reports true only when the cart bar is showing and the order tab is active.
        mOnSwitchListener?.onSwitch(mToOrderLayout.visibility == View.VISIBLE && isToOrderTab)
    }

    fun setToOrderTabIsReserveTable(isReserveTable: Boolean) {
        // The listener is notified before the visibilities change, with true when the cart bar is
        // about to be shown.
        mOnSwitchListener?.onSwitch(!isReserveTable)
        if (isReserveTable) {
            mToOrderLayout.visibility = View.GONE
            mToReserveTableLayout.visibility = View.VISIBLE
        } else {
            mToOrderLayout.visibility = View.VISIBLE
            mToReserveTableLayout.visibility = View.GONE
        }
    }

    fun setOnSwitchListener(listener: OnSwitchListener) {
        mOnSwitchListener = listener
    }
}

/*
 * Hosts a tab strip above a ViewPager of shop fragments and reports page changes to sibling title
 * and bottom views. onFinishInflate builds the fragment list and a state pager adapter on the host
 * activity's support fragment manager. It also wires a CommonNavigator with
 * ShopHomeNavigatorAdapter and binds the indicator to the pager. Each scroll callback tells the
 * title view, and the bottom view if present, whether the first page is showing.
 */
package com.galdeza.client.shop.ui.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ui.adapter.ShopHomeNavigatorAdapter
import com.galdeza.client.shop.ui.fragment.ShopInfoFragment
import com.galdeza.client.shop.ui.fragment.ShopToOrderFragment
import com.galdeza.module.base.ui.adapter.BaseFragmentStatePagerAdapter

import kotlinx.android.synthetic.main.repast_view_shop_home_tabs_layout.view.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class ShopHomeTabsLayout : FrameLayout {

    /**
     * Found lazily in the parent on first use, so this view must share a parent ViewGroup with the
     * title layout.
     */
    private val mShopHomeTitleLayout: ShopHomeTitleLayout by lazy {
        (parent as ViewGroup).findViewById<ShopHomeTitleLayout>(R.id.mShopHomeTitleLayout)
    }
    /**
     * Nullable, so calls are skipped when the parent has no bottom layout.
     */
    private val mShopHomeBottomLayout: ShopHomeBottomLayout? by lazy {
        (parent as ViewGroup).findViewById<ShopHomeBottomLayout>(R.id.mShopHomeBottomLayout)
    }

    private val mFragmentList = ArrayList<Fragment>()
    private var mShopHomeNavigatorAdapter: ShopHomeNavigatorAdapter? = null
    private var onDynamicTabClickListener: View.OnClickListener? = null

    /**
     * May be set after inflation: the lambda passed to the navigator adapter reads this field at
     * click time, so the latest listener is used.
     */
    fun setOnDynamicTabClickListener(listener: View.OnClickListener?) { onDynamicTabClickListener = listener }


    /**
     * Only the XML constructor exists; inflating here makes the synthetic child views available by
     * onFinishInflate.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.repast_view_shop_home_tabs_layout, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val tabs = ArrayList<String>()
        mFragmentList.add(ShopToOrderFragment.newInstance())
        mFragmentList.add(ShopInfoFragment.newInstance())
        tabs.add("点餐")
        tabs.add("商家")
        tabs.add("动态")
        // A limit equal to the list size keeps every page created while swiping.
        mShopHomeTabsViewPager.offscreenPageLimit = mFragmentList.size
        // The cast requires this view to be hosted directly in a FragmentActivity.
        mShopHomeTabsViewPager.adapter = BaseFragmentStatePagerAdapter(
            (context as FragmentActivity).supportFragmentManager,
            mFragmentList
        )

        val commonNavigator = CommonNavigator(context)
        // Adjust mode spreads the tabs evenly across the indicator width.
        commonNavigator.isAdjustMode = true
        mShopHomeNavigatorAdapter = ShopHomeNavigatorAdapter(mShopHomeTabsViewPager, tabs,
            onDynamicTabClickListener = {
                onDynamicTabClickListener?.onClick(it)
            })
        commonNavigator.adapter = mShopHomeNavigatorAdapter
        mShopHomeTabsMagicIndicator.navigator = commonNavigator
        // Keeps the indicator's selection and scroll in step with the pager.
        ViewPagerHelper.bind(mShopHomeTabsMagicIndicator, mShopHomeTabsViewPager)

        mShopHomeTabsViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // During a drag, position is the left visible page. Dragging from page 0 toward
                // page 1 at offset 0.6 still reports 0, so the views switch only once page 1 fills
                // the screen.
                mShopHomeTitleLayout.setSearchLayoutIsShow(position == 0)
                mShopHomeBottomLayout?.setIsToOrderTab(position == 0)
                mShopHomeBottomLayout?.switch(position == 0)
            }

            override fun onPageSelected(position: Int) {
            }

        })


    }

    /**
     * Does nothing before onFinishInflate, because the adapter is still null.
     */
    fun changeIndicatorColorAndNotify(isToStoreDining: Boolean) {
        mShopHomeNavigatorAdapter?.changeIndicatorColorAndNotify(isToStoreDining)
    }
}

/*
 * Builds a three-page tabbed pager with a synced indicator strip once the view's XML children are
 * inflated. The init block inflates the layout that holds the pager and the indicator.
 * onFinishInflate then creates the pages, gives them to a state pager adapter, and binds a
 * CommonNavigator to the same pager so taps and swipes stay in step. The fans-list page is kept in
 * a field so that attention can forward calls to it from outside.
 */
package com.galdeza.client.shop.ui.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ui.adapter.DarenHomeNavigatorAdapter
import com.galdeza.client.shop.ui.fragment.DarenDynamicListFragment
import com.galdeza.client.shop.ui.fragment.DarenFansListFragment
import com.galdeza.client.shop.ui.fragment.DarenHomeTabFragment
import com.galdeza.module.base.ui.adapter.BaseFragmentStatePagerAdapter

import kotlinx.android.synthetic.main.happy_china_daren_home_tabs_layout.view.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 达人主页 Tab 布局
 */
class DarenHomeTabsLayout constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.happy_china_daren_home_tabs_layout, this)
    }

    /**
     * Set only in onFinishInflate; before that, attention does nothing because of the safe call.
     */
    private var mDarenFansListFragment: DarenFansListFragment? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        //标题数据
        val fragmentsList: java.util.ArrayList<Fragment> = ArrayList()
        // Titles must line up index by index with fragmentsList, because the navigator adapter and
        // the pager share the same positions.
        val titlesList: java.util.ArrayList<String> = ArrayList()
        fragmentsList.add(DarenDynamicListFragment.newInstance())
        fragmentsList.add(DarenHomeTabFragment.newInstance())
        mDarenFansListFragment = DarenFansListFragment.newInstance()
        fragmentsList.add(mDarenFansListFragment!!)
        titlesList.add("动态")
        titlesList.add("店铺")
        titlesList.add("粉丝")
        mDarenHomeTabsViewPager.adapter = BaseFragmentStatePagerAdapter(
                (context as FragmentActivity).supportFragmentManager, fragmentsList)
        // A limit equal to the page count (3) keeps every page loaded while the user swipes
        // between tabs.
        mDarenHomeTabsViewPager.offscreenPageLimit = fragmentsList.size

        val mCommonNavigator = CommonNavigator(context)
        // Adjust mode spreads the three tabs evenly across the indicator width instead of letting
        // them scroll.
        mCommonNavigator.isAdjustMode = true
        mCommonNavigator.adapter = DarenHomeNavigatorAdapter(mDarenHomeTabsViewPager, titlesList)
        mDarenHomeTabsMagicIndicator.navigator = mCommonNavigator
        ViewPagerHelper.bind(mDarenHomeTabsMagicIndicator, mDarenHomeTabsViewPager)
    }

    fun attention() {
        mDarenFansListFragment?.attention()
    }
}

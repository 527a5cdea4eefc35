/*
 * Builds a two-tab complaint list screen in which each tab is a ComplainListFragment created with
 * its own state code. The pages are shown in a ViewPager and labelled by a MagicIndicator strip.
 * initView fills the title list and the fragment list in the same order, so the title at index i
 * labels the page at index i. The listener and logic hooks are left empty because each child page
 * loads its own data.
 */
package com.galdeza.client.shop.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ui.adapter.ComplaintCommonNavigatorAdapter
import com.galdeza.module.base.ui.adapter.BaseFragmentStatePagerAdapter
import com.galdeza.module.base.ui.fragment.ReuseViewFragment

import java.util.ArrayList

import kotlinx.android.synthetic.main.shop_fragment_complaint_list_tab.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class CompLainListTabFragment : ReuseViewFragment() {

    companion object {
        fun newInstance(): CompLainListTabFragment {
            return CompLainListTabFragment()
        }
    }

    /**
     * Kept parallel to mTitleList: entries are added in pairs so that the two indices always line
     * up.
     */
    private val mFragmentList = ArrayList<Fragment>()
    private val mTitleList = ArrayList<String>()

    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.shop_fragment_complaint_list_tab, container, false)
    }

    override fun initView() {

        mTitleList.add("待处理")
        // The state string is handed to the child, which sends it unchanged to the server as the
        // list filter.
        mFragmentList.add(ComplainListFragment.newInstance("1"))

        mTitleList.add("已撤销")
        mFragmentList.add(ComplainListFragment.newInstance("3"))

        val adapter = BaseFragmentStatePagerAdapter(childFragmentManager, mFragmentList)
        // The limit equals the page count (2), so both pages stay alive off-screen and switching
        // tabs does not recreate or reload the child lists.
        mComplaintViewPager.offscreenPageLimit = mFragmentList.size
        mComplaintViewPager.adapter = adapter
        val navigator = CommonNavigator(context)
        // The navigator adapter gets the pager as well as the titles so that tapping a tab can
        // select the matching page.
        val navigatorAdapter = ComplaintCommonNavigatorAdapter(mComplaintViewPager, mTitleList)
        navigator.adapter = navigatorAdapter
        mComplaintMagicIndicator.navigator = navigator
        // Binding makes the indicator follow the pager's scrolling and page selection.
        ViewPagerHelper.bind(mComplaintMagicIndicator, mComplaintViewPager)

    }


    override fun initListener() {

    }



    override fun processingLogic() {

    }

}

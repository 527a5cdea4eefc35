/*
 * Shows two gift order lists as swipeable pages under a tab strip, and opens the page index passed
 * in the launch intent. Both pages are GiftListFragment instances, created with true for the first
 * and false for the second. The pager adapter and the tab navigator receive the same title list,
 * so tab labels follow page order. Tapping the header's right text opens a web page using content
 * taken from one of the two fragments.
 */
package com.galdeza.client.shop.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ui.adapter.HappyChinaGiftNavigatorAdapter
import com.galdeza.client.shop.ui.adapter.TabFragmentPagerAdapter
import com.galdeza.client.shop.ui.fragment.GiftListFragment
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.ui.activity.webView.WebViewActivity
import kotlinx.android.synthetic.main.happy_china_activity_gift_order_list_tab.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class GiftOrderListTabActivity : MyBaseActivity() {

    /**
     * Order must match the fragments list, since both lists are passed to the pager and navigator
     * adapters by position.
     */
    private val mTitles : ArrayList<String> by lazy { ArrayList<String>().apply {
        this.add("收礼")
        this.add("送礼")
    } }

    /**
     * Defaults to 0, the first page, when the extra is absent.
     */
    private val mIndex : Int by lazy { intent.getIntExtra(PARAM_INDEX ,0) }

    /**
     * Lazy, so the pager list and the header click handler use this same fragment instance.
     */
    internal val mAcceptGiftListFragment : GiftListFragment by lazy { GiftListFragment.newInstance(true) }
    internal val mGivingGiftListFragment : GiftListFragment by lazy { GiftListFragment.newInstance(false) }
    private val fragments : ArrayList<Fragment> by lazy { ArrayList<Fragment>().apply {
        this.add(mAcceptGiftListFragment) //收礼订单列表
        this.add(mGivingGiftListFragment) //送礼订单列表
    } }

    override fun loadViewLayout() {
        setContentView(R.layout.happy_china_activity_gift_order_list_tab)
    }

    override fun processingLogic() {

    }

    override fun initView() {
        mHeaderBar.getRightTextView().run {
            var rightView = this
            textSize = 13f
            setTextColor(Color.parseColor("#999999"))
            setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // When both contents are null or empty, the tap does nothing.
                    if (!TextUtils.isEmpty(mAcceptGiftListFragment.content) || !TextUtils.isEmpty(mGivingGiftListFragment.content)) {
                        // The first fragment's content wins when non-empty; for example, if it is
                        // empty and the second holds "x", "x" is opened.
                        startActivity(WebViewActivity.newIntent(rightView.context
                                , if (TextUtils.isEmpty(mAcceptGiftListFragment.content)) mGivingGiftListFragment.content ?: "" else mAcceptGiftListFragment.content ?: ""
                                , ""))
                    }
                }
            })
        }
        val context = this
        TabFragmentPagerAdapter(supportFragmentManager ,context ,fragments ,mTitles).let {
            mGiftViewPager.adapter = it
        }

        //ViewPagerIndicator
        val commonNavigator = CommonNavigator(context).apply {
            adapter = HappyChinaGiftNavigatorAdapter(mGiftViewPager, mTitles)
        }
        mGiftMagicIndicator.let {
            it.navigator = commonNavigator
        }
        ViewPagerHelper.bind(mGiftMagicIndicator ,mGiftViewPager)

        // Set after binding, so the indicator also receives this page change.
        mGiftViewPager.currentItem = mIndex
    }

    override fun initListener() {

    }

    companion object {
        private const val PARAM_INDEX = "param_index"

        /**
         * The literal key must equal PARAM_INDEX, which mIndex reads.
         */
        fun newIntent(context : Context ,index : Int =0) = Intent(context ,GiftOrderListTabActivity::class.java).putExtra("param_index" ,index)
    }
}

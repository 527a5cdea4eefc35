/*
 * Shows a four-tab order list: three ShopOrderListFragment pages created with the status arguments
 * "", "2" and "3", plus a ShopOrderRebackListFragment page, all held in a ViewPager that is tied
 * to a MagicIndicator tab strip. The base activity's hooks set the layout, build the views and
 * listeners, and then processingLogic jumps to the tab passed in the launch intent. A full-screen
 * popup offers two choices. Picking one sets GlobalParams.isShopOrder, recolours the choices, asks
 * the pages to filter, retitles the header and closes the popup. Sticky EventBus events select or
 * refresh a tab, and a MessageEvent decrements a "Reduce" count in shared preferences, which
 * onResume shows as a badge.
 */
package com.galdeza.client.shop.ui.activity.order

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.Fragment

import com.galdeza.client.shop.R
import com.galdeza.client.shop.event.MessageEvent
import com.galdeza.client.shop.event.ShopOrderListCurrentTabEvent
import com.galdeza.client.shop.event.ShopOrderListTabRefreshEvent
import com.galdeza.client.shop.ui.activity.SearchActivity
import com.galdeza.client.shop.ui.adapter.MyCommonNavigatorAdapter
import com.galdeza.client.shop.ui.fragment.ShopOrderListFragment
import com.galdeza.client.shop.ui.fragment.ShopOrderRebackListFragment
import com.galdeza.client.shop.utils.SharedPreferencesUtil
import com.galdeza.module.base.ui.adapter.BaseFragmentPagerAdapter
import com.galdeza.module.common.constants.GlobalParams
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.weight.BasePopupWindow

import kotlinx.android.synthetic.main.activity_order_list.*
import kotlinx.android.synthetic.main.view_popwindow_order.view.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShopOrderListActivity : MyBaseActivity() {

    /**
     * Pages in tab order. titleList holds the matching label at the same index, and
     * setFilterRefreshData and both sticky handlers look up pages here by position.
     */
    private val fragmentList = ArrayList<Fragment>()
    private var fragmentPagerAdapter: BaseFragmentPagerAdapter? = null

    private var indicatorAdapter: MyCommonNavigatorAdapter? = null
    private val titleList = ArrayList<String>()
    /**
     * Starting tab read from the INDEX extra, or 0 when the extra is absent.
     */
    private var index = 0
    /**
     * popupWindow and inflate are assigned only in initPopWindow, which runs at the end of
     * initView. Any method that touches them needs initView to have run first.
     */
    private lateinit var popupWindow: BasePopupWindow
    private lateinit var inflate: View

    companion object {
        private const val INDEX = "index"
        fun newIntent(context: Context): Intent {
            return Intent(context, ShopOrderListActivity::class.java)
        }

        /**
         * processingLogic reads this extra. For example, passing 3 opens the fourth tab, the
         * refund page.
         */
        fun newIntent(context: Context, index: Int): Intent {
            val intent = Intent(context, ShopOrderListActivity::class.java)
            intent.putExtra(INDEX, index)
            return intent
        }
    }


    override fun loadViewLayout() {
        setContentView(R.layout.activity_order_list)
    }

    override fun initView() {
        titleList.add("全部")
        fragmentList.add(ShopOrderListFragment.newInstance(""))

        titleList.add("待发货")
        fragmentList.add(ShopOrderListFragment.newInstance("2"))

        titleList.add("已发货")
        fragmentList.add(ShopOrderListFragment.newInstance("3"))
        titleList.add("售后退款")
        fragmentList.add(ShopOrderRebackListFragment.newInstance())
        fragmentPagerAdapter = BaseFragmentPagerAdapter(supportFragmentManager, fragmentList)
        // A limit equal to the page count keeps all four fragments alive once they are created.
        // This lets the index-based refresh calls reach existing instances.
        mViewPager.offscreenPageLimit = fragmentList.size
        mViewPager.adapter = fragmentPagerAdapter
        mMagicIndicator.navigator = CommonNavigator(mContext).apply {
            isAdjustMode = true
            // indicatorAdapter keeps a reference to the navigator adapter that is built here.
            adapter = MyCommonNavigatorAdapter(mViewPager, titleList).apply {
                indicatorAdapter = this
            }
        }
        // Forwards pager scroll and selection changes to the indicator so the highlighted tab
        // follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
        initPopWindow()
    }

    override fun initListener() {
        // Both subscribers below are sticky, so the last posted tab events are delivered as soon
        // as the activity registers here.
        EventBus.getDefault().register(this)
        mCouponsHeaderBar.rightImageView.setOnClickListener {
            startActivity(SearchActivity.newInstance(mContext))
        }
    }

    override fun processingLogic() {
        index = intent.getIntExtra(INDEX, 0)
        // false jumps straight to the page without the scroll animation.
        mViewPager.setCurrentItem(index, false)
    }

    /**
     * Handles only the two popup choices wired in initPopWindow. Each sets the global flag,
     * recolours and refreshes, retitles, then toggles the popup, which dismisses it while it is
     * showing.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_order_my -> {
                GlobalParams.isShopOrder = false
                setFilterRefreshData(false)
                setTitleState(false)
                setShowHidePopWindow()

            }
            R.id.tv_order_shop -> {
                GlobalParams.isShopOrder = true
                setFilterRefreshData(true)
                setTitleState(true)
                setShowHidePopWindow()
            }

        }
    }


    private fun setTitleState(isShop: Boolean) {

        // Copies the chosen option's trimmed label into the header title.
        mCouponsHeaderBar.titleTextView.text = (if (isShop) inflate.tv_order_shop else inflate.tv_order_my).text.toString().trim()
    }

    /**
     * The chosen option gets one colour and the other option gets the second colour. Every page
     * then receives the new filter, but only the currently visible page reloads at once.
     */
    private fun setFilterRefreshData(isShop: Boolean) {
        inflate.tv_order_my.setTextColor(Color.parseColor(if (isShop) "#444444" else "#ff725c"))
        inflate.tv_order_shop.setTextColor(Color.parseColor(if (isShop) "#ff725c" else "#444444"))
        (fragmentList[0] as ShopOrderListFragment).filterRefreshData(isShop)
        (fragmentList[1] as ShopOrderListFragment).filterRefreshData(isShop)
        (fragmentList[2] as ShopOrderListFragment).filterRefreshData(isShop)
        (fragmentList[3] as ShopOrderListFragment).filterRefreshData(isShop)
        (fragmentList[mViewPager.currentItem] as ShopOrderListFragment).refreshOnceData()
    }


    private fun initPopWindow() {
        inflate = View.inflate(mContext, R.layout.view_popwindow_order, null)
        // Touching the full-screen content around the options dismisses the popup.
        inflate.setOnClickListener { popupWindow.dismiss() }
        popupWindow = BasePopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.isFocusable = true //是否聚焦，设为false时点击后面的view控件仍然会响应
        popupWindow.isTouchable = true //点击屏幕时PopupWindow响应，设为false，则只有返回键可响应
        // Together with the background drawable set below, this lets touches outside the window
        // dismiss it.
        popupWindow.isOutsideTouchable = true
        val color = Color.parseColor("#66000000")
        popupWindow.setBackgroundDrawable(ColorDrawable(color)) //使点击PopupWindow外部屏幕区域后能够使PopupWindow消失
        inflate.tv_order_my.setOnClickListener(this)
        inflate.tv_order_shop.setOnClickListener(this)
        // Whatever closes the popup (back key, outside touch or setShowHidePopWindow), the title
        // arrow is reset to ic_bottom.
        popupWindow.setOnDismissListener {
            val drawable = resources.getDrawable(R.mipmap.ic_bottom)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            mCouponsHeaderBar.titleTextView.setCompoundDrawables(null, null, drawable, null)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun setItemRefresh(orderListTabEvent: ShopOrderListTabRefreshEvent) {
        // Refreshes the page at the event position only when that position is below the pager's
        // current child count. Other positions are ignored.
        val position = orderListTabEvent.position
        if (mViewPager != null && position < mViewPager.childCount) {
            (fragmentList[position] as ShopOrderListFragment).refreshOnceData()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun setCurrentItem(orderListCurrentTabEvent: ShopOrderListCurrentTabEvent) {
        // Uses the same bound as setItemRefresh. An out-of-range position leaves the current tab
        // unchanged.
        val position = orderListCurrentTabEvent.position
        if (mViewPager != null && position < mViewPager.childCount) {
            mViewPager.currentItem = position
        }
    }

    override fun onResume() {
        super.onResume()
        // Reads "Reduce" with a default of 1, so a missing key shows a badge of 1. The badge is
        // made visible only when the value parses above zero, and nothing here hides it again.
        val map: Any? = SharedPreferencesUtil.get(this, "Reduce", 1)
        if (map != null && Integer.parseInt(map.toString()) > 0) {
            return_father.visibility = View.VISIBLE
            return_num.text = map.toString()
        }
    }

    /**
     * 退款数减一
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setReturnNum(oEvent: MessageEvent) {
        val message = oEvent.message
        if (message != null && message != "") {
            // Reads the stored count with a default of 1 and stores one less, so 3 becomes 2 and a
            // missing key becomes 0. The badge picks up the change only on the next onResume.
            SharedPreferencesUtil.put(this, "Reduce", Integer.parseInt(SharedPreferencesUtil.get(this, "Reduce", 1).toString()) - 1)
        }
    }

    private fun setShowHidePopWindow() {
        val drawable: Drawable
        // When hidden, the popup drops down under the title with an up arrow. Otherwise it is
        // dismissed and the arrow points down.
        if (!popupWindow.isShowing) {
            drawable = resources.getDrawable(R.mipmap.ic_up)
            PopupWindowCompat.showAsDropDown(popupWindow, mCouponsHeaderBar.titleTextView, 0, 0, Gravity.CENTER)
        } else {
            drawable = resources.getDrawable(R.mipmap.ic_bottom)
            popupWindow.dismiss()
        }
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
        // intrinsic size first.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        mCouponsHeaderBar.titleTextView.setCompoundDrawables(null, null, drawable, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initListener so the bus stops delivering events to the
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}

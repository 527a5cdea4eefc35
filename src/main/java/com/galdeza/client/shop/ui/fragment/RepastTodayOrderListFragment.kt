/*
 * Shows a pull-to-refresh, paged list of orders fetched from the repast API for one store,
 * filtered by a delivery id and a state id. The list is loaded once at start and again on every
 * refresh, load-more or filter pick, always through getTodayFoodsOrders, which reads the shared
 * fields mStoreId, mOrderDelivery, mOrderState and the list view's current page. A header-bar
 * button fetches the filter options once, builds a two-column popup from them and reuses it on
 * later taps. Tapping a row opens that order's detail screen, and scrolling drives an animation on
 * a button owned by the caller.
 */
package com.galdeza.client.shop.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.getRepastApi
import com.galdeza.client.shop.ext.setRefreshTextColor
import com.galdeza.client.shop.model.OrderStateDataBean
import com.galdeza.client.shop.model.TodayFoodsOrdersDataBean
import com.galdeza.client.shop.ui.activity.repast.RepastOrderDesActivity
import com.galdeza.client.shop.ui.activity.repast.RepastOrderListActivity
import com.galdeza.client.shop.ui.adapter.RepastTodayOrderListAdapter
import com.galdeza.client.shop.ui.adapter.ShopRepastOrderLeftFilterAdapter
import com.galdeza.client.shop.ui.adapter.ShopRepastOrderRightFilterAdapter
import com.galdeza.client.shop.utils.AnimalUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.fragment.ReuseViewFragment
import com.galdeza.module.common.utils.PixelUtil
import com.galdeza.module.common.utils.SystemBarUtils
import com.galdeza.module.common.weight.BasePopupWindow
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.shop_fragment_repast_today_order_list.*

class RepastTodayOrderListFragment : ReuseViewFragment() {

    private lateinit var mValidateOrderFancyButton: View
    // Empty until set by newInstance or filled from the host activity on the first fetch; once
    // non-empty it is never replaced.
    private var mStoreId = ""
    // Id of the chosen left-column filter entry; stays empty until the user picks a right-column
    // entry in the popup.
    private var mOrderDelivery = ""
    private var mOrderState = ""


    override fun loadViewLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.shop_fragment_repast_today_order_list, container, false)
    }

    // Both popup fields stay null until the first successful order-state request; after that the
    // same popup is reused.
    private var mPopupWindowView: View? = null
    private var mPopupWindow: BasePopupWindow? = null

    private lateinit var mRepastTodayOrderListAdapter: RepastTodayOrderListAdapter
    // Creates the adapter that initListener registers its item click on, so this must run before
    // initListener or the lateinit field throws.
    override fun initView() {
        SystemBarUtils.setPaddingTopStatusBarHeight(activity!!, mHeaderBar)
        mRecyclerView.setPullRefreshAndLoadingMoreEnabled(true, true)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRepastTodayOrderListAdapter =
            RepastTodayOrderListAdapter(R.layout.shop_item_repast_today_order, null)
        mRecyclerView.adapter = mRepastTodayOrderListAdapter
    }


    override fun initListener() {
        mHeaderBar.rightTextView.setOnClickListener {
            getOrderState(it)
        }

        // Refresh and load-more call the same fetch, so which page is requested depends only on
        // mRecyclerView.currentPage at call time.
        mRecyclerView.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getTodayFoodsOrders()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getTodayFoodsOrders()
            }
        })

        mRecyclerView.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The check covers a recreated fragment whose button was never assigned; the flag
                // is true only once scrolling has stopped.
                if (::mValidateOrderFancyButton.isInitialized) {
                    AnimalUtils.startValidateOrderButtonAnimal(
                        context!!,
                        mValidateOrderFancyButton, newState == RecyclerView.SCROLL_STATE_IDLE
                    )
                }
            }
        })

        mRepastTodayOrderListAdapter.setOnItemClickListener { _, _, i ->
            mRepastTodayOrderListAdapter.data[i]?.let {
                startActivity(
                    RepastOrderDesActivity.newIntent(
                        context!!,
                        it.id
                    )
                )
            }
        }
    }


    override fun processingLogic() {
        getTodayFoodsOrders()
    }


    private fun getOrderState(view: View) {
        // The first tap requests the filter options and shows the popup only if that request
        // succeeds; later taps skip the request.
        if (mPopupWindow == null) {
            getRepastApi().getOrderState().convertExecute(object : OnRequestListener<OrderStateDataBean>(this) {
                override fun onSuccess(bean: OrderStateDataBean) {
                    initPopupWindow(bean)
                    showPopupWindow(view)
                }

            })
        } else {
            showPopupWindow(view)
        }
    }

    /**
     * 显示popupWindow
     */
    private fun showPopupWindow(view: View) {
        // Callers must ensure the popup exists; the check stops a second tap from showing it
        // twice. mView is shown alongside and hidden again by the dismiss listener.
        if (!mPopupWindow!!.isShowing) {
            mPopupWindow?.showAsDropDown(view)
            mView.visibility = View.VISIBLE
        }
    }

    /**
     * 初始化popupWindow
     */
    private fun initPopupWindow(bean: OrderStateDataBean) {
        mPopupWindowView = layoutInflater.inflate(R.layout.shop_repast_view_order_filter, null)
        val mLeftRecyclerView =
            mPopupWindowView?.findViewById<RecyclerView>(R.id.mLeftRecyclerView)
        mLeftRecyclerView?.layoutManager = LinearLayoutManager(context)
        val leftAdapter = ShopRepastOrderLeftFilterAdapter(
            R.layout.item_shop_repast_view_order_left_filter, bean.list
        )
        mLeftRecyclerView?.adapter = leftAdapter

        val mRightRecyclerView = mPopupWindowView
            ?.findViewById<RecyclerView>(R.id.mRightRecyclerView)
        mRightRecyclerView?.layoutManager = LinearLayoutManager(context)
        val rightAdapter =
            ShopRepastOrderRightFilterAdapter(R.layout.item_shop_repast_view_order_right_filter,null)
        mRightRecyclerView?.adapter = rightAdapter

        // Full width and a fixed 350dp height converted to pixels; focusable plus
        // outside-touchable lets a tap outside close it.
        mPopupWindow = BasePopupWindow(
            mPopupWindowView!!,
            ViewGroup.LayoutParams.MATCH_PARENT,
            PixelUtil.dip2px(context!!, 350f)
        ).apply {
            isFocusable = true
            isTouchable = true
            isOutsideTouchable = true
        }


        // Elvis binds tighter than the comparison, so a null list counts as size 0 and the right
        // column stays empty; otherwise it starts with the first group's entries.
        if (bean.list?.size ?: 0 > 0) {
            rightAdapter.replaceData(bean.list!![0].data ?: ArrayList())
        }

        leftAdapter.setOnItemClickListener { _, _, i ->
            if (leftAdapter.selectPosition != i) {
                leftAdapter.selectPosition = i
                leftAdapter.notifyDataSetChanged()
                rightAdapter.selectPosition = 0
                leftAdapter.data[i]?.let {
                    rightAdapter.replaceData(it.data ?: ArrayList())
                }

            }
        }



        rightAdapter.setOnItemClickListener { _, _, i ->
            rightAdapter.selectPosition = i
            rightAdapter.notifyDataSetChanged()
            mPopupWindow!!.dismiss()
            // A new filter restarts paging, so the next request asks for page 1 rather than
            // continuing from the old filter's page.
            mRecyclerView.currentPage = 1
            // The delivery id comes from the left column's current selection, for example group 2
            // with entry 0 chosen sends group 2's id and entry 0's id; null ids become empty
            // strings.
            mOrderDelivery = leftAdapter.data[leftAdapter.selectPosition]?.id ?: ""
            mOrderState = rightAdapter.data[i]?.id ?: ""
            getTodayFoodsOrders()
        }

        mPopupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mPopupWindow!!.setOnDismissListener {
            mView.visibility = View.GONE
        }
        // The overlay view acts as a tap-to-close area behind the popup.
        mView.setOnClickListener {
            mPopupWindow!!.dismiss()
        }
    }


    private fun getTodayFoodsOrders() {
        (activity as? RepastOrderListActivity)?.let {
            // Falls back to the host activity's storeId only while no id is held, such as after
            // the system recreates the fragment without the value set in newInstance.
            mStoreId = if (mStoreId.isEmpty()) it.storeId else mStoreId
        }
        getRepastApi().getTodayFoodsOrdersDelivery(
            mStoreId, "", mOrderDelivery, mOrderState,
            mRecyclerView.currentPage.toString()
        )
            .convertExecute(object : OnRequestListener<TodayFoodsOrdersDataBean>(this) {
                override fun onSuccess(bean: TodayFoodsOrdersDataBean) {
                    mRecyclerView.handlerSuccess(mRepastTodayOrderListAdapter, bean.list)
                    mRecyclerView.setRefreshTextColor()
                }

                override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                    super.onFailed(isResultError, status, message)
                    // super.onFailed runs first, then the list view is told about the failure with
                    // the status code so it can update its own state.
                    mRecyclerView.handlerError(mRepastTodayOrderListAdapter, status)
                    mRecyclerView.setRefreshTextColor()
                }

            }, this)
    }


    companion object {
        fun newInstance(
            mValidateOrderFancyButton: View,
            mStoreId: String
        ): RepastTodayOrderListFragment {
            val fragment = RepastTodayOrderListFragment()
            // This view lives outside the fragment and is never restored from a Bundle, so a
            // fragment recreated by the system has it uninitialized and the scroll listener skips
            // the animation.
            fragment.mValidateOrderFancyButton = mValidateOrderFancyButton
            // Like the button, the store id is assigned directly instead of through arguments, so
            // a recreated fragment relies on the host activity fallback in getTodayFoodsOrders.
            fragment.mStoreId = mStoreId
            return fragment
        }
    }
}

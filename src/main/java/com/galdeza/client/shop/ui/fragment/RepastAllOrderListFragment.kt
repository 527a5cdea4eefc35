/*
 * Shows one store's meal orders grouped by month in a pull-to-refresh list, for the month held in
 * mDateStr as a "yyyy-MM" string. initView puts the current month in the header and sets up the
 * list and its adapter. The first load, every pull-to-refresh and every month picked in the picker
 * all go through getMonthFoodsOrder, which requests that store's orders for mDateStr and passes
 * either the rows or the error status to the list. initView has to run before initListener and
 * before any fetch, because both use the lateinit header text view, adapter and date string.
 */
package com.galdeza.client.shop.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.getRepastApi
import com.galdeza.client.shop.ext.setRefreshTextColor
import com.galdeza.client.shop.model.ShopRepastMonthFoodsOrderDataBean
import com.galdeza.client.shop.ui.activity.repast.RepastMothDayAllOrderListActivity
import com.galdeza.client.shop.ui.activity.repast.RepastOrderListActivity
import com.galdeza.client.shop.ui.adapter.RepastAllOrderListAdapter
import com.galdeza.client.shop.utils.AnimalUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.fragment.ReuseViewFragment
import com.galdeza.module.base.utils.DateUtils
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.base.widgets.HeaderBar
import com.galdeza.module.base.widgets.MyRecyclerView
import com.galdeza.module.common.utils.SystemBarUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.Calendar

class RepastAllOrderListFragment : ReuseViewFragment() {

    companion object {
        /**
         * The store id and button are kept as plain fields rather than arguments, so a fragment
         * built without this factory starts with an empty store id and no button to animate.
         */
        fun newInstance(mValidateOrderFancyButton: View, mStoreId: String): RepastAllOrderListFragment {
            val fragment = RepastAllOrderListFragment()
            fragment.mStoreId = mStoreId
            fragment.mValidateOrderFancyButton = mValidateOrderFancyButton
            return fragment
        }
    }

    private lateinit var mValidateOrderFancyButton: View
    /**
     * Set only when the host is a RepastOrderListActivity; otherwise it stays null, and picking a
     * month then skips the host's totals refresh.
     */
    private var mActivity: RepastOrderListActivity? = null
    private var mStoreId: String = ""

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is RepastOrderListActivity) {
            mActivity = activity
        }
    }

    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.shop_fragment_repast_all_order_list, container, false)
    }

    private lateinit var mRightTextView: TextView

    @SuppressLint("SetTextI18n")
    override fun initView() {
        mRightTextView = requireView().findViewById<HeaderBar>(R.id.mHeaderBar).getRightTextView()
        mRightTextView.visibility = View.VISIBLE
        // Splitting on "-" keeps only the month part, so a value ending in "-07" shows "07月" with
        // its leading zero.
        mDateStr = DateUtils.getSimpleDateFormatFormat(System.currentTimeMillis(), "yyyy-MM")
        mRightTextView.text = mDateStr.split("-")[1] + "月"

        //状态栏
        SystemBarUtils.setPaddingTopStatusBarHeight(activity!!, requireView().findViewById<HeaderBar>(R.id.mHeaderBar))
        // Pull-to-refresh is on and load-more is off, which matches the empty onLoadMore handler
        // below.
        requireView().findViewById<MyRecyclerView>(R.id.mRecyclerView).setPullRefreshAndLoadingMoreEnabled(true, false)
        requireView().findViewById<MyRecyclerView>(R.id.mRecyclerView).setLayoutManager(LinearLayoutManager(context))
        // The adapter starts with no rows until the first fetch fills it.
        mRepastAllOrderListAdapter = RepastAllOrderListAdapter(1, R.layout.shop_item_repast_all_order, null)
        requireView().findViewById<MyRecyclerView>(R.id.mRecyclerView).setAdapter(mRepastAllOrderListAdapter)
    }

    private lateinit var mRepastAllOrderListAdapter: RepastAllOrderListAdapter
    private lateinit var mDateStr: String

    private fun getMonthFoodsOrder() {
        // The host activity's store id is used only when none was passed in, and once copied it
        // stays for later fetches.
        if (TextUtils.isEmpty(mStoreId) && activity is RepastOrderListActivity) {
            mStoreId = (activity as RepastOrderListActivity).storeId
        }
        // Both callbacks pass the adapter to the list, so it shows the month's rows or an error
        // state keyed by status, and both reset the refresh text colour.
        convertExecute(getRepastApi().getMonthFoodsOrder(mStoreId, mDateStr), object : OnRequestListener<ShopRepastMonthFoodsOrderDataBean>(this) {
            override fun onSuccess(bean: ShopRepastMonthFoodsOrderDataBean) {
                requireView().findViewById<MyRecyclerView>(R.id.mRecyclerView).handlerSuccess(mRepastAllOrderListAdapter, bean.list)
                requireView().findViewById<MyRecyclerView>(R.id.mRecyclerView).setRefreshTextColor()
            }

            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                super.onFailed(isResultError, status, message)
                requireView().findViewById<MyRecyclerView>(R.id.mRecyclerView).handlerError(mRepastAllOrderListAdapter, status)
                requireView().findViewById<MyRecyclerView>(R.id.mRecyclerView).setRefreshTextColor()
            }
        }, this)
    }

    override fun initListener() {
        mRightTextView.setOnClickListener {
            showTime()
        }
        requireView().findViewById<MyRecyclerView>(R.id.mRecyclerView).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getMonthFoodsOrder()
            }
        })

        requireView().findViewById<MyRecyclerView>(R.id.mRecyclerView).getRecyclerView().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The floating button from newInstance animates according to whether scrolling has
                // stopped; it is skipped when newInstance did not set it.
                if (::mValidateOrderFancyButton.isInitialized) {
                    AnimalUtils.startValidateOrderButtonAnimal(context!!, mValidateOrderFancyButton, newState == RecyclerView.SCROLL_STATE_IDLE)
                }

            }
        })
        // The tapped position indexes the adapter's current rows, and that row's time opens the
        // day-level list for the same store.
        mRepastAllOrderListAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val listBean = mRepastAllOrderListAdapter.data[position]
            startActivity(RepastMothDayAllOrderListActivity.newIntent(context!!, mStoreId, listBean.time))
        }
    }

    /**
     * First load, using the current month set in initView.
     */
    override fun processingLogic() {
        getMonthFoodsOrder()
    }

    /**
     * 弹出时间选择器
     */
    private fun showTime() {
        val curTime = System.currentTimeMillis()
        val startTime = Calendar.getInstance()
        // The start is five 365-day years before now, so leap days leave it a few days short of
        // five calendar years; the end is now, so future months can't be chosen.
        startTime.timeInMillis = curTime - 1000L * 60 * 60 * 24 * 365 * 5
        val endTime = Calendar.getInstance()
        endTime.timeInMillis = curTime
        // Only the year and month columns are enabled, so the chosen date reduces to a "yyyy-MM"
        // month for the header, the host totals and the list request alike.
        val pvTime = TimePickerBuilder(activity) { date, view ->
            LogUtil.e("date", "" + date.time)
            mDateStr = DateUtils.getSimpleDateFormatFormat(date.time, "yyyy-MM")
            mRightTextView.text = mDateStr.split("-")[1] + "月"
            // The host's totals are asked to reload for the new month before this list reloads.
            mActivity?.getOrderTotalInfo(false, "2", mDateStr)
            getMonthFoodsOrder()
        }.setTitleText("请选择时间").setTitleSize(15).setTitleColor(-0x545455)
            .setRangDate(startTime, endTime)//起始终止年月日设定
            .setTitleBgColor(-0xa0a0b)//标题背景颜色
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .build()
        // The picker opens on today rather than on the month already shown.
        pvTime.setDate(Calendar.getInstance()) // 如果不设置的话，默认是系统时间
        pvTime.show()
    }
}

/*
 * Shows one store's orders for a single day, with that day's summary totals above the list. The
 * launch intent carries the store id and a time in seconds, which becomes the "yyyy-MM-dd" string
 * mDataStr; both the totals request and the paged order request are keyed by that string.
 * Pull-to-refresh and load-more both re-run the order request, and picking a new date in the
 * header's right-hand picker resets paging and re-runs both requests. initView must run before
 * initListener, because the listeners use the lateinit header view and adapter it assigns.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.ext.setRefreshTextColor
import com.galdeza.client.shop.model.RepastOrderTotalInfoDataBean
import com.galdeza.client.shop.model.TodayFoodsOrdersDataBean
import com.galdeza.client.shop.ui.adapter.RepastTodayOrderListAdapter
import com.galdeza.client.shop.utils.AnimalUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.DateUtils
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.NumberFormatUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.shop_activity_repast_month_day_order_list.*

class RepastMothDayAllOrderListActivity : MyBaseActivity() {

    private lateinit var mRightTextView: TextView
    private lateinit var mRepastTodayOrderListAdapter: RepastTodayOrderListAdapter
    // Selected day as "yyyy-MM-dd"; initView sets it, the date picker replaces it, and both
    // network requests read it.
    private var mDataStr: String = ""
    private var mStoreId: String = ""

    companion object {
        private const val STORE_ID = "store_id"
        private const val TIME = "time"
        /**
         * The time argument is expected in epoch seconds, since initView multiplies it by 1000
         * before formatting.
         */
        fun newIntent(context: Context, storeId: String, time: String): Intent {
            val mIntent = Intent(context, RepastMothDayAllOrderListActivity::class.java)
            mIntent.putExtra(STORE_ID, storeId)
            mIntent.putExtra(TIME, time)
            return mIntent
        }
    }

    override fun loadViewLayout() {
        setContentView(R.layout.shop_activity_repast_month_day_order_list)
    }

    override fun initView() {
        val time = intent.getStringExtra(TIME)
        // The extra is in seconds, so it is scaled to milliseconds before formatting; the header
        // label below applies the same conversion with a shorter "MM-dd" pattern.
        mDataStr = DateUtils.getSimpleDateFormatFormat(NumberFormatUtils.toLong(time) * 1000, "yyyy-MM-dd")
        // Throws if the intent has no store id, so callers should build the intent through
        // newIntent.
        mStoreId = intent.getStringExtra(STORE_ID)!!
        mRightTextView = mHeaderBar.rightTextView
        mRightTextView.visibility = View.VISIBLE
        mRightTextView.text = DateUtils.getSimpleDateFormatFormat(NumberFormatUtils.toLong(time) * 1000, "MM-dd")
        mMyRecyclerView.setPullRefreshAndLoadingMoreEnabled(true, true)
        mMyRecyclerView.setLayoutManager(LinearLayoutManager(mContext))
        // Starts with no data; rows arrive only through handlerSuccess in getDayFoodsOrder.
        mRepastTodayOrderListAdapter = RepastTodayOrderListAdapter(R.layout.shop_item_repast_today_order, null)
        mMyRecyclerView.setAdapter(mRepastTodayOrderListAdapter)
    }

    override fun initListener() {

        mRightTextView.setOnClickListener {
            showTime()
        }

        // Refresh and load-more call the same request, which reads the page number from the list
        // widget at call time.
        mMyRecyclerView.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getDayFoodsOrder()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getDayFoodsOrder()
            }
        })

        mMyRecyclerView.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 0 = SCROLL_STATE_IDLE
                AnimalUtils.startValidateOrderButtonAnimal(mContext, mValidateOrderFancyButton, newState == 0)
            }
        })

        // The null check on the row skips navigation when the adapter holds no order at that
        // position.
        mRepastTodayOrderListAdapter.setOnItemClickListener { _, _, position ->
            val order = mRepastTodayOrderListAdapter.data[position]
            order?.run {
                startActivity(RepastOrderDesActivity.newIntent(applicationContext, id))
            }
        }

        mValidateOrderFancyButton.setOnClickListener {
            startActivity(RepastScanActivity.newIntent(mContext, mStoreId))
        }
    }

    override fun processingLogic() {
        // The summary totals are fetched here for the initial day and again when a new date is
        // picked, and the order list is fetched separately.
        getOrderTotalInfo(mDataStr)
        getDayFoodsOrder()
    }

    private fun getOrderTotalInfo(data: String) {
        // Fills the five summary views from a single response; nothing on this screen shows a
        // failure of this request.
        repastApi.getOrderTotalInfo(mStoreId, "1", data).convertExecute(object : OnRequestListener<RepastOrderTotalInfoDataBean>(null) {
            override fun onSuccess(bean: RepastOrderTotalInfoDataBean) {
                mDayMonthOrderTitleTextView.text = "当日订单："
                mDayMonthOrderTextView.text = bean.totalOrderNum
                mTotalCloseOrderNumTextView.text = bean.totalCloseOrderNum
                mTotalOrderPriceTextView.text = "¥" + bean.totalOrderPrice
                mTotalCloseOrderPriceTextView.text = "¥" + bean.totalCloseOrderPrice
            }
        }, this)
    }

    private fun getDayFoodsOrder() {
        // Passes the selected day and the widget's current page, with two empty strings for the
        // other filters.
        repastApi.getTodayFoodsOrdersDelivery(mStoreId, mDataStr, "", "", mMyRecyclerView.currentPage.toString()).convertExecute(object : OnRequestListener<TodayFoodsOrdersDataBean>(this) {
            override fun onSuccess(bean: TodayFoodsOrdersDataBean) {
                // Success and failure both go through the list widget, which applies the page of
                // rows or the error state to the adapter.
                mMyRecyclerView.handlerSuccess(mRepastTodayOrderListAdapter, bean.list)
                mMyRecyclerView.setRefreshTextColor()
            }

            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                super.onFailed(isResultError, status, message)
                mMyRecyclerView.handlerError(mRepastTodayOrderListAdapter, status)
                mMyRecyclerView.setRefreshTextColor()
            }
        }, this)
    }

    private fun showTime() {
        val timeInMillis = System.currentTimeMillis()
        // The earliest selectable day is five 365-day years before now, or 157,680,000,000 ms;
        // leap days are not counted. The 1000L operand keeps the product in Long, so it cannot
        // overflow Int.
        val startTimeInMillis = timeInMillis - 1000L * 60 * 60 * 24 * 365 * 5
        val startDate = Calendar.getInstance()
        startDate.timeInMillis = startTimeInMillis
        val endDate = Calendar.getInstance()
        endDate.timeInMillis = timeInMillis
        val selectedDate = Calendar.getInstance()
        // Opens the picker on the day currently shown instead of today.
        selectedDate.time = Date(DateUtils.getTimeInMillis(mDataStr, "yyyy-MM-dd"))
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            LogUtil.e("date", date.time.toString() + "")
            mDataStr = DateUtils.getSimpleDateFormatFormat(date.time, "yyyy-MM-dd")
            mRightTextView.text = DateUtils.getSimpleDateFormatFormat(date.time, "MM-dd")
            // Setting the page back to 1 makes the next request load the new day's first page
            // instead of continuing the old day's paging.
            mMyRecyclerView.currentPage = 1
            getOrderTotalInfo(mDataStr)
            getDayFoodsOrder()
        }).setTitleText("请选择时间").setTitleSize(15).setTitleColor(-0x545455).setRangDate(startDate, endDate).setTitleBgColor(-0xa0a0b).setType(booleanArrayOf(true, true, true, false, false, false)).build()
        pvTime.setDate(selectedDate)
        pvTime.show()

    }

}

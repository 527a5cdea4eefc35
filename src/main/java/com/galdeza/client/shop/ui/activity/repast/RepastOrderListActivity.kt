/*
 * Shows one store's meal orders in two tabs, today's orders and all orders, each held in a
 * fragment, above a panel of order totals that slides up from the bottom. A tab click first
 * requests the totals for today or for a month; only a successful response calls expandHide, which
 * switches the tab or opens or closes the panel. The panel has two levels: a list of today's
 * per-food counts, and, after a food is tapped, that food's order detail by type.
 * setPopupWindowView moves between the levels, and the back image returns to the first.
 * mOrderType, isExpand, fragments, mStoreId and mDateStr are the state these steps share, and the
 * lifecycle overrides wrap each super call with tracing hooks.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.getRepastApi
import com.galdeza.client.shop.model.RepastOrderTotalInfoDataBean
import com.galdeza.client.shop.model.RepastTodayTotalListDataBean
import com.galdeza.client.shop.model.RepastTodayTypeDataBean
import com.galdeza.client.shop.ui.adapter.RepastTodayOrderTotalListAdapter
import com.galdeza.client.shop.ui.adapter.RepastTodayOrderTypeItemItemAdapter
import com.galdeza.client.shop.ui.fragment.RepastAllOrderListFragment
import com.galdeza.client.shop.ui.fragment.RepastTodayOrderListFragment
import com.galdeza.client.shop.utils.AnimalUtils
import com.galdeza.client.shop.utils.TextViewUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.DateUtils
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.PixelUtil
import com.galdeza.module.common.utils.SystemBarUtils
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit

import mehdi.sakout.fancybuttons.FancyButton

class RepastOrderListActivity : MyBaseActivity() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * Slot 0 holds the today-orders fragment and slot 1 the all-orders fragment, matching the
     * position values used by switchFragment, expandHide and mOrderType.
     */
    private val fragments: Array<Fragment?> = arrayOfNulls(2)

    /**
     * Tab currently shown, 0 for today and 1 for all; expandHide compares it with the requested
     * tab to choose between switching tabs and toggling the panel.
     */
    private var mOrderType = 0

    private lateinit var mValidateOrderFancyButton: FancyButton

    val storeId: String//门店ID
        get() = mStoreId

    /**
     * Filled from the launching intent in initView and empty if the extra is missing; the
     * food-count requests are skipped while it is empty.
     */
    private var mStoreId: String = ""

    /**
     * Month used for all-orders totals, set to the current "yyyy-MM" in processingLogic and
     * overwritten by every type "2" call to getOrderTotalInfo.
     */
    private var mDateStr: String = ""

    private lateinit var mBottomLineView: View
    private lateinit var mLinearLayout: LinearLayout
    /**
     * True while the totals panel is slid up; setTextViewStyle reads it to choose the animation
     * and the arrow icons.
     */
    private var isExpand = false
    private lateinit var mRepastTodayOrderTotalListAdapter: RepastTodayOrderTotalListAdapter
    private lateinit var mRepastTodayOrderTypeItemItemAdapter: RepastTodayOrderTypeItemItemAdapter

    /**
     * Fragments the system re-attaches, for example after the activity is recreated, are stored
     * back into their slots by type, so switchFragment hides and reuses them instead of adding
     * second copies. A slot that is already filled is left as it is.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragments[0] == null && fragment is RepastTodayOrderListFragment) {
            fragments[0] = fragment
        }
        if (fragments[1] == null && fragment is RepastAllOrderListFragment) {
            fragments[1] = fragment
        }
    }

    override fun loadViewLayout() {
        setContentView(R.layout.shop_activity_repast_order_list)
    }

    override fun initView() {
        mValidateOrderFancyButton = findViewById(R.id.mValidateOrderFancyButton)
        // The store id has to be read and the button looked up before switchFragment(0), because
        // the new fragment is built from both.
        mStoreId = intent?.extras?.getString(STORE_ID) ?: ""
        mBottomLineView = findViewById(R.id.mBottomLineView)
        switchFragment(0)

        mLinearLayout = findViewById(R.id.mLinearLayout)
        val translationY = mLinearLayout.translationY
        findViewById<LinearLayout>(R.id.mTotalLayout).visibility = View.VISIBLE
        // Starts the panel at the collapsed offset of 483 dp, the same value setTextViewStyle
        // animates back to when closing, so the screen opens with the panel closed.
        ObjectAnimator.ofFloat(mLinearLayout, "translationY", translationY, PixelUtil.dip2px(mContext, 483f) * 1.0f).apply {
            duration = 300
            start()
        }
        // Creates both list adapters; initListener then calls a method on
        // mRepastTodayOrderTotalListAdapter, which is lateinit and throws if that has not run yet.
        initPopupWindow()
    }

    override fun setStatusBar() {
        SystemBarUtils.setStatusBarTranslucent(this)
        SystemBarUtils.setStatusBarLightMode(this, true)
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.mLeftLinearLayout).setOnClickListener {
            dealTodayOrderClick()
        }

        findViewById<LinearLayout>(R.id.mRightLinearLayout).setOnClickListener {
            dealAllOrderClick()
        }

        mValidateOrderFancyButton.setOnClickListener {
            startActivity(RepastScanActivity.newIntent(mContext, mStoreId))
        }

        findViewById<TextView>(R.id.mTitleTextView).setOnClickListener {
            dealTodayOrderClick()
        }

        // This layout is only visible while the panel is open, so a tap here reaches the current
        // tab's handler with isExpand true, and that handler closes the panel.
        findViewById<RelativeLayout>(R.id.mBottomDialogLayout).setOnClickListener {
            if (mOrderType == 0) {
                dealTodayOrderClick()
            } else {
                dealAllOrderClick()
            }
        }

        findViewById<ImageView>(R.id.mBackImageView).setOnClickListener {
            setPopupWindowView("今日订单", "")
        }
        // Tapping a food in the first-level list opens the second level, titled with the food name
        // and loaded by the child's type.
        mRepastTodayOrderTotalListAdapter.setOnClickChildItemListener(object : RepastTodayOrderTotalListAdapter.OnClickChildItemListener {
            override fun onClickChildItem(position: Int, childItem: RepastTodayTotalListDataBean.ListBean.ChildrenBean) {
                setPopupWindowView(childItem.food_name, childItem.type)
            }
        })
    }

    override fun processingLogic() {
        mDateStr = DateUtils.getSimpleDateFormatFormat(System.currentTimeMillis(), "yyyy-MM")
    }

    /**
     * Hides whichever fragments exist, creates the requested one on first use, then shows it if it
     * was already added or adds it to mFrameLayout, all in one transaction. Positions other than 0
     * or 1 would leave fragment null and fail at the !! check.
     */
    private fun switchFragment(position: Int) {
        val ft = supportFragmentManager.beginTransaction()
        fragments[0]?.let { ft.hide(it) }
        fragments[1]?.let { ft.hide(it) }

        when (position) {
            0 -> {
                if (fragments[position] == null) {
                    fragments[position] = RepastTodayOrderListFragment.newInstance(mValidateOrderFancyButton, mStoreId)
                }
            }
            1 -> {
                if (fragments[position] == null) {
                    fragments[position] = RepastAllOrderListFragment.newInstance(mValidateOrderFancyButton, mStoreId)
                }
            }
        }

        val fragment = fragments[position]
        if (fragment!!.isAdded) {
            ft.show(fragment).commit()
        } else {
            ft.add(R.id.mFrameLayout, fragment).commit()
        }
    }

    /**
     * While closed, shows mTotalLayout and requests today's totals with type "1" and today's
     * "yyyy-MM-dd" date, and the response opens the panel. While open, it closes the panel at once
     * with no request.
     */
    private fun dealTodayOrderClick() {
        if (!isExpand) {
            findViewById<LinearLayout>(R.id.mTotalLayout).visibility = View.VISIBLE
            getOrderTotalInfo(true, "1", DateUtils.getSimpleDateFormatFormat(System.currentTimeMillis(), "yyyy-MM-dd"))
        } else {
            expandHide(0)
        }
    }

    /**
     * mTotalLayout is hidden on this tab. While the panel is closed, this requests the month
     * totals for mDateStr with type "2".
     */
    private fun dealAllOrderClick() {
        findViewById<LinearLayout>(R.id.mTotalLayout).visibility = View.GONE
        if (!isExpand) {
            getOrderTotalInfo(true, "2", mDateStr)
        } else {
            expandHide(1)
        }
    }

    /**
     * Trace: with mOrderType 0 and the panel closed, tapping all orders ends in expandHide(1),
     * which sees a different tab, keeps isExpand false and switches the fragment. A second tap
     * reaches expandHide(1) with the same tab and sets isExpand to true, opening the panel. So
     * changing tabs always leaves the panel closed.
     */
    fun expandHide(position: Int) {
        if (mOrderType != position) {
            isExpand = false
            switchFragment(position)
        } else {
            isExpand = !isExpand
        }
        mOrderType = position
        setTextViewStyle(position)
    }

    private fun setTextViewStyle(position: Int) {
        // Each animation starts from the current translationY, so a slide interrupted halfway
        // continues from where the panel is.
        val translationY = mLinearLayout.translationY
        if (isExpand) {
            AnimalUtils.startValidateOrderButtonAnimal(mContext, mValidateOrderFancyButton, false)
            findViewById<RelativeLayout>(R.id.mBottomDialogLayout).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.mBottomDialogLayout).isFocusable = true
            mLinearLayout.visibility = View.VISIBLE
            ObjectAnimator.ofFloat(mLinearLayout, "translationY", translationY, 0f).apply {
                duration = 300
                start()
            }
        } else {
            AnimalUtils.startValidateOrderButtonAnimal(mContext, mValidateOrderFancyButton, true)
            findViewById<RelativeLayout>(R.id.mBottomDialogLayout).visibility = View.GONE
            ObjectAnimator.ofFloat(mLinearLayout, "translationY", translationY, PixelUtil.dip2px(mContext, 483f) * 1.0f).apply {
                duration = 300
                start()
            }
        }

        // The tab that is not selected gets the grey closed arrow. The selected tab gets the
        // highlight color and a green arrow that shows whether the panel is open.
        TextViewUtils.setImageResources(mContext, R.mipmap.shop_repast_gray_arrow_unexpand, 5, (if (position == 0) findViewById(R.id.mRepastAllOrdersTextView) else findViewById<TextView>(R.id.mRepastTodayOrderTextView)))
        findViewById<TextView>(R.id.mRepastTodayOrderTextView).setTextColor(Color.parseColor(if (position == 0) "#FF28C1C6" else "#ff999999"))
        findViewById<TextView>(R.id.mRepastAllOrdersTextView).setTextColor(Color.parseColor(if (position == 0) "#ff999999" else "#FF28C1C6"))
        TextViewUtils.setImageResources(mContext, if (isExpand) R.mipmap.shop_repast_green_arrow_expand else R.mipmap.shop_repast_green_arrow_unexpand, 5, if (position == 0) findViewById<TextView>(R.id.mRepastTodayOrderTextView) else findViewById(R.id.mRepastAllOrdersTextView))
    }

    /**
     * isExpandHide false only refreshes the panel figures and leaves the tab and the panel state
     * unchanged. On failure, zeros are shown and expandHide is not called, so a failed request
     * never opens the panel.
     */
    fun getOrderTotalInfo(isExpandHide: Boolean, type: String, dataStr: String) {
        if ("2" == type) {
            mDateStr = dataStr
        }
        getRepastApi().getOrderTotalInfo(mStoreId, type, dataStr)
                .convertExecute(object : OnRequestListener<RepastOrderTotalInfoDataBean>(this@RepastOrderListActivity) {
                    override fun onSuccess(bean: RepastOrderTotalInfoDataBean) {
                        setPopupWindowData(type, bean)
                        if (isExpandHide) {
                            expandHide(if ("1" == type) 0 else 1)
                        }
                    }

                    override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                        super.onFailed(isResultError, status, message)
                        setPopupWindowData(type, null)
                    }
                }, this@RepastOrderListActivity)
    }

    private fun initPopupWindow() {
        findViewById<RecyclerView>(R.id.mTodayOrderTotalRecyclerView1).layoutManager = LinearLayoutManager(applicationContext)
        mRepastTodayOrderTotalListAdapter = RepastTodayOrderTotalListAdapter(R.layout.shop_item_repast_today_order_total, null)
        findViewById<RecyclerView>(R.id.mTodayOrderTotalRecyclerView1).adapter = mRepastTodayOrderTotalListAdapter

        findViewById<RecyclerView>(R.id.mTodayOrderTotalRecyclerView2).layoutManager = LinearLayoutManager(applicationContext)
        mRepastTodayOrderTypeItemItemAdapter = RepastTodayOrderTypeItemItemAdapter(R.layout.shop_item_repast_today_order_type_data, null)
        findViewById<RecyclerView>(R.id.mTodayOrderTotalRecyclerView2).adapter = mRepastTodayOrderTypeItemItemAdapter
    }

    /**
     * Always returns the panel to its first level, then fills the counts; a null bean, the failure
     * case, shows "0" in every field and "¥0" for the price.
     */
    fun setPopupWindowData(type: String, mRepastOrderTotalInfoDataBean: RepastOrderTotalInfoDataBean?) {
        setPopupWindowView("今日订单", "")
        findViewById<TextView>(R.id.mDayMonthOrderTitleTextView).text = if ("1" == type) "今日订单：" else "当月订单："
        findViewById<TextView>(R.id.mDayMonthOrderTextView).text = if (mRepastOrderTotalInfoDataBean == null) "0" else mRepastOrderTotalInfoDataBean.totalOrderNum
        findViewById<TextView>(R.id.mTodayNumTextView).text = if (mRepastOrderTotalInfoDataBean == null) "0" else mRepastOrderTotalInfoDataBean.totalNum
        findViewById<TextView>(R.id.mTotalCloseOrderNumTextView).text = if (mRepastOrderTotalInfoDataBean == null) "0" else mRepastOrderTotalInfoDataBean.totalCloseOrderNum
        findViewById<TextView>(R.id.mTotalCloseOrderPriceTextView).text = if (mRepastOrderTotalInfoDataBean == null) {
            "¥0"
        } else {
            "¥" + mRepastOrderTotalInfoDataBean.totalCloseOrderPrice
        }
    }

    /**
     * The title "今日订单" marks the first level: the back image is hidden and the food-count list
     * reloads after 300 ms, the same length as the slide animation. Any other title is treated as
     * a food name, and its detail is loaded by type.
     */
    private fun setPopupWindowView(title: String, type: String) {
        findViewById<ImageView>(R.id.mBackImageView).visibility = if ("今日订单" == title) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.mTitleTextView).text = title
        if ("今日订单" == title) {
            mLinearLayout.postDelayed({
                getDayFoodsOrderCount()
            }, 300)
        } else {
            getTodayFoodsOrdersByType(type)
        }
    }

    /**
     * The first level is made visible before the store-id check, so with an empty id it still
     * shows, keeping whatever list it last held.
     */
    private fun getDayFoodsOrderCount() {
        setLayoutVisible(true)
        if (TextUtils.isEmpty(mStoreId)) {
            return
        }
        getRepastApi().getTodayFoodsOrderCountDelivery(mStoreId)
                .convertExecute(object : OnRequestListener<RepastTodayTotalListDataBean>(null) {
                    override fun onSuccess(bean: RepastTodayTotalListDataBean) {
                        mRepastTodayOrderTotalListAdapter.replaceData(bean.list)
                    }
                }, this)
    }

    /**
     * The second level is made visible before the request, so it shows the previous food's rows
     * until replaceData swaps in the new list.
     */
    private fun getTodayFoodsOrdersByType(type: String) {
        setLayoutVisible(false)
        if (TextUtils.isEmpty(mStoreId)) {
            return
        }
        getRepastApi().getFoodsOrderDetailByTypeDelivery(mStoreId, type)
                .convertExecute(object : OnRequestListener<RepastTodayTypeDataBean>(this@RepastOrderListActivity) {
                    override fun onSuccess(bean: RepastTodayTypeDataBean) {
                        mRepastTodayOrderTypeItemItemAdapter.replaceData(bean.list)
                    }
                }, this)
    }

    /**
     * The header and list of one level are shown and the other level's pair is hidden, so exactly
     * one level is visible at a time.
     */
    private fun setLayoutVisible(isLevelOne: Boolean) {
        findViewById<View>(R.id.mHeaderLayout1).visibility = if (isLevelOne) View.VISIBLE else View.GONE
        findViewById<RecyclerView>(R.id.mTodayOrderTotalRecyclerView1).visibility = if (isLevelOne) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mHeaderLayout2).visibility = if (isLevelOne) View.GONE else View.VISIBLE
        findViewById<RecyclerView>(R.id.mTodayOrderTotalRecyclerView2).visibility = if (isLevelOne) View.GONE else View.VISIBLE
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so that the base class setup is included in the
        // traced span.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

    companion object {

        private const val STORE_ID = "store_id"

        /**
         * Puts the store id under STORE_ID, the key initView reads back; a launch without it
         * leaves mStoreId empty.
         */
        fun newIntent(context: Context, storeId: String): Intent {
            val intent = Intent(context, RepastOrderListActivity::class.java)
            val bundle = Bundle()
            bundle.putString(STORE_ID, storeId)
            intent.putExtras(bundle)
            return intent
        }
    }
}

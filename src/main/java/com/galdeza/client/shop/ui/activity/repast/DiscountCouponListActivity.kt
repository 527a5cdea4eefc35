/*
 * Lists the user's store coupons from the repast API and lets the user add them, open them for
 * editing, or switch them on and off. getStoreCoupon loads the list into the adapter on every
 * onResume and on pull to refresh. A switch tap goes through changeCouponState, which sends the
 * flipped state. Only after the server accepts it does the new state go into the same bean, and
 * the list is redrawn. The adapter is assigned in initView and must exist before initListener
 * registers its click and switch listeners.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.getRepastApi
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.DiscountCouponDataBean
import com.galdeza.client.shop.ui.adapter.DiscountCouponAdapter
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.base.widgets.HeaderBar
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.PixelUtil
import com.galdeza.module.common.utils.UserUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_discount_coupon_list.*

/**
 *优惠券列表
 **/
class DiscountCouponListActivity : MyBaseActivity() {
    private var mStoreId: String = ""
    // Created in initView with no data. getStoreCoupon fills it and changeCouponState redraws it.
    internal lateinit var mDiscountCouponAdapter: DiscountCouponAdapter
    override fun loadViewLayout() {
        setContentView(R.layout.activity_discount_coupon_list)
    }

    override fun initView() {
        val mHeaderBar = findViewById<HeaderBar>(R.id.mHeaderBar)
        // This is only a local, so initListener looks up the header bar again to attach the add
        // click.
        val rightTextView = mHeaderBar.rightTextView
        rightTextView.maxWidth = PixelUtil.dip2px(mContext, 120f)
        rightTextView.setTextSize(12.0F)
        mMyRecyclerView.layoutManager = LinearLayoutManager(mContext)
        // Pull to refresh is on and the loading-more flag is false, so one request returns the
        // whole list.
        mMyRecyclerView.setPullRefreshAndLoadingMoreEnabled(true, false)
        mDiscountCouponAdapter = DiscountCouponAdapter(R.layout.shop_item_discount_coupon, null)
        mMyRecyclerView.adapter = mDiscountCouponAdapter
    }

    override fun initListener() {
        //添加优惠券
        val headerBar = findViewById<HeaderBar>(R.id.mHeaderBar)
        val rightTV = headerBar.rightTextView
        rightTV.setOnClickListener {
            // Passes an empty id and mode 3. Item taps pass the coupon's id and mode 1.
            startActivity(
                ReviewEditAddDiscountCouponActivity.newIntent(mContext, "", 3)
            )
        }

        //下拉刷新
        mMyRecyclerView.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getStoreCoupon()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }
        })

        //跳转到优惠券编辑页
        mDiscountCouponAdapter.setOnItemClickListener { adapter, view, position ->
            val listBean = mDiscountCouponAdapter.data[position] as DiscountCouponDataBean?
            if (listBean != null) {
                startActivity(
                    ReviewEditAddDiscountCouponActivity.newIntent(mContext, listBean.id.toString(), 1)
                )
            } else {
                ToastManager.showShortToast("数据加载错误")
            }
        }

        //修改优惠券状态
        mDiscountCouponAdapter.setOnSwitchListener(object : DiscountCouponAdapter.OnSwitchListener {
            // Receives the bean whose switch was tapped. Its state field stays unchanged until the
            // server replies.
            override fun onSwitch(bean: DiscountCouponDataBean) {
                changeCouponState(bean)
            }
        })
    }

    override fun processingLogic() {
        // The !! throws if the activity was started without the store_id extra, so launch it
        // through newIntent.
        mStoreId = intent.getStringExtra(STORE_ID)!!
    }

    override fun onResume() {
        super.onResume()
        // Fetches again on every resume, so edits made in the coupon screen show when the user
        // comes back.
        getStoreCoupon()
    }

    /**
     * 获取优惠券信息
     */
    private fun getStoreCoupon() {
        // A null or empty uid becomes an empty string and ends the call here, so no request is
        // sent without a uid.
        var uid = UserUtils.getUid(this)
        if (uid.isNullOrEmpty()) {
            uid = ""
        }
        if (TextUtils.isEmpty(uid)) {
            return
        }
        val repastApi = getRepastApi()
        repastApi.getStoreCoupon(uid)
            .convertExecute(
                object :
                    OnRequestListener<List<DiscountCouponDataBean>>(this) {
                    override fun onSuccess(bean: List<DiscountCouponDataBean>) {
                        // The response body is the coupon list itself, and it goes straight to the
                        // adapter.
                        mMyRecyclerView.handlerSuccess(mDiscountCouponAdapter, bean)
                    }

                    override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                        super.onFailed(isResultError, status, message)
                        mMyRecyclerView.handlerError(mDiscountCouponAdapter, status)
                    }
                }, this
            )
    }

    /**
     * 修改优惠券状态
     */
    private fun changeCouponState(listBean: DiscountCouponDataBean) {
        // Flips the state. A state of 1 sends "2", and any other value, for example 2 or 0, sends
        // "1".
        val state = if (1 == listBean.state) "2" else "1"
        val repastApi = getRepastApi()
        // Prefixing an empty string turns the numeric id into a String.
        repastApi.changeCouponState("" + listBean.id, state)
            .convertExecute(
                object :
                    OnRequestListener<BaseResultDataBean>(this) {
                    override fun onSuccess(bean: BaseResultDataBean) {
                        // The bean changes only here. There is no onFailed override, so a failure
                        // is left to the base listener and the bean keeps its old state.
                        listBean.state = Integer.parseInt(state)
                        // Redraws every row so the switch shows the new state. parseInt gets only
                        // "1" or "2", so it cannot throw.
                        mDiscountCouponAdapter.notifyDataSetChanged()
                    }
                }, this
            )
    }


    companion object {
        private const val STORE_ID = "store_id"

        /**
         * Puts the store id under the key that processingLogic reads back.
         */
        fun newIntent(context: Context, storeId: String): Intent {
            val intent = Intent(context, DiscountCouponListActivity::class.java)
            intent.putExtra(STORE_ID, storeId)
            return intent
        }
    }
}

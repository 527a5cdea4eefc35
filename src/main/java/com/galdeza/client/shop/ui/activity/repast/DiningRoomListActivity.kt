/*
 * Shows the user's dining rooms from the repast API and opens the add and edit screens for them.
 * The header bar's right text view is the add button, and a tap on a list item opens the same edit
 * screen with that room's id. getFoodsStoreList reloads the list on every onResume and on pull to
 * refresh. Its response both fills the adapter and decides whether the add button shows. initView
 * must run before initListener, because the listeners use the lateinit text view and adapter that
 * initView assigns.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.getRepastApi
import com.galdeza.client.shop.model.FoodsStoreListDataBean
import com.galdeza.client.shop.ui.adapter.DiningRoomAdapter
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.base.widgets.HeaderBar
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.PixelUtil
import com.galdeza.module.common.utils.UserUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_dining_room_list.*

class DiningRoomListActivity : MyBaseActivity() {
    // The header's right text view, used as the add button. Each list response sets whether it is
    // visible.
    private lateinit var rightTextView: TextView
    private lateinit var mDiningRoomAdapter: DiningRoomAdapter
    private var mStoreId: String = ""

    override fun loadViewLayout() {
        setContentView(R.layout.activity_dining_room_list)
    }

    override fun initView() {
        val mHeaderBar = findViewById<HeaderBar>(R.id.mHeaderBar)
        rightTextView = mHeaderBar.rightTextView
        // Capped at 120dp, converted to pixels for the current screen density.
        rightTextView.maxWidth = PixelUtil.dip2px(mContext, 120f)
        rightTextView.setTextSize(12.0F)
        mMyRecyclerView.layoutManager = LinearLayoutManager(mContext)
        // Pull to refresh is on and the loading-more flag is false, so one request returns the
        // whole list.
        mMyRecyclerView.setPullRefreshAndLoadingMoreEnabled(true, false)
        // Starts with no data; handlerSuccess fills it after each successful fetch.
        mDiningRoomAdapter = DiningRoomAdapter(R.layout.shop_item_dining_room, null)
        mMyRecyclerView.adapter = mDiningRoomAdapter
    }

    override fun initListener() {
        //添加包厢
        rightTextView.setOnClickListener {
            // Passes an empty id and mode 3. Item taps below pass the room's id and mode 1.
            startActivity(ReviewEditAddDiningRoomActivity.newIntent(mContext, "", 3))
        }

        //下拉刷新
        mMyRecyclerView.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getFoodsStoreList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }
        })

        //修改包厢
        mDiningRoomAdapter.setOnItemClickListener { adapter, view, position ->
            val listBean = mDiningRoomAdapter.data[position] as FoodsStoreListDataBean.ListBean?
            if (listBean != null) {
                startActivity(ReviewEditAddDiningRoomActivity.newIntent(mContext, listBean.id, 1))
            } else {
                ToastManager.showShortToast("数据加载错误")
            }
        }
    }

    override fun processingLogic() {
        // The !! throws if the activity was started without the store_id extra, so launch it
        // through newIntent.
        mStoreId = intent.getStringExtra(STORE_ID)!!
    }

    override fun onResume() {
        super.onResume()
        // Fetches again on every resume, so changes made in the add or edit screen show when the
        // user comes back.
        getFoodsStoreList()
    }

    /**
     * 获取饭店列表
     */
    private fun getFoodsStoreList() {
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
        repastApi.getFoodsStoreList(uid)
            .convertExecute(
                object :
                    OnRequestListener<FoodsStoreListDataBean>(this) {
                    override fun onSuccess(bean: FoodsStoreListDataBean) {
                        mMyRecyclerView.handlerSuccess(mDiningRoomAdapter, bean.list)
                        // An isAdmin of 2 hides the add button. Any other value, for example 0 or
                        // 1, shows it.
                        rightTextView.visibility = if (2 == bean.isAdmin) View.GONE else View.VISIBLE
                    }

                    override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                        super.onFailed(isResultError, status, message)
                        // The base listener handles the message first. The recycler view then gets
                        // the status for its error handling.
                        mMyRecyclerView.handlerError(mDiningRoomAdapter, status)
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
            val intent = Intent(context, DiningRoomListActivity::class.java)
            intent.putExtra(STORE_ID, storeId)
            return intent
        }
    }
}

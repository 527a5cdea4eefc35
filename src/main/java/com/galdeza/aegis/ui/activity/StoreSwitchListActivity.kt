/*
 * Lists the user's stores with pull-to-refresh and closes on a tap. processingLogic and each
 * refresh call getFoodsStoreList, which feeds the result or the error into the list. A tapped
 * store's id goes out as a sticky StoreIdEvent before the screen finishes.
 */
package com.galdeza.aegis.ui.activity

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdeza.aegis.R
import com.galdeza.aegis.event.StoreIdEvent
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.FoodsStoreListDataBean
import com.galdeza.client.shop.ui.adapter.DiningRoomAdapter
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.widgets.MyRecyclerView
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.UserUtils
import org.greenrobot.eventbus.EventBus

/**
 * 门店切换: the restaurant's stores; the one picked becomes the store of the home page and the
 * workbench (StoreIdEvent, as the home page's store dialog posts it).
 */
class StoreSwitchListActivity : MyBaseActivity() {
    /**
     * Created with no data. Each successful request hands the store list to it through
     * handlerSuccess.
     */
    private val mStoreAdapter = DiningRoomAdapter(R.layout.shop_item_dining_room, null)
    /**
     * Lazy, so the lookup waits until first use rather than running at construction, when no
     * layout exists yet.
     */
    private val mRecyclerView: MyRecyclerView by lazy { findViewById<MyRecyclerView>(R.id.mStoreSwitchMyRecyclerView) }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_store_switch_list)
    }

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.setPullRefreshAndLoadingMoreEnabled(true, false)
        mRecyclerView.adapter = mStoreAdapter
    }

    override fun initListener() {
        mRecyclerView.setOnRefreshListener { getFoodsStoreList() }
        mStoreAdapter.setOnItemClickListener { _, _, position ->
            val store = mStoreAdapter.data[position]
            // postSticky keeps the event in EventBus, so a subscriber that registers after this
            // screen finishes still receives the latest store id.
            EventBus.getDefault().postSticky(StoreIdEvent(store.id))
            finish()
        }
    }

    override fun processingLogic() {
        getFoodsStoreList()
    }

    private fun getFoodsStoreList() {
        val uid = UserUtils.getUid(this)
        // With no uid, no request is made and the list keeps whatever it already shows.
        if (TextUtils.isEmpty(uid)) return
        // The !! cannot fail here, because TextUtils.isEmpty is true for null.
        repastApi.getFoodsStoreList(uid!!).convertExecute(object : OnRequestListener<FoodsStoreListDataBean>(this) {
            override fun onSuccess(bean: FoodsStoreListDataBean) {
                mRecyclerView.handlerSuccess(mStoreAdapter, bean.list)
            }

            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                // Calling super keeps the base listener's own failure handling before handlerError
                // receives the status.
                super.onFailed(isResultError, status, message)
                mRecyclerView.handlerError(mStoreAdapter, status)
            }
        }, this)
    }
}

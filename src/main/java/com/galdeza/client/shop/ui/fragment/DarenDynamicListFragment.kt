/*
 * Shows a paged list of dynamic items for the current user and merchant inside a view pager page.
 * onResume resets the recycler widget to page 1 and fetches; load-more fetches again with whatever
 * page the widget currently holds. Results and errors go to the widget's handlers, which fill the
 * adapter or show the no-data view. Each fetch and each navigation first resolves a merchant id
 * through CheckMerchantsIdUtils. The fragment registers with EventBus in initListener and
 * unregisters in onDestroy, and uses DarenDynamicBeanEvent to patch item state in place.
 */
package com.galdeza.client.shop.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galdeza.client.shop.R
import com.galdeza.client.shop.event.DarenDynamicBeanEvent
import com.galdeza.client.shop.event.ReleaseDynamicEvent
import com.galdeza.client.shop.ext.happyChinaApi
import com.galdeza.client.shop.model.DynamicDataBean
import com.galdeza.client.shop.ui.activity.daren.DynamicDesActivity
import com.galdeza.client.shop.ui.activity.daren.ReleaseDynamicActivity
import com.galdeza.client.shop.ui.adapter.NewHomeDarenAdapter
import com.galdeza.client.shop.utils.CheckMerchantsIdUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.fragment.ViewPageFragment
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.base.widgets.MyRecyclerView
import com.galdeza.module.common.utils.UserUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DarenDynamicListFragment : ViewPageFragment() {

    companion object {
        fun newInstance(): DarenDynamicListFragment {
            return DarenDynamicListFragment()
        }
    }

    private var mDynamicListMyRecyclerView: MyRecyclerView? = null

    /**
     * Created on first access in initView; activity!! throws if the fragment is not attached at
     * that point.
     */
    private val mNewHomeDarenAdapter: NewHomeDarenAdapter by lazy {
        NewHomeDarenAdapter(activity!!, R.layout.new_home_item_optimization_dynamic, null)
            .apply {
                mIsShowUserInfo = false
            }
    }

    /**
     * Inflated without a parent, so the root's layout params are not applied; its release button
     * is wired in initListener.
     */
    private val mNoDataView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.happy_china_view_daren_dynamic_no_data, null)
    }

    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.happy_china_fragment_daren_dynamic_list, container, false)
    }

    override fun initView() {
        mDynamicListMyRecyclerView = findViewById(R.id.mDynamicListMyRecyclerView)
        mDynamicListMyRecyclerView!!.apply {
            // Pull-to-refresh is off and load-more is on, so the onRefresh handler below is
            // registered but not triggered by a pull gesture.
            setPullRefreshAndLoadingMoreEnabled(false, true)
            setDefaultEmptyViewSuccessNoDataView(mNoDataView)
            adapter = mNewHomeDarenAdapter
        }
    }

    override fun initListener() {
        // EventBus throws if the same subscriber is registered twice, so the check keeps repeated
        // initListener calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mDynamicListMyRecyclerView?.apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    getDynamicList()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    getDynamicList()
                }
            })
        }

        mNewHomeDarenAdapter.setOnItemClickListener { _, _, position ->
            val item = mNewHomeDarenAdapter.data[position]
            // A null item shows an error toast instead of opening the detail screen; a null id is
            // sent as an empty string.
            if (item != null) {
                CheckMerchantsIdUtils.checkMerchantsId(this) { mid ->
                    startActivity(DynamicDesActivity.newIntent(context!!, item.id ?: "", mid))
                }
            } else {
                ToastManager.showShortToast("网络加载错误")
            }
        }

        mNoDataView.findViewById<View>(R.id.mGoReleaseFancyButton).setOnClickListener {
            CheckMerchantsIdUtils.checkMerchantsId(this) { mid ->
                startActivity(ReleaseDynamicActivity.newIntent(context!!, mid))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resetting to page 1 on every resume reloads the list from the start after returning from
        // the detail or release screens.
        mDynamicListMyRecyclerView?.currentPage = 1
        getDynamicList()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun getDynamicList() {
        CheckMerchantsIdUtils.checkMerchantsId(this) { mid ->
            val currentUid = UserUtils.getUid(context!!)
            // The page number is sent as a string taken from the widget's current page.
            happyChinaApi.shopUserDynamicList(
                currentUid,
                mid,
                mDynamicListMyRecyclerView?.getCurrentPage().toString(),
                "all"
            )
                .convertExecute(object : OnRequestListener<DynamicDataBean>(this) {
                    override fun onSuccess(bean: DynamicDataBean) {
                        // Whether the list is shown or the no-data view appears for an empty list
                        // is decided inside handlerSuccess.
                        mDynamicListMyRecyclerView?.handlerSuccess(mNewHomeDarenAdapter, bean.list)
                    }

                    override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                        // The base listener's failure handling runs first, then the widget shows
                        // its error state for the given status.
                        super.onFailed(isResultError, status, message)
                        mDynamicListMyRecyclerView?.handlerError(mNewHomeDarenAdapter, status)
                    }
                }, this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(event: ReleaseDynamicEvent) {
    }

    /**人气动态数据更新*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyItemData(event: DarenDynamicBeanEvent) {
        // Only the first item whose id matches is updated; for example, an event with id "5" and
        // state 1 sets state 1 on the first item with id "5", then the whole list is redrawn.
        if (mNewHomeDarenAdapter.data.size > 0) {
            for (item in mNewHomeDarenAdapter.data) {
                if (item.id == event.id) {
                    item.state = event.state
                    mNewHomeDarenAdapter.notifyDataSetChanged()
                    break
                }
            }
        }
    }

    override fun refreshOnceData() {

    }

    override fun processingLogic() {

    }

}

/*
 * Shows a paged list of refund orders for the current user inside a view pager tab.
 * processingLogic builds the adapter. After that, the refresh and load-more callbacks from
 * initListener both call getNetData. getNetData asks for the page held by
 * mRecyclerView.currentPage and passes the result or the failure status to the recycler view
 * together with that adapter. No state filter is read or sent.
 */
package com.galdeza.client.shop.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.shopOrderApi
import com.galdeza.client.shop.model.RebackOrderListBean
import com.galdeza.client.shop.ui.adapter.ReBackOrderListAdapter
import com.galdeza.client.shop.utils.ZLDateUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.activity.BaseActivity
import com.galdeza.module.common.utils.UserUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_tab_order_reback_list.*

class ShopOrderRebackListFragment : ShopViewPageFragment() {

  // Assigned in processingLogic; getNetData and filterRefreshData read it, so calling either
  // before that step throws.
  private lateinit var mOrderListAdapter: ReBackOrderListAdapter
  private var isShop: Boolean = true

  override fun loadViewLayout(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_tab_order_reback_list, container, false);
  }

  override fun initView() {
    mRecyclerView.layoutManager = LinearLayoutManager(context)
    mRecyclerView.setPullRefreshAndLoadingMoreEnabled(true, true)
  }

  override fun initListener() {
    ZLDateUtils.initCurrentTime()
    mRecyclerView.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

      override fun onLoadMore(refreshLayout: RefreshLayout) {
        getNetData()
      }

      override fun onRefresh(refreshLayout: RefreshLayout) {
        getNetData()
      }

    })
  }

  override fun processingLogic() {
    mOrderListAdapter =
        ReBackOrderListAdapter(
          activity as BaseActivity,
          R.layout.item_reback_order_list,
          null
        )
    mRecyclerView!!.adapter = mOrderListAdapter
  }

  fun prepareRefreshOnceData() {
    // Refreshes only when the tab is visible and its view is ready, so a hidden tab waits until
    // both flags are true.
    if (isVisibleToUser && isViewInitiated) {
      refreshOnceData()
    }
  }

  override fun refreshOnceData() {
    mRecyclerView?.refresh()
  }

  fun filterRefreshData(isShop: Boolean) {
    this.isShop = isShop
    // Empties the shown rows and resets isDataInitiated so the list counts as not loaded; the new
    // data comes only from a later refresh.
    mOrderListAdapter.replaceData(arrayListOf())
    isDataInitiated = false
  }

  private fun getNetData() {
    // Refresh and load-more both land here, and mRecyclerView.currentPage picks which page is
    // requested. A missing uid is sent as an empty string.
    shopOrderApi.refundList(UserUtils.getUid(context!!) ?: "", mRecyclerView.currentPage.toString())
        .convertExecute(object : OnRequestListener<List<RebackOrderListBean>>(this) {

          override fun onSuccess(bean: List<RebackOrderListBean>) {
            mRecyclerView.handlerSuccess(mOrderListAdapter, bean)
          }

          override fun onFailed(isResultError: Boolean, status: Int, message: String) {
            // The base failure handling runs first, then the recycler view receives the status
            // along with the adapter.
            super.onFailed(isResultError, status, message)
            mRecyclerView.handlerError(mOrderListAdapter, status)
          }

        }, this)
  }

  companion object {

    /**
     * Sets no arguments, since the refund request needs only the uid and the page number.
     */
    fun newInstance(): ShopOrderRebackListFragment {
      val fragment = ShopOrderRebackListFragment()
      return fragment
    }
  }
}

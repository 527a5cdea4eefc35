/*
 * Shows one paged list of shop orders, filtered by a state string, inside a view pager tab.
 * newInstance puts the state into the arguments. processingLogic reads it and builds the adapter.
 * Only after that can the refresh and load-more callbacks set in initListener fetch pages. Both
 * callbacks go through getNetData, which hands the result or the failure status to the recycler
 * view together with that adapter.
 */
package com.galdeza.client.shop.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.shopOrderApi
import com.galdeza.client.shop.model.OrderListBean
import com.galdeza.client.shop.ui.adapter.OrderListAdapter
import com.galdeza.client.shop.utils.ZLDateUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.activity.BaseActivity
import com.galdeza.module.common.utils.UserUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_tab_order_list.*

class ShopOrderListFragment : ShopViewPageFragment() {
  private var state: String = ""
  private var isShop: Boolean = true
  private lateinit var mOrderListAdapter: OrderListAdapter

  override fun loadViewLayout(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_tab_order_list, container, false)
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
    // Throws if the fragment was built without arguments, for example by the plain constructor
    // instead of newInstance; a missing "state" key becomes an empty string.
    state = arguments!!.getString("state") ?: ""
    mOrderListAdapter =
        OrderListAdapter(activity as BaseActivity, state, true, R.layout.item_order_list, null, "")
    mRecyclerView!!.adapter = mOrderListAdapter
  }

  // Refreshes only when the tab is visible and its view is already set up, so a hidden or not yet
  // inflated tab does nothing here.
  fun prepareRefreshOnceData() {
    if (isVisibleToUser && isViewInitiated) {
      refreshOnceData()
    }
  }

  override fun refreshOnceData() {
    mRecyclerView?.refresh()
  }

  // Clears the rows on screen and resets isDataInitiated so the data counts as not yet loaded; no
  // request is sent from here.
  fun filterRefreshData(isShop: Boolean) {
    this.isShop = isShop
    mOrderListAdapter.replaceData(arrayListOf())
    isDataInitiated = false
  }

  private fun getNetData() {
    // Pull-to-refresh and load-more share this request, so the page sent is whatever
    // mRecyclerView.currentPage holds at that moment. A missing uid is sent as an empty string,
    // and the second argument is always empty.
    shopOrderApi.orders(UserUtils.getUid(context!!) ?: "", "", state, mRecyclerView.currentPage.toString())
        .convertExecute(object : OnRequestListener<List<OrderListBean>>(this) {

          override fun onSuccess(bean: List<OrderListBean>) {
            mRecyclerView.handlerSuccess(mOrderListAdapter, bean)
          }

          override fun onFailed(isResultError: Boolean, status: Int, message: String) {
            // The base listener's failure handling runs first, then the status is passed on to the
            // recycler view with the adapter.
            super.onFailed(isResultError, status, message)
            mRecyclerView.handlerError(mOrderListAdapter, status)
          }

        }, this)
  }

  companion object {

    fun newInstance(state: String): ShopOrderListFragment {
      val fragment = ShopOrderListFragment()
      fragment.arguments = newBundle(state)
      return fragment
    }

    private fun newBundle(state: String): Bundle {
      val bundle = Bundle()
      bundle.putString("state", state)
      return bundle
    }
  }
}

/*
 * Shows a paged vertical list of goods fetched for the id given at creation, with pull-to-refresh
 * and load-more both re-running one request. Tapping a row stores that row in a static field on
 * RelevanceGoodsActivity and redraws the list, and onResume redraws it again. The adapter is
 * created in initView and is then used by the listeners, the request callbacks and onResume.
 */
package com.galdeza.client.shop.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.getGoodsApi
import com.galdeza.client.shop.model.RelevanceGoodsDataBean
import com.galdeza.client.shop.ui.activity.RelevanceGoodsActivity
import com.galdeza.client.shop.ui.adapter.RelevanceGoodsAdapter
import com.galdeza.client.shop.utils.CheckMerchantsIdUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.fragment.ReuseViewFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_relevance_goods.*

class RelevanceGoodsFragment : ReuseViewFragment() {

    companion object {
        fun newInstance(id: String): RelevanceGoodsFragment {
            val goodsFragment = RelevanceGoodsFragment()
            // mId is kept in the arguments, so a fragment recreated by the system keeps it.
            goodsFragment.arguments = Bundle().apply { putString("id", id) }
            return goodsFragment
        }
    }

    // This is lateinit and is only set in initView, so any use before initView runs would throw.
    private lateinit var mRelevanceGoodsAdapter: RelevanceGoodsAdapter
    // Missing arguments give an empty string, which is then sent as the id in the request.
    private val mId get() = arguments?.getString("id") ?: ""

    override fun loadViewLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_relevance_goods, container, false)
    }

    override fun initView() {
        // Refresh and load-more both start enabled, and only the empty-result branch in getNetData
        // turns them off.
        mMyRecyclerView.setPullRefreshAndLoadingMoreEnabled(true, true)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mMyRecyclerView.layoutManager = linearLayoutManager

        mRelevanceGoodsAdapter =
            RelevanceGoodsAdapter(R.layout.item_relevance_goods, null)
        mMyRecyclerView.adapter = mRelevanceGoodsAdapter
    }

    override fun initListener() {
        // The chosen row goes into a shared static field on RelevanceGoodsActivity rather than
        // into the adapter, and the whole list is then redrawn.
        mRelevanceGoodsAdapter.setOnItemClickListener { _, _, position ->
            RelevanceGoodsActivity.mRelevanceGoodsDataBean =
                mRelevanceGoodsAdapter.data[position]
            mRelevanceGoodsAdapter.notifyDataSetChanged()
        }
        // Refresh and load-more run the same request. The difference lies only in the currentPage
        // and loadSize the list view holds when the request is built.
        mMyRecyclerView.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getNetData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getNetData()
            }

        })
    }

    override fun processingLogic() {
        getNetData()
    }

    private fun getNetData() {
        // The request is only built inside this callback, and the value it passes in becomes the
        // first argument of getGoodsList.
        CheckMerchantsIdUtils.checkMerchantsId(this) {
            getGoodsApi().getGoodsList(
                it,
                "1",
                mId,
                "",
                mMyRecyclerView.currentPage.toString(),
                mMyRecyclerView.loadSize.toString(),
                "2"
            ).convertExecute(object : OnRequestListener<List<RelevanceGoodsDataBean>>(this) {
                override fun onSuccess(bean: List<RelevanceGoodsDataBean>) {
                    // An empty page with no rows shown yet turns off both refresh and load-more and
                    // shows the empty view, so no further requests come from pulling.
                    if (bean.isNotEmpty() || mRelevanceGoodsAdapter.data.isNotEmpty()) {
                        // A non-empty page, or an empty page after rows are already shown, is
                        // handed to the list view together with the adapter.
                        mMyRecyclerView.handlerSuccess(mRelevanceGoodsAdapter, bean)
                    } else {
                        mMyRecyclerView.setPullRefreshAndLoadingMoreEnabled(false, false)
                        mMyRecyclerView.emptyView =
                            LayoutInflater.from(context)
                                .inflate(R.layout.view_goods_menu_empty, null)
                    }
                }

                override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                    // On any failure, only the status goes to the list view, and the empty-view
                    // branch above is never reached.
                    mMyRecyclerView.handlerError(mRelevanceGoodsAdapter, status)
                }

            })
        }

    }

    override fun onResume() {
        super.onResume()
        // Redraws on return so the rows reflect any change to the shared selection made while the
        // fragment was not shown.
        mRelevanceGoodsAdapter.notifyDataSetChanged()
    }

}

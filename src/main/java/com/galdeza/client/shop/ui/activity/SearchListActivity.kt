/*
 * Runs an order search screen. The keyword comes in the launch intent, fills the search box and
 * drives paged order requests whose results fill a refreshable list. Submitting a query clears the
 * list, stores the new keyword and requests again. Pull-to-refresh, load-more and returning from
 * another activity all re-request with the current keyword. Each request takes its page number
 * from the list view's currentPage.
 */
package com.galdeza.client.shop.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.shopOrderApi
import com.galdeza.client.shop.model.OrderListBean
import com.galdeza.client.shop.ui.adapter.OrderListAdapter
import com.galdeza.client.shop.utils.SearchViewUtil
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.UserUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_search_list.*

class SearchListActivity : MyBaseActivity() {
    companion object {
        const val KEYWORD_STR = "keyword_str"

        /**
         * Puts the keyword into the extras under KEYWORD_STR. FLAG_ACTIVITY_NEW_TASK lets a
         * non-activity context start this screen.
         */
        fun newInstance(context: Context?, keyword: String?): Intent {
            val intent = Intent(context, SearchListActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val bundle = Bundle()
            bundle.putString(KEYWORD_STR, keyword)
            intent.putExtras(bundle)
            return intent
        }
    }

    /**
     * 关键字
     */
    private var mKeyword: String? = null

    private var pageNo = 1

    private var adapter: OrderListAdapter? = null

    override fun loadViewLayout() {
        setContentView(R.layout.activity_search_list)
    }

    override fun initView() {
        // The caller must supply a keyword. getNetData asserts mKeyword is non-null when
        // processingLogic runs the first request.
        intent.extras?.apply {
            mKeyword = getString(KEYWORD_STR)
        }
        mMyRecyclerView.setPullRefreshAndLoadingMoreEnabled(true, true)
        mMyRecyclerView.setLayoutManager(LinearLayoutManager(this))
        // The adapter gets the starting keyword here and an updated one after each successful
        // response.
        adapter = OrderListAdapter(this, "0", false, R.layout.item_order_list, null, mKeyword)
        mMyRecyclerView.setAdapter(adapter!!)

        val searchTextView = mSearchView.findViewById<View>(R.id.search_src_text) as SearchView.SearchAutoComplete
        searchTextView.setTextColor(0xff808080.toInt())
        searchTextView.textSize = 13f
        SearchViewUtil.setNoLine(mSearchView)
        SearchViewUtil.setSearchView(mSearchView)
        mSearchView.setQueryHint("请输入关键字…")

        // Passing false only fills the box without firing onQueryTextSubmit, so the first load
        // comes only from processingLogic.
        mSearchView.setQuery(mKeyword, false)
    }

    override fun initListener() {
        mBackImageView.setOnClickListener {
            finish()
        }
        mSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Emptying the list first keeps rows from the previous keyword off screen. The
                // itemCount check skips the replace when the list is already empty.
                if (adapter != null && adapter?.itemCount ?: 0 > 0) {
                    adapter?.replaceData(ArrayList<OrderListBean>())
                }
                mKeyword = query
                pageNo = 1
                getNetData()
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })
        // Refresh and load-more share one request. The page fetched and how results merge are
        // decided by mMyRecyclerView's currentPage and handlerSuccess.
        mMyRecyclerView.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getNetData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getNetData()
            }
        })
        mSearchView.setOnClickListener {
            SearchViewUtil.setSearchView(mSearchView)
        }
    }

    override fun processingLogic() {
        getNetData()
    }

    // Every return with a result reloads the current page, whatever the requestCode or resultCode.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getNetData()
    }

    private fun getNetData() {
        // A 41-character keyword only shows the toast and sends no request. A 40-character keyword
        // goes through.
        if (mKeyword!!.length > 40) {
            ToastManager.showShortToast("订单搜索内容字数不能超过40字")
        } else {
            // The user id must be non-null because of the assertion. The page is sent as text
            // built from mMyRecyclerView.currentPage.
            shopOrderApi.orders(
                UserUtils.getUid(mContext)!!,
                "",
                "",
                "${mMyRecyclerView.currentPage}",
                "",
                mKeyword!!
            ).convertExecute(object : OnRequestListener<List<OrderListBean>>(this) {
                override fun onSuccess(listBeans: List<OrderListBean>) {
                    // The adapter gets the keyword before handlerSuccess hands it the new rows.
                    adapter?.setKeyword(mKeyword)
                    mMyRecyclerView.handlerSuccess(adapter!!, listBeans)
                    mSearchView.clearFocus()
                }

                override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                    super.onFailed(isResultError, status, message)
                    // super.onFailed runs first, then the list handles the error with the status
                    // code.
                    mMyRecyclerView.handlerError(adapter, status)
                }
            }, this)
        }
    }
}

/*
 * Shows a store's menu items, loaded from repastApi page by page with the adapter's lastId as the
 * cursor, and opens the add/edit and detail pages from the list. processingLogic reads the store
 * id from the intent and loads the first page, so the store id must be set before any request is
 * made. Refresh and the no-network retry both load again with an empty minId, and load-more passes
 * the last loaded id. Returning from the add or edit page with result data refreshes the whole
 * list, and both success and failure are handed to the recycler view's handlers.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.HeadOfficeMenuDataBean
import com.galdeza.client.shop.ui.adapter.HeadOfficeMenuAdapter
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_menu_list.*

/**
 * 功能:菜单列表
 */
class MenuListActivity : MyBaseActivity() {

    private lateinit var mHeadOfficeMenuAdapter: HeadOfficeMenuAdapter
    private var mStoreId: String = ""

    override fun loadViewLayout() {
        setContentView(R.layout.activity_menu_list)
    }

    override fun initView() {
        mHeaderBar.rightTextView.textSize = 12f
        mMyRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mHeadOfficeMenuAdapter = HeadOfficeMenuAdapter(R.layout.shop_item_head_office_menu, null)
        mMyRecyclerView.adapter = mHeadOfficeMenuAdapter
    }

    override fun initListener() {
        mHeaderBar.setRightListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A null bean opens AddEditFoodsMenuActivity in add mode, while the edit listener
                // below passes the tapped item's bean instead.
                startActivityForResult(AddEditFoodsMenuActivity.newIntent(mContext, mStoreId, null), REQUEST_CODE_ADD)
            }
        })
        mMyRecyclerView.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // An empty minId requests the list from the start rather than after some item.
                getStoreFoodsMenu("")
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Paging is by cursor: the adapter's lastId tells the server where the next page
                // begins.
                getStoreFoodsMenu(mHeadOfficeMenuAdapter.lastId)
            }
        })
        mMyRecyclerView.setOnNoNetViewClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getStoreFoodsMenu("")
            }
        })
        mHeadOfficeMenuAdapter.setOnEditClickListener(object : HeadOfficeMenuAdapter.OnEditClickListener {
            override fun OnEditClick(position: Int, bean: HeadOfficeMenuDataBean.ListBean?) {
                clickPosition = position
                startActivityForResult(AddEditFoodsMenuActivity.newIntent(mContext, mStoreId, bean), REQUEST_CODE_EDIT)
            }

        })
        mHeadOfficeMenuAdapter.setOnItemClickListener { adapter, view, position ->
            mHeadOfficeMenuAdapter.data[position]?.also {
                startActivity(TakeOutGoodsDetailActivity.newIntent(mContext,it))
            } ?: ToastManager.showShortToast("网络数据错误")
        }
    }

    override fun processingLogic() {
        // The !! throws if the activity was started without STORE_ID, so it should be launched
        // through newIntent.
        mStoreId = intent.getStringExtra(STORE_ID)!!
        getStoreFoodsMenu("")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a non-null data Intent triggers a refresh; resultCode is not looked at, and a
        // return without data leaves the list as it is.
        if (data != null) {
            when (requestCode) {
                REQUEST_CODE_ADD -> {
                    mMyRecyclerView.refresh()
                }
                REQUEST_CODE_EDIT -> {
                    mMyRecyclerView.refresh()
                }
            }
        }

    }

    private fun getStoreFoodsMenu(minId: String) {
        repastApi.getStoreFoodsMenu(mStoreId, "2", "1", minId)
                .convertExecute(object : OnRequestListener<HeadOfficeMenuDataBean>(this) {
                    override fun onSuccess(t: HeadOfficeMenuDataBean) {
                        // handlerSuccess receives the page's list and the adapter, and the same
                        // call serves both refresh and load-more.
                        mMyRecyclerView.handlerSuccess(mHeadOfficeMenuAdapter, t.list)
                    }

                    override fun onFailed(isResultError: Boolean, status: Int, error: String) {
                        super.onFailed(isResultError, status, error)
                        // The status code goes to handlerError, after the base listener's own
                        // failure handling has run.
                        mMyRecyclerView.handlerError(mHeadOfficeMenuAdapter, status)
                    }
                }, this)
    }

    private var clickPosition = 0

    companion object {
        /**
         * The two request codes tell add and edit results apart, though both currently lead to a
         * full refresh.
         */
        const val REQUEST_CODE_ADD = 10001
        const val REQUEST_CODE_EDIT = 10002
        private const val STORE_ID = "store_id"


        /**
         * The store id is put directly on the Intent under STORE_ID, where processingLogic reads
         * it back.
         */
        fun newIntent(context: Context, storeId: String): Intent {
            val intent = Intent(context, MenuListActivity::class.java)
            intent.putExtra(STORE_ID, storeId)
            return intent
        }
    }
}

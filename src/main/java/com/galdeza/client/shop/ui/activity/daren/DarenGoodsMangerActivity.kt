/*
 * Shows the merchant's goods as a sortable, paged list and opens the add, edit, detail and search
 * screens from it. Sorting state lives in two fields, isNewestClick and priceState. Each load path
 * (resume, pull refresh, load more and the two sort headers) turns that state into a type code of
 * "1", "2" or "3" and passes it to getNetData. getNetData gets the merchant id from
 * CheckMerchantsIdUtils, requests the page the list reports, and hands the result or error back to
 * the list together with mAdapter.
 */
package com.galdeza.client.shop.ui.activity.daren

import android.content.Context
import android.content.Intent
import android.view.View
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.goodsApi
import com.galdeza.client.shop.model.RelevanceGoodsDataBean
import com.galdeza.client.shop.ui.activity.CommoditySearchActivity
import com.galdeza.client.shop.ui.activity.GoodsDetailActivity
import com.galdeza.client.shop.ui.adapter.DarenGoodsManagerAdapter
import com.galdeza.client.shop.utils.CheckMerchantsIdUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_daren_goods_manager.*

/**
 * 达人商品管理页面
 */
class DarenGoodsMangerActivity : MyBaseActivity() {


    // The intent carries no extras, so the screen needs no arguments to start.
    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, DarenGoodsMangerActivity::class.java)
        }
    }

    // Built with null data when the activity object is constructed; rows only appear once
    // handlerSuccess feeds a loaded page into it.
    val mAdapter = DarenGoodsManagerAdapter(this, R.layout.item_daren_goods_manager, null)

    override fun loadViewLayout() {
        setContentView(R.layout.activity_daren_goods_manager)
    }

    override fun initView() {
        mGoodsManagerListRv.adapter = mAdapter

        // This view is handed to the list as its view for a successful load that returns no goods;
        // its button opens the same add screen, with the true flag, as the header bar.
        val emptyView = View.inflate(applicationContext, R.layout.view_goods_manager_success_no_data, null)
        //添加商品按钮
        emptyView.findViewById<View>(R.id.mGoodsManagerNoDataAddGoodsButtonFb).setOnClickListener {
            startActivity(DarenGoodsAddAndEditActivity.newIntent(applicationContext, true))
        }
        mGoodsManagerListRv.setDefaultEmptyViewSuccessNoDataView(emptyView)
        // Both gestures end up in the OnRefreshLoadMoreListener below, and the list's currentPage
        // and loadSize are what getNetData sends as paging values.
        mGoodsManagerListRv.setPullRefreshAndLoadingMoreEnabled(true, true)
    }

    // Only one sort is active at a time: tapping timeChange resets priceState to 1, and tapping
    // priceChange clears this flag.
    private var isNewestClick: Boolean = false  //true时"最新"排序选中
    private var priceState = 1  //1价格未点击  2点击从低到高  3从高到低

    override fun initListener() {

        //新增商品
        mGoodsManagerHeaderBar.setRightListener(View.OnClickListener {
            startActivity(DarenGoodsAddAndEditActivity.newIntent(applicationContext, true))
        })

        // Search is a separate screen and does not change this list's sort state.
        searchGoods.setOnClickListener{

            CommoditySearchActivity.startActivity(this, "Commodity")
        }

        //跳转到商品详情
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item: RelevanceGoodsDataBean = adapter.getItem(position) as RelevanceGoodsDataBean
            // Only the item's id is passed on; the detail screen receives nothing else from this
            // row.
            startActivity(GoodsDetailActivity.newInstance(applicationContext, item.id))
        }

        //编辑商品
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item: RelevanceGoodsDataBean = adapter.getItem(position) as RelevanceGoodsDataBean
            // The edit button and both shelf-status buttons all open the add/edit screen in edit
            // mode (false) for this item's id.
            when (view.id) {
            //编辑商品
                R.id.mGoodsManagerGoodsEditButtonTv -> {
                    startActivity(DarenGoodsAddAndEditActivity.newIntent(applicationContext, false, item.id))
                }
                //上架下架
                R.id.mGoodsManagerGoodsNoPutAwayTv, R.id.mGoodsManagerGoodsPutAwayTv -> {
                    startActivity(DarenGoodsAddAndEditActivity.newIntent(applicationContext, false, item.id))
                }
                else -> {
                }
            }
        }

        // Refresh and load more map the state to a type code in the same way: newest takes
        // priority and gives "1", then priceState 2 gives "2", 3 gives "3", and anything else
        // gives "1". For example, with isNewestClick false and priceState 3, a pull refresh
        // requests type "3".
        mGoodsManagerListRv.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                if (isNewestClick) {
                    getNetData("1")
                } else {
                    when (priceState) {
                        2 -> {
                            getNetData("2")
                        }
                        3 -> {
                            getNetData("3")
                        }
                        else -> {
                            getNetData("1")
                        }
                    }

                }
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                if (isNewestClick) {
                    getNetData("1")
                } else {
                    when (priceState) {
                        2 -> {
                            getNetData("2")
                        }
                        3 -> {
                            getNetData("3")
                        }
                        else -> {
                            getNetData("1")
                        }
                    }
                }
            }
        })

        timeChange.setOnClickListener {
            // The price header is first reset to grey with the unchecked icon, so switching to
            // newest never leaves an arrow showing.
            priceChange.setTextColor(resources.getColor(R.color.unnewsest))
            val drawable = resources.getDrawable(R.mipmap.unchecked)
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            priceChange.setCompoundDrawables(null, null,
                    drawable, null)
            // Tapping "newest" toggles it and resets the price sort and its icon to unchecked.
            isNewestClick = !isNewestClick
            priceState = 1
            if (isNewestClick)
                timeChange.setTextColor(resources.getColor(R.color.newest))
            else
                timeChange.setTextColor(resources.getColor(R.color.unnewsest))
            // Type "1" is requested here whether the toggle has just turned newest on or off.
            getNetData("1")
        }

        // Each tap moves priceState through 1→2→3→1 and loads the matching code. From the
        // unchecked state, the first tap shows the low-to-high icon and loads "2", the second
        // shows high-to-low and loads "3", and the third returns to unchecked and loads "1".
        priceChange.setOnClickListener {
            if (isNewestClick)
                isNewestClick = false
            // The newest label goes grey on every price tap, because any price tap clears the
            // newest flag.
            timeChange.setTextColor(resources.getColor(R.color.unnewsest))
            when (priceState) {
                1 -> {
                    priceState = 2
                    val drawable = resources.getDrawable(R.mipmap.lowhigh)
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    priceChange.setTextColor(resources.getColor(R.color.newest))
                    priceChange.setCompoundDrawables(null, null,
                            drawable, null)
                    getNetData("2")
                }
                2 -> {
                    val drawable = resources.getDrawable(R.mipmap.highlow)
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    priceState = 3
                    priceChange.setTextColor(resources.getColor(R.color.newest))
                    priceChange.setCompoundDrawables(null, null,
                            drawable, null)
                    getNetData("3")
                }
                else -> {
                    priceState = 1
                    val drawable = resources.getDrawable(R.mipmap.unchecked)
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    priceChange.setTextColor(resources.getColor(R.color.unnewsest))
                    priceChange.setCompoundDrawables(null, null,
                            drawable, null)
                    getNetData("1")
                }
            }

        }
    }

    override fun processingLogic() {

    }

    override fun onResume() {
        super.onResume()
        // Runs on first show and on every return, for example after the add/edit screen closes,
        // and always requests type "1".
        getNetData("1")
    }

    private fun getNetData(type: String) {
        // The request is only issued inside this callback, once a merchant id has been supplied;
        // the page number and size are read from the list at that moment.
        CheckMerchantsIdUtils.checkMerchantsId(this@DarenGoodsMangerActivity) {
            merchantsId ->
            goodsApi.getGoodsList(merchantsId, type, "", "",
                    mGoodsManagerListRv.currentPage.toString(),
                    mGoodsManagerListRv.loadSize.toString())
                    .convertExecute(object : OnRequestListener<List<RelevanceGoodsDataBean>>(this) {

                        // The list decides how this batch is applied to mAdapter and when the
                        // empty view appears.
                        override fun onSuccess(bean: List<RelevanceGoodsDataBean>) {
                            mGoodsManagerListRv.handlerSuccess(mAdapter, bean)
                        }

                        // Only the status code reaches the list; the message text is not used
                        // here.
                        override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                            mGoodsManagerListRv.handlerError(mAdapter, status)
                        }
                    })
        }
    }
}

/*
 * Lets the user search points of interest by keyword through the AMap POI search, limited to the
 * city code the launcher passed in, and hands the chosen PoiItem back to the caller as the
 * activity result. The city code is read in processingLogic, and the list and adapter are built in
 * initView before initListener wires them. Submitting a query stores it in keyword, resets the
 * recycler view's currentPage to 1, empties the adapter and starts an asynchronous search.
 * Load-more reruns the same keyword with whatever page the recycler view then reports, and
 * onPoiSearched passes each page of pois to handlerSuccess.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ui.adapter.LocationAdapter
import com.galdeza.client.shop.utils.SearchViewUtil
import com.galdeza.module.base.widgets.MyRecyclerView
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 地址搜索页
 */
class LocationSearchActivity : MyBaseActivity(), PoiSearch.OnPoiSearchListener {

    private var mLocationAdapter: LocationAdapter? = null
    private var mSearchView: SearchView? = null
    private var mMyRecyclerView: MyRecyclerView? = null
    private var mCancelTextView: TextView? = null

    private var enterAnim: Int = 0
    private var exitAnim: Int = 0

    private var cityCode: String? = null//城市编码
    override fun loadViewLayout() {
        setContentView(R.layout.activity_location_search)
    }

    override fun initView() {
        mSearchView = findViewById(R.id.id_hs_search)
        val mSearchViewEditText = mSearchView!!.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
        mSearchViewEditText.setTextColor(0xFF808080.toInt())
        mSearchViewEditText.textSize = 13F
        //设置SearchView下划线透明
        SearchViewUtil.setNoLine(mSearchView!!)//去掉搜索框的下划线
        SearchViewUtil.setSearchView(mSearchView!!)
        mCancelTextView = findViewById(R.id.id_hs_cancel)
        mMyRecyclerView = findViewById<View>(R.id.id_recyclerview) as MyRecyclerView
        mMyRecyclerView!!.layoutManager = LinearLayoutManager(this)
        // Pull-to-refresh is off and load-more is on, so the empty onRefresh below is not expected
        // to run.
        mMyRecyclerView!!.setPullRefreshAndLoadingMoreEnabled(false, true)
        mLocationAdapter = LocationAdapter(R.layout.shop_adapter_location_item, false, null)
        mMyRecyclerView!!.adapter = mLocationAdapter!!
        mLocationAdapter!!.setLastSelection(-1)
    }

    override fun initListener() {
        mCancelTextView!!.setOnClickListener(this)

        //搜索监听
        mSearchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Kept in a field so that load-more can repeat the last submitted query without
                // the SearchView.
                keyword = query
                // A new query must start from page 1, or it would keep the page number reached by
                // the previous keyword.
                mMyRecyclerView!!.currentPage = 1
                // Old results are cleared first so a new keyword's first page does not get shown
                // after the previous keyword's rows.
                if (mLocationAdapter != null && mLocationAdapter!!.itemCount > 0) {
                    mLocationAdapter!!.replaceData(ArrayList())
                }
                searchKeyword(keyword)
                // Returning false lets the SearchView also run its default submit handling.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })
        mLocationAdapter!!.setOnItemClickListener { _, _, i ->
            val poiItem = mLocationAdapter!!.data[i]
            val data = Intent()
            data.putExtra(POI_ITEM, poiItem)
            setResult(Activity.RESULT_OK, data)
            finish()
        }

        mMyRecyclerView!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                searchKeyword(keyword)
            }
        })
    }

    override fun processingLogic() {
        val intent = intent
        val extras = intent.extras
        if (extras != null) {
            // With no extras, cityCode stays null and the query is built with a null city.
            cityCode = extras.getString(CITY_CODE)
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.id_hs_cancel) {
            finish()
        }
    }

    //搜索关键字
    private var keyword: String? = ""
    private fun searchKeyword(keyword: String?) {
        // An empty type string means the search is by keyword only, within cityCode.
        val mQuery = PoiSearch.Query(keyword, "", cityCode)
        mQuery.pageSize = 20
        // The page comes from the recycler view, so submit (page 1) and load-more share this one
        // method.
        mQuery.pageNum = mMyRecyclerView!!.currentPage//可选设置，设置查询页码
        val mPoiSearch = PoiSearch(this, mQuery)
        mPoiSearch.setOnPoiSearchListener(this)
        // The result arrives in onPoiSearched because this activity is registered as the listener.
        mPoiSearch.searchPOIAsyn()// 异步搜索
    }

    //根据关键字得到的兴趣点信息
    override fun onPoiItemSearched(poiItem: PoiItem, resultCode: Int) {
    }

    //根据关键字来搜索的兴趣点结果
    override fun onPoiSearched(poiResult: PoiResult?, resultCode: Int) {
        // A null result is not forwarded, so the list keeps its current rows.
        if (poiResult != null) {
            val poiItems = poiResult.pois
            mMyRecyclerView!!.handlerSuccess(mLocationAdapter!!, poiItems)
        }
    }

    companion object {
        const val POI_ITEM = "poi_item"
        const val CITY_CODE = "city_code"

        /**
         * The city code goes into the extras bundle under CITY_CODE, where processingLogic reads
         * it back.
         */
        fun newIntent(context: Context, cityCode: String): Intent {
            val intent = Intent(context, LocationSearchActivity::class.java)
            val bundle = Bundle()
            bundle.putString(CITY_CODE, cityCode)
            intent.putExtras(bundle)
            return intent
        }
    }
}

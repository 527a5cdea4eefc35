/*
 * Lets the user pick a place on a map and returns it as a PoiItem. Each time the camera stops
 * moving, searchNearby lists up to 20 points within NEARBY_RADIUS of the centre and preselects the
 * first. The start view comes from the intent coordinates, or from the device location when both
 * are 0.0. Confirming returns the selected item. The search button opens LocationSearchActivity
 * with the last city code and relays its pick under the same key, which getResult reads.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ui.adapter.LocationAdapter
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.MyBaseActivity

/**
 * 地图选点：地图中心附近的地点列表，可搜索，确定后返回所选 PoiItem
 */
class LocationActivity : MyBaseActivity(), PoiSearch.OnPoiSearchListener {

    private lateinit var mMapView: MapView
    private lateinit var aMap: AMap
    private lateinit var mLocationAdapter: LocationAdapter
    /**
     * City code of the first result of the latest non-empty search; empty until one arrives.
     */
    private var mCityCode = ""

    companion object {
        private const val PARAM_TYPE = "param_type"
        private const val PARAM_LATITUDE = "param_latitude"
        private const val PARAM_LONGITUDE = "param_longitude"
        private const val REQUEST_CODE_SEARCH = 100
        private const val NEARBY_RADIUS = 3000

        /**
         * @param type 1 门店地址 2 动态位置
         */
        @JvmStatic
        fun newIntent(context: Context, type: Int, latitude: Double, longitude: Double): Intent {
            // Passing 0.0 for both coordinates makes the screen start at the device location
            // instead.
            return Intent(context, LocationActivity::class.java).apply {
                putExtra(PARAM_TYPE, type)
                putExtra(PARAM_LATITUDE, latitude)
                putExtra(PARAM_LONGITUDE, longitude)
            }
        }

        /**
         * Returns null when data is null or has no item; it also reads this screen's own search
         * result.
         */
        @JvmStatic
        fun getResult(data: Intent?): PoiItem? {
            return data?.getParcelableExtra(LocationSearchActivity.POI_ITEM)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mMapView is a lateinit assigned in initView, so it must be set before this call or
        // reading it throws.
        mMapView.onCreate(savedInstanceState)
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_location)
    }

    override fun initView() {
        mMapView = findViewById(R.id.mLocationMapView)
        aMap = mMapView.map
        val recyclerView = findViewById<RecyclerView>(R.id.mLocationRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        mLocationAdapter = LocationAdapter(R.layout.shop_adapter_location_item, true, null)
        recyclerView.adapter = mLocationAdapter
    }

    override fun initListener() {
        findViewById<TextView>(R.id.mLocationBackTv).setOnClickListener(this)
        findViewById<TextView>(R.id.mLocationSearchTv).setOnClickListener(this)
        findViewById<TextView>(R.id.mLocationConfirmTv).setOnClickListener(this)
        // A tap only moves the selection; nothing is returned until confirm.
        mLocationAdapter.setOnItemClickListener { _, _, position ->
            mLocationAdapter.setLastSelection(position)
            mLocationAdapter.notifyDataSetChanged()
        }
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition) {
            }

            // Searching only when movement ends avoids a request for every intermediate change
            // reported by onCameraChange.
            override fun onCameraChangeFinish(position: CameraPosition) {
                searchNearby(position.target)
            }
        })
        // Each reported location recentres the map at zoom 15.
        aMap.setOnMyLocationChangeListener { location ->
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 15f))
        }
    }

    override fun processingLogic() {
        val latitude = intent.getDoubleExtra(PARAM_LATITUDE, 0.0)
        val longitude = intent.getDoubleExtra(PARAM_LONGITUDE, 0.0)
        // Only an exact 0.0 for both values counts as no saved position.
        if (latitude == 0.0 && longitude == 0.0) {
            // 未选过位置：定位到当前位置
            aMap.isMyLocationEnabled = true
        } else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 15f))
        }
    }

    private fun searchNearby(center: LatLng) {
        // An empty keyword, type and city leave only the circular bound to limit results; page 1
        // with size 20 caps the list at 20.
        val query = PoiSearch.Query("", "", "")
        query.pageSize = 20
        query.pageNum = 1
        val poiSearch = PoiSearch(this, query)
        poiSearch.setBound(PoiSearch.SearchBound(LatLonPoint(center.latitude, center.longitude), NEARBY_RADIUS))
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }

    override fun onPoiSearched(poiResult: PoiResult?, resultCode: Int) {
        // A null result becomes an empty list, which clears the shown places.
        val pois = poiResult?.pois ?: ArrayList()
        if (pois.isNotEmpty()) mCityCode = pois[0].cityCode ?: ""
        // Resetting to 0 preselects the first place of each new list, so the first place stays
        // chosen unless the user taps another.
        mLocationAdapter.setLastSelection(0)
        mLocationAdapter.replaceData(pois)
    }

    override fun onPoiItemSearched(poiItem: PoiItem?, resultCode: Int) {
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.mLocationBackTv -> finish()
            R.id.mLocationSearchTv -> startActivityForResult(LocationSearchActivity.newIntent(this, mCityCode), REQUEST_CODE_SEARCH)
            R.id.mLocationConfirmTv -> {
                // Null means no place is selected, which shows a toast instead of returning.
                val poiItem = mLocationAdapter.getPoiItem()
                if (poiItem == null) {
                    ToastManager.showShortToast("请选择位置")
                } else {
                    returnResult(poiItem)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val poiItem = getResult(data)
        // Only an OK result of the search request that carries an item is relayed; other results
        // are ignored.
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == Activity.RESULT_OK && poiItem != null) {
            returnResult(poiItem)
        }
    }

    private fun returnResult(poiItem: PoiItem) {
        // Uses LocationSearchActivity.POI_ITEM so that callers read either screen's result with
        // getResult.
        setResult(Activity.RESULT_OK, Intent().putExtra(LocationSearchActivity.POI_ITEM, poiItem))
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The AMap MapView needs the activity's resume, pause, destroy and save calls forwarded to
        // it.
        mMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapView.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the map's state into the same bundle that is later given to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState)
    }
}

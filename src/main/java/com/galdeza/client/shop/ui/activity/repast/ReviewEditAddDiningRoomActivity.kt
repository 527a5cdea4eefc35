/*
 * Shows, edits or creates one dining-room store record, with a single image, name, phone, address
 * and a map location. processingLogic reads the type and store id from the intent, sets the title
 * and bottom label, and switches the form between read-only and editable through initTitleColor;
 * view and edit with an id fetch details via viewFoodStore into initData. After that the bottom
 * label text acts as the mode: "编辑" turns editing on, "保存" runs checkSubmitData, which validates,
 * uploads a local image if needed, then calls addEditDiningRoom. Picked locations return through
 * onActivityResult, and the store marker waits on isMapLoaded and listDataBean, shared by the
 * map-load listener and initData.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.goodsApi
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.FoodsStoreListDataBean
import com.galdeza.client.shop.utils.TextViewUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.base.widgets.HeaderBar
import com.galdeza.module.base.widgets.ProgressLoading
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.NumberFormatUtils
import com.galdeza.module.common.utils.UpFileUtils
import com.galdeza.module.common.utils.UserUtils
import com.galdeza.module.common.weight.MyImageSelectView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import mehdi.sakout.fancybuttons.FancyButton

/**
 * 编辑餐厅信息或新增餐厅信息
 */
class ReviewEditAddDiningRoomActivity : MyBaseActivity() {
    /**
     * Read from the intent only in processingLogic, where it picks the title, the bottom label and
     * the starting editability; later behaviour is decided by the bottom label text, not by this
     * field.
     */
    private var mType = 3 //类型(1:查看  2:编辑  3:新增)

    private lateinit var mHeaderBarTitleTextView: TextView
    /**
     * Set from a required extra; an empty value means there is no store to fetch, and it is passed
     * unchanged to editFoodStore in every mode.
     */
    private var mStoreId = ""
    /**
     * Coordinates are kept as strings; they stay empty until initData or a location result fills
     * them, and checkSubmitData refuses to submit while either is empty.
     */
    private var mLongitude = ""
    private var mLatitude = ""

    private lateinit var aMap: AMap
    private lateinit var mMapView: MapView

    /**
     * Assigned at the end of initData, so null means no store was loaded; checkSubmitData then
     * requires an image, and the map-load listener places its marker.
     */
    private var listDataBean: FoodsStoreListDataBean.ListBean? = null
    /**
     * Set by the map-load listener so initData knows whether it may place the marker itself or
     * must leave it to that listener.
     */
    private var isMapLoaded = false

    private lateinit var mProgressLoading: ProgressLoading

    override fun loadViewLayout() {
        setContentView(R.layout.activity_review_edit_add_dining_room)
    }

    override fun initView() {
        val mHeaderBar = findViewById<HeaderBar>(R.id.mHeaderBar)
        mHeaderBarTitleTextView = mHeaderBar.titleTextView
        val mMyImageSelectView = findViewById<MyImageSelectView>(R.id.mMyImageSelectView)
        mMyImageSelectView.setActivity(this)
        mProgressLoading = ProgressLoading.newInstance(this)

        // One image at most, which matches checkSubmitData reading only index 0 of the image list.
        findViewById<MyImageSelectView>(R.id.mMyImageSelectView).setMaxImageSize(1)

        mMapView = findViewById(R.id.mMapView)
        aMap = mMapView.map

        // Zoom and location layer are configured before any marker is added.
        setupLocationStyle()
        // The marker is placed only after the map has loaded, when the camera and projection can
        // be used; a store loaded earlier is placed here, one loaded later in initData.
        aMap.setOnMapLoadedListener {
            isMapLoaded = true
            // LatLng takes latitude first, then longitude.
            listDataBean?.let { addMarkerInScreenCenter(LatLng(it.latitude, it.longitude)) }
        }
    }

    override fun initListener() {
        // Opens the location picker only in save mode; it passes the current coordinates, and an
        // empty or unparsable string becomes 0.0.
        findViewById<FancyButton>(R.id.mPaymentCodeFancyButton).setOnClickListener {
            val mBottomText = findViewById<TextView>(R.id.mBottomTextView).text.toString()

            // Unlike the bottom-label listener, this check does not trim the label text.
            if ("保存" == mBottomText) {
                val intent = LocationActivity.newIntent(mContext, 1, NumberFormatUtils.toDouble(mLatitude, 0.0), NumberFormatUtils.toDouble(mLongitude, 0.0))
                startActivityForResult(intent, REQUEST_CODE_LOCATION)
            }
        }

        findViewById<TextView>(R.id.mBottomTextView).setOnClickListener {
            val mBottomText = findViewById<TextView>(R.id.mBottomTextView).text.toString().trim()

            // Switching to edit mode rewrites the label, so the next tap reaches checkSubmitData;
            // mType is not changed.
            if ("编辑" == mBottomText) {
                findViewById<TextView>(R.id.mBottomTextView).text = "保存"
                mHeaderBarTitleTextView.text = "编辑餐厅"
                initTitleColor(true)
            } else if ("保存" == mBottomText) {
                checkSubmitData()
            }
        }

        // The tapped point is ignored; a tap in save mode opens the same picker as the button,
        // seeded with the stored coordinates.
        aMap.setOnMapClickListener { latLng ->
            val mBottomText = findViewById<TextView>(R.id.mBottomTextView).text.toString()

            if ("保存" == mBottomText) {
                val intent = LocationActivity.newIntent(mContext, 1, NumberFormatUtils.toDouble(mLatitude, 0.0), NumberFormatUtils.toDouble(mLongitude, 0.0))
                startActivityForResult(intent, REQUEST_CODE_LOCATION)
            }
        }
    }

    override fun processingLogic() {
        // A missing type extra falls back to add mode (3).
        mType = intent.getIntExtra(TYPE, 3)
        // The !! throws if the store_id extra is absent; newIntent always puts it.
        mStoreId = intent.getStringExtra(ID)!!

        mHeaderBarTitleTextView.text = when (mType) {
            1 -> "查看餐厅"
            2 -> "编辑餐厅"
            else -> "新增餐厅"
        }
        // Only add mode starts editable; types 1 and 2 start read-only, and type 2 still needs the
        // "编辑" tap.
        findViewById<TextView>(R.id.mBottomTextView).text = if (3 == mType) "保存" else "编辑"

        initTitleColor(3 == mType)
        if (1 == mType || 2 == mType) {
            // With no id there is nothing to fetch, so mView is shown just as in add mode;
            // onActivityResult hides it again once a location is picked.
            if (TextUtils.isEmpty(mStoreId)) {
                findViewById<View>(R.id.mView).visibility = View.VISIBLE
            } else {
                viewFoodStore()
            }
        } else {
            findViewById<View>(R.id.mView).visibility = View.VISIBLE
        }
    }

    /**
     * 初始化TextView颜色等信息
     *
     * @param isEdit 是否是编辑或新增
     */
    private fun initTitleColor(isEdit: Boolean) {
        // Labels are dark while editing and grey while read-only, while the field text colours
        // below run the other way.
        val titleTextColor = Color.parseColor(if (isEdit) "#FF333333" else "#FF999999")
        findViewById<TextView>(R.id.mLogoTitleTextView).setTextColor(titleTextColor)
        findViewById<TextView>(R.id.mStoreNameTitleTextView).setTextColor(titleTextColor)
        findViewById<TextView>(R.id.mStorePhoneTitleTextView).setTextColor(titleTextColor)
        findViewById<TextView>(R.id.mStoreAddressTitleTextView).setTextColor(titleTextColor)
        findViewById<TextView>(R.id.mLocationTextView).setTextColor(titleTextColor)
        val starVisible = if (isEdit) View.VISIBLE else View.INVISIBLE

        findViewById<TextView>(R.id.mStarTextView0).visibility = starVisible
        findViewById<TextView>(R.id.mStarTextView1).visibility = starVisible
        findViewById<TextView>(R.id.mStarTextView2).visibility = starVisible
        findViewById<TextView>(R.id.mStarTextView3).visibility = starVisible
        findViewById<TextView>(R.id.mStarTextView4).visibility = starVisible
        findViewById<MyImageSelectView>(R.id.mMyImageSelectView).setDeleteVisible(isEdit)

        // mCoverageView is visible only in read-only mode and gone while editing.
        findViewById<View>(R.id.mCoverageView).visibility = if (isEdit) View.GONE else View.VISIBLE

        val editTextColor = Color.parseColor(if (isEdit) "#FF787878" else "#FF333333")
        // The first argument is null, so only the EditText branch runs: text colour and enabled
        // state follow isEdit.
        setRightTextView(null, isEdit, editTextColor, findViewById(R.id.mStoreNameEditText))
        setRightTextView(null, isEdit, editTextColor, findViewById(R.id.mStorePhoneTextView))
        setRightTextView(null, isEdit, editTextColor, findViewById(R.id.mStoreAddressTextView))

        val button = findViewById<FancyButton>(R.id.mPaymentCodeFancyButton)
        // Hiding the location button in read-only mode matches the label check in its click
        // listener.
        button.visibility = if (isEdit) View.VISIBLE else View.GONE
    }

    /**
     * 设置TextView是否有图片，以及文本的颜色是否开启编辑
     *
     * @param mPriceTextView 需要设置的TextView
     * @param setVisible     是否设置图片显示并开启编辑
     * @param setColor       文本的颜色
     * @param setEnable      需要设置的EditText
     */
    private fun setRightTextView(mPriceTextView: TextView?, setVisible: Boolean, setColor: Int, setEnable: EditText?) {
        // When a TextView is given, its right drawable, colour and enabled state all follow
        // setVisible; no caller in this class passes one.
        if (mPriceTextView != null) {
            TextViewUtils.setImageResources(mContext, R.mipmap.ic_right_arrow, if (setVisible) 5 else -1, mPriceTextView)
            mPriceTextView.setTextColor(setColor)
            mPriceTextView.isEnabled = setVisible
        }

        if (setEnable != null) {
            setEnable.setTextColor(setColor)
            setEnable.isEnabled = setVisible
        }
    }

    /**
     * 获取餐厅详情信息
     */
    private fun viewFoodStore() {
        // On success the fetched record fills the form through initData; error handling is left to
        // OnRequestListener.
        convertExecute(repastApi.checkFoodStore(mStoreId), object : OnRequestListener<FoodsStoreListDataBean.ListBean>(this) {
            override fun onSuccess(t: FoodsStoreListDataBean.ListBean) {
                initData(t)
            }
        }, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name);
        super.onCreate(savedInstanceState)
        // mMapView is lateinit, so initView must have assigned it during super.onCreate before
        // this call; the MapView needs each activity lifecycle call forwarded as below.
        mMapView.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns();
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name);
        super.onResume()
        mMapView.onResume()
        NBSAppInstrumentation.activityResumeEndIns();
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
        mMapView.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The image selector is given every result first, including location results.
        findViewById<MyImageSelectView>(R.id.mMyImageSelectView).onActivityResult(requestCode, resultCode, data)

        // A cancelled or empty pick returns here, leaving the stored coordinates and the marker
        // unchanged.
        if (data == null) {
            return
        }

        if (REQUEST_CODE_LOCATION == requestCode) {
            val result = LocationActivity.getResult(data)
            if (result != null) {
                // The doubles are stored as their string form, for example 121.5 becomes "121.5",
                // and read back by NumberFormatUtils when the picker is reopened.
                mLongitude = result.latLonPoint.longitude.toString()
                mLatitude = result.latLonPoint.latitude.toString()

                // Once a location exists, mView is hidden.
                findViewById<View>(R.id.mView).visibility = View.GONE

                val latitude = result.latLonPoint.latitude
                val longitude = result.latLonPoint.longitude
                addMarkerInScreenCenter(LatLng(latitude, longitude))
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        findViewById<MyImageSelectView>(R.id.mMyImageSelectView).onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 该方法用于自定义定位蓝点样式
     */
    private fun setupLocationStyle() {
        // 自定义系统定位蓝点
        // 自定义精度范围的圆形边框颜色
        // 自定义定位蓝点图标
        aMap.uiSettings.setZoomControlsEnabled(false)
        // Zoom 15 is also the level addMarkerInScreenCenter animates to.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f))

        aMap.uiSettings.setLogoPosition(0)

        aMap.uiSettings.setLogoBottomMargin(-100)

        aMap.isMyLocationEnabled = true// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        // The blue dot is hidden, but the accuracy circle fill and stroke use FILL_COLOR.
        val myLocationStyle = MyLocationStyle()
                .showMyLocation(false) //设置是否显示定位小蓝点
                .myLocationType(0)
                .myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.shop_gps_point))// 设置小蓝点的图标
                .radiusFillColor(FILL_COLOR)
                .strokeColor(FILL_COLOR)

        aMap.setMyLocationStyle(myLocationStyle)
    }

    /**
     * 初始View控件信息
     *
     * @param listDataBean 返回的信息
     */
    private fun initData(listDataBean: FoodsStoreListDataBean.ListBean) {
        // A null image becomes an empty string, so the selector is given a one-entry list.
        val urlList = ArrayList<String>()
        urlList.add(listDataBean.simg ?: "")
        findViewById<MyImageSelectView>(R.id.mMyImageSelectView).imageList = urlList

        findViewById<EditText>(R.id.mStoreNameEditText).setText(listDataBean.title)
        findViewById<EditText>(R.id.mStorePhoneTextView).setText(listDataBean.phone)
        findViewById<EditText>(R.id.mStoreAddressTextView).setText(listDataBean.address)
        // The form's coordinates come from the fetched record, so a later save without a new pick
        // keeps them.
        mLongitude = listDataBean.longitude.toString()
        mLatitude = listDataBean.latitude.toString()

        LogUtil.e("=======" + listDataBean.longitude + ", " + listDataBean.latitude)

        this.listDataBean = listDataBean
        // If the map has not loaded yet, the map-load listener places this marker when it fires.
        if (isMapLoaded) addMarkerInScreenCenter(LatLng(listDataBean.latitude, listDataBean.longitude))
    }

    /**
     * 在屏幕中心添加一个Marker
     */
    private fun addMarkerInScreenCenter(latLng: LatLng) {
        // Gestures are switched on only while the camera is moved, then switched off again at the
        // end, so the user cannot pan away from the marker.
        aMap.uiSettings.isScrollGesturesEnabled = true
        aMap.uiSettings.isZoomControlsEnabled = true
        aMap.uiSettings.isZoomGesturesEnabled = true
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))

        // The camera target is converted to screen pixels, and the marker is pinned to that pixel
        // position rather than to a coordinate.
        val latLngScreen = aMap.cameraPosition.target
        val screenPosition = aMap.projection.toScreenLocation(latLngScreen)
        // 构造一个Marker，指定其需要显示的图标
        val marker = aMap
                .addMarker(MarkerOptions()
                        .anchor(0.5f, 0.5f))
        // 给Marker设置图标
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.shop_repat_store_location))
        //把Marker设置到屏幕中心
        marker.setPositionByPixels(screenPosition.x, screenPosition.y)

        aMap.uiSettings.isScrollGesturesEnabled = false
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isZoomGesturesEnabled = false
    }

    /**
     * 检查数据后再提交
     */
    private fun checkSubmitData() {
        // Checks run in order and the first failure shows its toast and stops, so only one message
        // appears per tap.
        val storeName = findViewById<EditText>(R.id.mStoreNameEditText).text.toString().trim()
        if (TextUtils.isEmpty(storeName)) {
            ToastManager.showShortToast("请输入门店名称")
            return
        }

        val storePhone = findViewById<EditText>(R.id.mStorePhoneTextView).text.toString().trim()
        if (TextUtils.isEmpty(storePhone)) {
            ToastManager.showShortToast("请输入联系电话")
            return
        }

        val storeAddress = findViewById<EditText>(R.id.mStoreAddressTextView).text.toString().trim()
        if (TextUtils.isEmpty(storeAddress)) {
            ToastManager.showShortToast("请输入门店地址")
            return
        }

        // An image is required only when no store record was loaded.
        if (listDataBean == null) {
            val myImageSelectView = findViewById<MyImageSelectView>(R.id.mMyImageSelectView)
            if (myImageSelectView.imageList == null) {
                ToastManager.showShortToast("请选择商品图片")
                return
            } else if (myImageSelectView.imageList.size == 0) {
                ToastManager.showShortToast("请选择商品图片")
                return
            }
        }

        // Coordinates come either from initData or from a picked location.
        if (TextUtils.isEmpty(mLongitude) || TextUtils.isEmpty(mLatitude)) {
            ToastManager.showShortToast("请对店铺进行定位")
            return
        }


        val myImageSelectView = findViewById<MyImageSelectView>(R.id.mMyImageSelectView)
        //已选择照片的情况
        if (myImageSelectView.imageList.size > 0) {
            val simg = myImageSelectView.imageList[0]

            // A path without an http or https scheme is treated as a local file and uploaded
            // first; a URL, such as one set by initData, is sent as it is.
            if (!simg.contains("http://") && !simg.contains("https://")) {
                //上传图片
                mProgressLoading.showLoading()
                val imageList = myImageSelectView.imageList
                UpFileUtils.upImageList(applicationContext, imageList, object : UpFileUtils.OnFileListUploadListener {
                    override fun onSuccess(urlList: java.util.ArrayList<String>) {
                        mProgressLoading.hideLoading()
                        // If the upload returns no URLs, loading is hidden and nothing is
                        // submitted.
                        if (urlList.isNotEmpty()) {
                            val simg = urlList[0]
                            LogUtil.e("===============$simg")
                            addEditDiningRoom(simg, storeName, storePhone, storeAddress)
                        }
                    }

                    override fun onFail(message: String) {
                        mProgressLoading.hideLoading()
                        // The failure message from the uploader is appended to the toast text.
                        ToastManager.showShortToast("上传失败$message")
                    }
                })
            } else {
                addEditDiningRoom(simg, storeName, storePhone, storeAddress)
            }
        }
    }

    /**
     * 新增或编辑餐厅的接口
     */
    private fun addEditDiningRoom(simg: String, title: String, phone: String, address: String) {
        val uid = UserUtils.getUid(this)
        // Without a user id the submit stops silently, with no toast.
        if (TextUtils.isEmpty(uid)) {
            return
        }

        // The same call is used for add and edit, with mStoreId and the stored string coordinates
        // passed through; on success the activity closes without setting a result.
        convertExecute(goodsApi.editFoodStore(uid!!, mStoreId, simg, title, phone, address, mLongitude, mLatitude), object : OnRequestListener<FoodsStoreListDataBean.ListBean>(this) {
            override fun onSuccess(t: FoodsStoreListDataBean.ListBean) {
                finish()
            }

        }, this)
    }

    companion object {

        /**
         * type follows mType: 1 view, 2 edit, 3 add.
         */
        fun newIntent(context: Context, id: String, type: Int): Intent {
            val intent = Intent(context, ReviewEditAddDiningRoomActivity::class.java)
            intent.putExtra(ID, id)
            intent.putExtra(TYPE, type)
            return intent
        }

        private const val ID = "store_id"
        private const val TYPE = "type"
        /**
         * Alpha 30 of 255 makes the accuracy circle about 12% opaque.
         */
        private val FILL_COLOR = Color.argb(30, 84, 177, 248)

        /**
         * onActivityResult takes the location branch only for this code.
         */
        private const val REQUEST_CODE_LOCATION = 999
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Instrumentation hooks wrap the lifecycle and key calls without changing their results.
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name);
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name);
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name);
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name);
        super.onStop()
    }
}

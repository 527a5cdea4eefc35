/*
 * Lets a seller record a courier company and tracking number for an order, then either ships it
 * with a chosen store or edits existing express details, depending on the state extra. The caller
 * builds the launch intent with newIntent. Its extras fill the lateinit fields in initView and
 * processingLogic. The company comes back from ChoiceCompanyActivity through onActivityResult. The
 * tracking number is typed in or filled from ScanActivity after a camera permission request. The
 * store comes from a picker over a list fetched once. confirm checks these values, calls the order
 * API, and on success posts sticky refresh events and closes the screen.
 */
package com.galdeza.client.shop.ui.activity.order

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.galdeza.client.shop.R
import com.galdeza.client.shop.event.ShopOrderDesEvent
import com.galdeza.client.shop.event.ShopOrderListTabRefreshEvent
import com.galdeza.client.shop.ext.getShopOrderApi
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.ExpressCompanyListDataBean
import com.galdeza.client.shop.model.StoreListDataBean
import com.galdeza.client.shop.ui.activity.ScanActivity
import com.galdeza.client.shop.utils.FileUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.PermissionHelper
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.base.widgets.HeaderBar
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.UserUtils

import org.greenrobot.eventbus.EventBus

class ExpressInformationActivity : MyBaseActivity() {

   /**
    * Company id handed in by the caller; in state "1" it becomes the preselected
    * mExpressCompanyId.
    */
   private lateinit var expressid : String
   /**
    * Passed unchanged to the shipping call in confirm's state "2" branch.
    */
   private lateinit var goodsArr : String
   /**
    * Passed unchanged to editExpress in confirm's non-"2" branch.
    */
   private lateinit var expId : String
   private lateinit var mOrderId: String
   /**
    * Created in processingLogic; the scan click and onRequestPermissionsResult both use it, so
    * they rely on that having run.
    */
   internal lateinit var mHelper: PermissionHelper

   /**
    * An empty string means nothing is chosen yet; confirm rejects empty values with
    * TextUtils.isEmpty.
    */
   private var mStoreId: String = ""
   private var mExpressCompanyId: String = ""

   /**
    * Labels shown in the picker, kept in the same order as mExpressCompanyLists so a picked index
    * maps to the matching bean.
    */
   private lateinit var mExpressCompanyStringLists: ArrayList<String>
   private var mExpressCompanyLists: ArrayList<ExpressCompanyListDataBean.DataBean>? = null

   private lateinit var mstate : String
   private lateinit var mcome : String
   private lateinit var mnumber : String

   /**
    * Null until getSellerStore succeeds; the store click uses null to decide between fetching and
    * reusing the cached list.
    */
   private var mStoreLists: ArrayList<StoreListDataBean.DataBean>? = null
   private lateinit var mStoreStringLists: ArrayList<String>

   override fun loadViewLayout() {
      setContentView(R.layout.activity_express_information)
   }

   override fun initView() {
      // The !! throws if an extra is absent; newIntent always puts all seven, and its parameters
      // are non-null.
      mstate = intent.getStringExtra(ORDER_STATE)!!
      mcome = intent.getStringExtra(ORDER_COME)!!
      mnumber = intent.getStringExtra(ORDER_NUMBER)!!
      expressid = intent.getStringExtra(EXPRESS_ID)!!
      goodsArr = intent.getStringExtra(GOODS_ARR)!!
      expId = intent.getStringExtra(EXP_ID)!!

      // State "1" hides the store row, because only the "2" branch of confirm needs a store, and
      // prefills the known company and number.
      if ("1" == mstate){
         val  mStoreTitleTextView = findViewById<TextView>(R.id.mStoreTitleTextView)
         mStoreTitleTextView .visibility = View.GONE
         val  mStoreTextView = findViewById<TextView>(R.id.mStoreTextView)
         mStoreTextView .visibility = View.GONE
         // Preloading the id lets confirm pass its company check without reopening the chooser.
         mExpressCompanyId = expressid
         if (!TextUtils.isEmpty(mcome)){
            val  mExpressCompanyTextView = findViewById<TextView>(R.id.mExpressCompanyTextView)
            mExpressCompanyTextView.text = mcome
         }
         if (!TextUtils.isEmpty(mnumber)){
            val  mInputExpressNumberEt = findViewById<EditText>(R.id.mInputExpressNumberEt)
            mInputExpressNumberEt.setText(mnumber)
         }
      }
   }

   override fun initListener() {
      val headerBar = findViewById<HeaderBar>(R.id.mHeaderBar)
      // The scan button first checks for an SD card, then requests permissions; ScanActivity opens
      // only in doAfterGrand.
      headerBar.rightImageView.setOnClickListener { v: View? ->
         val permissionListener : PermissionHelper.PermissionListener = object :  PermissionHelper.PermissionListener{
            override fun doAfterGrand(vararg permission: String?) {
               // The "kd" argument pairs with the "kd_code" extra read back under REQUEST_CODE in
               // onActivityResult.
               startActivityForResult(ScanActivity.newIntent(this@ExpressInformationActivity.applicationContext,"kd"),REQUEST_CODE)
            }

            override fun doAfterDenied(vararg permission: String?) {

            }
         }

        if (!FileUtils.isSdExist()){
           ToastManager.showShortToast("SD卡不存在")
           return@setOnClickListener
        }
         // On SDK 33 and above only CAMERA is requested; older versions also ask for
         // WRITE_EXTERNAL_STORAGE, with a matching message.
         if (Build.VERSION.SDK_INT >= 33){
            mHelper.requestPermissions( "应用程序需要获取拍照权限，否则无法扫描二维码!",
               permissionListener
               ,
               Manifest.permission.CAMERA)
         }else{
            mHelper.requestPermissions( "应用程序需要获取拍照权限和外部存储卡写入权限，否则无法扫描二维码!",
               permissionListener
               ,
               Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
         }


      }
      val mStoreTextView = findViewById<TextView>(R.id.mStoreTextView)
      mStoreTextView.setOnClickListener {
         // On the first tap the list is fetched and getSellerStore opens the picker itself on
         // success; later taps reuse the cached labels.
         if (mStoreLists == null) {
            getSellerStore()
         }else{
            selectItem(true,mStoreStringLists)
         }
      }
      val mExpressCompanyTextView = findViewById<TextView>(R.id.mExpressCompanyTextView)
      mExpressCompanyTextView.setOnClickListener {

         // The chosen company returns in onActivityResult under REQUEST_CHOICE_COMPANY_CODE.
         startActivityForResult(ChoiceCompanyActivity.newIntent(applicationContext),REQUEST_CHOICE_COMPANY_CODE)
      }
      val mCancelButton = findViewById<Button>(R.id.mCancelButton)
      mCancelButton.setOnClickListener {
         finish()
      }
      val mConfirmDeliveryButton = findViewById<Button>(R.id.mConfirmDeliveryButton)
      mConfirmDeliveryButton.setOnClickListener {
          confirm()
      }
   }

   override fun processingLogic() {
      mHelper = PermissionHelper(this)
      // The order id feeds both API calls in confirm.
      mOrderId = intent.getStringExtra(ORDER_ID)!!
   }

   override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
      super.onActivityResult(requestCode, resultCode, data)
      // Branches on the request code; when data is null neither branch runs and the fields are
      // left unchanged.
      if (data != null && requestCode == REQUEST_CODE){
         val stringExtra = data.getStringExtra("kd_code")
         val inputExpressNumberEt = findViewById<EditText>(R.id.mInputExpressNumberEt)
         inputExpressNumberEt.setText(stringExtra)
      }else if (data != null && requestCode == REQUEST_CHOICE_COMPANY_CODE){
         // Only a non-null result replaces the company id and its label.
         val result = ChoiceCompanyActivity.getResult(data)
         if (result != null){
            mExpressCompanyId = result.id
            val  mExpressCompanyTextView = findViewById<TextView>(R.id.mExpressCompanyTextView)
            mExpressCompanyTextView.text = result.com
         }
      }
   }



   override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults)
      // Passes the result on so PermissionHelper can call doAfterGrand or doAfterDenied on the
      // pending listener.
      mHelper .handleRequestPermissionsResult(requestCode,permissions,grantResults)
   }


   /**
    * Shows a single-column picker. isStore selects whether the pick sets mStoreId or
    * mExpressCompanyId. option1 indexes both the label list and the bean list, so they must line
    * up: picking the third entry gives option1 = 2, which sets the id from element 2 of the bean
    * list and the text to list[2].
    */
   private fun selectItem(isStore: Boolean, list: ArrayList<String>) {
      val pvOptions = OptionsPickerBuilder(this,
         OnOptionsSelectListener { option1: Int, option2: Int, option3: Int, view: View? ->
            if (isStore) {
               mStoreId = mStoreLists!![option1].id
               val mStoreTextView = findViewById<TextView>(R.id.mStoreTextView)
               mStoreTextView.text = list[option1]
            } else {
               mExpressCompanyId = mExpressCompanyLists!![option1].id
               val mExpressCompanyTextView = findViewById<TextView>(R.id.mExpressCompanyTextView)
               mExpressCompanyTextView.text = list[option1]
            }
         })
         .setLineSpacingMultiplier(2f)
         .setDividerColor(-0x393631)
         .setTitleSize(14)
         .setBgColor(-0x1e1e1f)
         .setTitleBgColor(-0xa0a0b)
         .setSelectOptions(0)
         .setTitleText("")
         .setContentTextSize(16)
         .build<String>()
      pvOptions.setPicker(list)
      pvOptions.show()
   }


   /**
    * Sends the user id, or an empty string when none is stored, and opens the store picker once
    * the response arrives.
    */
   private fun getSellerStore(){
      val shopOrderApi = getShopOrderApi()
      convertExecute(shopOrderApi.sellerStore(UserUtils.getUid(mContext) ?: ""), object : OnRequestListener<StoreListDataBean>(this){
         override fun onSuccess(bean: StoreListDataBean) {
            mStoreLists = ArrayList()
            mStoreLists = bean.data
            mStoreStringLists = ArrayList()
            // Labels are built in bean.data order, which keeps picker indexes aligned with
            // mStoreLists.
            for (dataBean in bean.data) {
               mStoreStringLists.add(dataBean.title)
            }
            selectItem(true, mStoreStringLists)
         }
      },this)
   }


   /**
    * Fetches the courier companies, caches beans and labels in matching order, and opens the
    * picker in company mode.
    */
   private fun getExpressList(){
      val shopOrderApi = getShopOrderApi()

      convertExecute(shopOrderApi.expressList(), object : OnRequestListener<ExpressCompanyListDataBean>(this){
         override fun onSuccess(bean: ExpressCompanyListDataBean) {
            mExpressCompanyLists = ArrayList()
            mExpressCompanyLists = bean.data
            mExpressCompanyStringLists = ArrayList()
            for (dataBean in bean.data) {
               mExpressCompanyStringLists.add(dataBean.com)
            }
            selectItem(false, mExpressCompanyStringLists)
         }
      },this)
   }


   /**
    * Checks the company first, then the tracking number, then the store in state "2" only; each
    * failure shows a toast and sends nothing.
    */
   private fun confirm() {
      if (TextUtils.isEmpty(mExpressCompanyId)) {
         ToastManager.showShortToast("请选择发货快递公司")
         return
      }

      val mInputExpressNumberEt = findViewById<EditText>(R.id.mInputExpressNumberEt)
       // Trimming makes a number made only of spaces count as empty.
       val expressNumber = mInputExpressNumberEt.text.toString().trim()
      if (TextUtils.isEmpty(expressNumber)) {
         ToastManager.showShortToast("请输入快递单号")
         return
      }
      // State "2" ships the order with the store and goodsArr. Every other state, "1" included,
      // edits the express record identified by expId.
      if ("2" == mstate){
         if (TextUtils.isEmpty(mStoreId)) {
            ToastManager.showShortToast("请选择发货店铺")
            return
         }
         val shopOrderApi = getShopOrderApi()
         convertExecute(shopOrderApi.express(mOrderId, mExpressCompanyId, expressNumber, mStoreId, UserUtils.getUid(mContext) ?: "",goodsArr), object : OnRequestListener<BaseResultDataBean>(this){
            override fun onSuccess(bean: BaseResultDataBean) {
               ToastManager.showShortToast("发货完成")
               // Sticky posts reach subscribers that register after this screen finishes: list
               // tabs 0, 1 and 2 and the order detail screen.
               EventBus.getDefault().postSticky(ShopOrderListTabRefreshEvent(0))
               EventBus.getDefault().postSticky(ShopOrderListTabRefreshEvent(1))
               EventBus.getDefault().postSticky(ShopOrderListTabRefreshEvent(2))
               EventBus.getDefault().postSticky(ShopOrderDesEvent())
               this@ExpressInformationActivity.finish()
            }
         },this)
      }else{
         val shopOrderApi = getShopOrderApi()
         convertExecute(shopOrderApi.editExpress(mOrderId, mExpressCompanyId, expressNumber, expId), object : OnRequestListener<BaseResultDataBean>(this){
            override fun onSuccess(bean: BaseResultDataBean) {
               ToastManager.showShortToast("快递信息修改完成")
               // Sends the same refresh set as the shipping branch, so the lists and detail view
               // update after an edit as well.
               EventBus.getDefault().postSticky(ShopOrderListTabRefreshEvent(0))
               EventBus.getDefault().postSticky(ShopOrderListTabRefreshEvent(1))
               EventBus.getDefault().postSticky(ShopOrderListTabRefreshEvent(2))
               EventBus.getDefault().postSticky(ShopOrderDesEvent())
               this@ExpressInformationActivity.finish()
            }
         },this)
      }





   }

   companion object {

       private const val ORDER_ID = "order_id"
      private const val ORDER_NUMBER = "order_num"
      private const val ORDER_COME = "order_come"
      private const val EXPRESS_ID = "express_id"
      private const val GOODS_ARR = "goods_arr"
      private const val EXP_ID = "exp_id"
      private const val ORDER_STATE = "order_state"
      /**
       * The two request codes tell the scan result apart from the company choice in
       * onActivityResult.
       */
      private const val REQUEST_CODE = 101
      private const val REQUEST_CHOICE_COMPANY_CODE = 102

       /**
        * Stores every argument under its key. state picks the screen mode: "1" prefills from
        * number, comefrom and expressId, and "2" shows the store row and ships on confirm.
        */
       fun newIntent(context: Context, mOrderId: String, number: String, comefrom: String,state :String,expressId :String,goodsArr :String,expId :String): Intent {
           val intent = Intent(context, ExpressInformationActivity::class.java)
           intent.putExtra(ORDER_ID, mOrderId)
         intent.putExtra(ORDER_NUMBER,number)
         intent.putExtra(ORDER_COME,comefrom)
         intent.putExtra(ORDER_STATE,state)
         intent.putExtra(EXPRESS_ID,expressId)
         intent.putExtra(GOODS_ARR,goodsArr)
         intent.putExtra(EXP_ID,expId)
           return intent
       }
   }
}

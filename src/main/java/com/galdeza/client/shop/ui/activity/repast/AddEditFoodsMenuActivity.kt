/*
 * Screen for adding a new menu food item to a store, or editing or deleting an existing one. The
 * mode depends only on whether the launching intent carries a serializable list bean: with one,
 * the fields are pre-filled and the header's delete action is shown. Saving validates the inputs
 * and uploads a locally picked image first, then calls either the add or the update API with the
 * resulting URL. Deleting calls delMainStoreFood, and a 401 reply leads through a dialog to
 * delFood. Each successful request ends in setResultData, which returns RESULT_OK and finishes;
 * callers pair newIntent with getResult.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.galdeza.client.shop.R
import com.galdeza.client.shop.event.RefreshGoodsListEvent
import com.galdeza.client.shop.ext.getRepastApi
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.HeadOfficeMenuDataBean
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.base.widgets.HeaderBar
import com.galdeza.module.base.widgets.ProgressLoading
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.UpFileUtils
import com.galdeza.module.common.weight.MyImageSelectView
import org.greenrobot.eventbus.EventBus

class AddEditFoodsMenuActivity : MyBaseActivity() {

    private lateinit var mHeaderBar: HeaderBar

    /**
     * Header's right-hand text, relabelled in initView and used as the delete button;
     * processingLogic hides it in add mode.
     */
    private lateinit var mRightTextView: TextView
    //添加和编辑的参数
    private var mHeadOfficeMenuDataBean: HeadOfficeMenuDataBean.ListBean? = null
    /**
     * Filled from a required extra in processingLogic; addMenu and delFood send it as the store
     * id.
     */
    private var mStoreId: String = ""


    /**
     * Created at the end of processingLogic, so checkData must not run before it; shown only while
     * an image uploads.
     */
    private lateinit var mProgressLoading: ProgressLoading

    override fun loadViewLayout() {
        setContentView(R.layout.activity_add_edit_goods)
    }

    override fun initView() {

        // initView runs before processingLogic, so these views exist when setData fills them.
        mHeaderBar = findViewById(R.id.mHeaderBar)
        mRightTextView = mHeaderBar.rightTextView
        mRightTextView.text = "删除"
        // The selector gets this activity so it can start picking and permission flows; their
        // results come back through the two overrides below, which forward them to it.
        findViewById<MyImageSelectView>(R.id.mMyImageSelectView).activity = this
        // Limits the selector to one image; checkData and the upload callback only ever read index
        // 0.
        findViewById<MyImageSelectView>(R.id.mMyImageSelectView).maxImageSize = 1


    }

    override fun initListener() {
        mRightTextView.setOnClickListener {
            //删除
            delMainStoreFood()
        }

        findViewById<Button>(R.id.mSaveButton).setOnClickListener {
            checkData()

        }
        findViewById<EditText>(R.id.mGoodsPriceTextView).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Cuts the price to two decimals, e.g. "12.345" splits into ["12", "345"], and since 3
            // > 2 the text becomes "12.34"; input with two dots splits into three parts and is
            // left unchanged.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //注意金额的限制计算，是否本身有内容，是否已经存在小数点，小数点后不能多于两位小数
                val amoutString = s.toString()
                val amoutArray = amoutString.trim().split(".")
                if (amoutArray.size == 2) {
                    val decimalLength = amoutArray[1].length
                    //1.后面小数点
                    if (decimalLength > 2) {
                        //保留
                        findViewById<EditText>(R.id.mGoodsPriceTextView).setText("")
                        // This setText fires onTextChanged again, but "12.34" has only two
                        // decimals, so the second pass changes nothing.
                        findViewById<EditText>(R.id.mGoodsPriceTextView).setText(amoutArray[0] + "." + amoutArray[1].substring(0, 2))
                        // Moves the cursor to the end, since setText would otherwise reset it to
                        // the start.
                        findViewById<EditText>(R.id.mGoodsPriceTextView).setSelection(findViewById<EditText>(R.id.mGoodsPriceTextView).text.toString().trim().length)

                    }

                }
            }

        })
    }

    override fun processingLogic() {
        // newIntent takes a non-null storeId, so the extra is set when launched that way; without
        // it the !! throws.
        mStoreId = intent.getStringExtra(STORE_ID)!!

        val mHeadOfficeMenuDataBeanObj = intent.getSerializableExtra(HEAD_OFFICE_MENU_DATA_BEAN)
        if (mHeadOfficeMenuDataBeanObj != null) {

            // Edit mode: keep the bean for the id used by update and delete, and fill the form
            // from it.
            mHeadOfficeMenuDataBean = mHeadOfficeMenuDataBeanObj as HeadOfficeMenuDataBean.ListBean

            setData()

        }

        // Delete is offered only for an existing item, since delete needs its id.
        mRightTextView.visibility = if (mHeadOfficeMenuDataBean != null) View.VISIBLE else View.GONE

        mProgressLoading = ProgressLoading.newInstance(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        findViewById<MyImageSelectView>(R.id.mMyImageSelectView).onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        findViewById<MyImageSelectView>(R.id.mMyImageSelectView).onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Edit-mode only; any null field on the bean is shown as an empty string.
     */
    private fun setData() {
        mHeaderBar.titleTextView.text = "编辑商品"

        mHeadOfficeMenuDataBean!!.apply {
            findViewById<EditText>(R.id.mGoodsNameEditText).setText(title ?: "")

            findViewById<EditText>(R.id.mGoodsPriceTextView).setText(price ?: "")
            //库存
            findViewById<EditText>(R.id.mGoodsStockEditText).setText(num ?: "")
            //描述
            findViewById<EditText>(R.id.mDescribeEditText).setText(ads ?: "")
            val imageList = ArrayList<String>()
            // Even a null simg adds one entry, so in edit mode the image list has size 1 and
            // checkData reaches the upload/reuse branch.
            imageList.add(simg ?: "")
            findViewById<MyImageSelectView>(R.id.mMyImageSelectView).imageList = imageList


        }


    }


    /**
     * 检查所有的输入框数据
     */
    private fun checkData() {
        val goodsName = findViewById<EditText>(R.id.mGoodsNameEditText).text.toString()
        if (TextUtils.isEmpty(goodsName.trim())) {
            ToastManager.showShortToast("请设置商品名称")
            return
        }

        val goodsPrice = findViewById<EditText>(R.id.mGoodsPriceTextView).text.toString()
        if (TextUtils.isEmpty(goodsPrice.trim())) {
            ToastManager.showShortToast("请设置商品价格")
            return
        }


        val stockNumber = findViewById<EditText>(R.id.mGoodsStockEditText).text.toString()
        if (TextUtils.isEmpty(stockNumber.trim())) {
            ToastManager.showShortToast("请设置默认库存")
            return
        }

        //是否需要 判断 图片呢？
        if (mHeadOfficeMenuDataBean == null) {//添加时,需要判断
            if (findViewById<MyImageSelectView>(R.id.mMyImageSelectView).imageList == null) {
                ToastManager.showShortToast("请选择商品图片")
                return
            }

            if (findViewById<MyImageSelectView>(R.id.mMyImageSelectView).imageList.size == 0) {
                ToastManager.showShortToast("请选择商品图片")
                return
            }

        }

        if (findViewById<MyImageSelectView>(R.id.mMyImageSelectView).imageList.size > 0) {
            val imagePath = findViewById<MyImageSelectView>(R.id.mMyImageSelectView).imageList[0] as String

            if (!imagePath.contains("http://") && !imagePath.contains("https://")) {
                mProgressLoading.showLoading()

                val imageList = findViewById<MyImageSelectView>(R.id.mMyImageSelectView).imageList
                // The whole list is uploaded, but with maxImageSize 1 it holds at most one path.
                UpFileUtils.upImageList(applicationContext, imageList, object : UpFileUtils.OnFileListUploadListener {
                    override fun onSuccess(urlList: ArrayList<String>) {
                        mProgressLoading.hideLoading()

                        //图片上传成功的地址列表
                        if (!urlList.isEmpty()) {
                            val url = urlList[0]
                            LogUtil.e("===============" + url)
                            //到这里才是图片上传成功后的处理
                            if (mHeadOfficeMenuDataBean == null) {
                                //添加
                                addMenu(url)
                            } else {
                                //修改
                                editMenu(url)
                            }


                        }

                    }

                    override fun onFail(message: String) {
                        mProgressLoading.hideLoading()
                        ToastManager.showShortToast("上传失败$message")
                    }

                })
            } else {
                //图片不需要重新上传
                //编辑
                editMenu(imagePath)
            }

        }
    }

    /**
     * 编辑菜单
     */
    private fun editMenu(path: String) {

        // Needs the existing item's id; without a bean there is nothing to update.
        val headOffice = mHeadOfficeMenuDataBean ?: return

        //商品名称
        //商品价格
        //☆商品图片
        //库存数量
        //商品描述
        val menuApi = getRepastApi()

        // Arguments go in this order: item id, name, price, image URL, stock, description, all
        // trimmed.
        menuApi.submitUpdateMainStoreFood(
                headOffice.id.toString(),
                findViewById<EditText>(R.id.mGoodsNameEditText).text.toString().trim(),
                findViewById<EditText>(R.id.mGoodsPriceTextView).text.toString().trim(),
                path,
                findViewById<EditText>(R.id.mGoodsStockEditText).text.toString().trim(),
                findViewById<EditText>(R.id.mDescribeEditText).text.toString().trim())
                .convertExecute(object : OnRequestListener<BaseResultDataBean>(this) {
                    override fun onSuccess(bean: BaseResultDataBean) {
                        setResultData()

                    }
                }, this)

    }

    /**
     * 添加菜单
     */
    private fun addMenu(path: String) {

        val menuApi = getRepastApi()

        // Unlike editMenu, this sends the store id rather than an item id, because the item does
        // not exist yet.
        menuApi.addMainStoreFood(
                mStoreId,
                findViewById<EditText>(R.id.mGoodsNameEditText).text.toString().trim(),
                findViewById<EditText>(R.id.mGoodsPriceTextView).text.toString().trim(),
                path,
                findViewById<EditText>(R.id.mGoodsStockEditText).text.toString().trim(),
                findViewById<EditText>(R.id.mDescribeEditText).text.toString().trim())
                .convertExecute(object : OnRequestListener<BaseResultDataBean>(this) {
                    override fun onSuccess(bean: BaseResultDataBean) {

                        //发送给Home,刷新列表
                        EventBus.getDefault().postSticky(RefreshGoodsListEvent())

                        setResultData()
                    }
                }, this)

    }


    /**
     * 删除通用美食
     */
    private fun delMainStoreFood() {
        // Delete needs an existing item, so add mode returns here.
        val headOffice = mHeadOfficeMenuDataBean ?: return

        val menuApi = getRepastApi()

        menuApi.delMainStoreFood(headOffice.id.toString())
                .convertExecute(object : OnRequestListener<BaseResultDataBean>(this) {

                    override fun onSuccess(bean: BaseResultDataBean) {
                        setResultData()
                    }

                    // Status 401 opens the tip dialog; every other failure goes to the inherited
                    // handling.
                    override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                        // 401: 该餐品仍在店铺销售中
                        if (401 == status) {

                            showTipDialog()
                        } else {
                            super.onFailed(isResultError, status, message)
                        }


                    }
                }, this)
    }

    /**
     * Built once by showTipDialog and reused, so repeated 401 replies don't stack dialogs.
     */
    private var alertDialog: Dialog? = null
    private fun showTipDialog() {
        // Skips showing a dialog on a window that is going away.
        if (isFinishing) return
        if (alertDialog == null) {
            alertDialog = AlertDialog.Builder(this)
                    .setMessage("该餐品已在店铺销售，请先删除每周美食中的数据")
                    .setNegativeButton("取消", { dialog, which ->
                        dialog.dismiss()

                    })
                    .setPositiveButton("去删除") { dialog, which ->
                        dialog.dismiss()
                        // The confirm button removes the item through delFood instead of retrying
                        // delMainStoreFood.
                        delFood()

                    }
                    .show()
        } else {
            if (!alertDialog!!.isShowing) alertDialog!!.show()
        }

    }

    private fun delFood() {
        var menuApi = getRepastApi()
        // Sends the store id, the item id as text and the fixed flag "1".
        menuApi.delFood(mStoreId, mHeadOfficeMenuDataBean?.id.toString(), "1")
                .convertExecute(object : OnRequestListener<BaseResultDataBean>(this) {

                    override fun onSuccess(bean: BaseResultDataBean) {
                        ToastManager.showShortToast("删除成功")
                        setResultData()

                    }

                }, this)


    }

    /**
     * Common exit for save and delete: returns the bean as it was received, which this class never
     * modifies and which is null in add mode, then closes the screen.
     */
    private fun setResultData() {
        val intent = Intent()
        intent.putExtra(HEAD_OFFICE_MENU_DATA_BEAN, mHeadOfficeMenuDataBean)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        private const val STORE_ID = "store_id"
        private const val HEAD_OFFICE_MENU_DATA_BEAN = "head_office_menu_data_bean"

        /**
         * Passing null for the bean opens the screen in add mode.
         */
        fun newIntent(context: Context, storeId: String, mHeadOfficeMenuDataBean: HeadOfficeMenuDataBean.ListBean?): Intent {
            val intent = Intent(context, AddEditFoodsMenuActivity::class.java)
            intent.putExtra(STORE_ID, storeId)
            intent.putExtra(HEAD_OFFICE_MENU_DATA_BEAN, mHeadOfficeMenuDataBean)
            return intent
        }

        @JvmStatic
        fun getResult(data: Intent?): HeadOfficeMenuDataBean.ListBean? {
            if (data == null) return null
            val result = data.getSerializableExtra(HEAD_OFFICE_MENU_DATA_BEAN)
                    ?: return null
            return result as HeadOfficeMenuDataBean.ListBean
        }

    }

}

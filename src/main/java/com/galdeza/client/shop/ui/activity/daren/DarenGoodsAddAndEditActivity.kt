/*
 * Publishes a new goods item or edits and deletes an existing one, as chosen by the is-add extra.
 * In edit mode processingLogic loads the item and setData fills the form; the screen closes if the
 * load fails. Submitting checks the form in submitRelease, shows a progress dialog and uploads the
 * banner media. submitReleaseRequest then takes the uploaded URL lists and sends the add or edit
 * request, while uploadFail ends the wait on an upload error. The picker views get activity and
 * permission results forwarded from this activity.
 */
package com.galdeza.client.shop.ui.activity.daren

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.galdeza.client.shop.R
import com.galdeza.client.shop.event.RefreshGoodsListEvent
import com.galdeza.client.shop.ext.getGoodsApi
import com.galdeza.client.shop.ext.getShopApi
import com.galdeza.client.shop.ext.uploadImageAndVideo
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.GoodsDetail
import com.galdeza.client.shop.model.SelectGoodsClassify
import com.galdeza.client.shop.ui.fragment.SelectGoodsClassifyFragmentDialog
import com.galdeza.client.shop.ui.fragment.SelectShopTypeClassifyFragmentDialog
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.ui.adapter.ImageVideoSelectAdapter
import com.galdeza.module.common.utils.CommonDialogUtil
import com.galdeza.module.common.utils.UserUtils
import com.galdeza.module.common.weight.MyImageVideoSelectView
import org.greenrobot.eventbus.EventBus

/**
 * 发布 / 编辑 / 删除商品
 */
class DarenGoodsAddAndEditActivity : MyBaseActivity() {

    /**
     * Empty when adding; in edit mode it selects the item to load and to save.
     */
    var mGoodsId: String = ""
    /**
     * Shown when the upload starts, and cleared through dismissProgressDialog on success, failure,
     * upload error or destroy.
     */
    var mProgressDialog: ProgressDialog? = null
    /**
     * Decides the labels, whether a category is required, whether anything is loaded, and whether
     * the add or the edit request is sent.
     */
    private var mIsAdd = true
    /**
     * Only the third-level category id is kept; it is required when publishing and is sent only by
     * goodsAdd.
     */
    private var mGroupId3 = ""
    /**
     * Shop type id, filled by its dialog or by the loaded item; it is sent as is, even when empty.
     */
    private var mCategoryId = ""

    companion object {
        private const val PARAM_IS_ADD = "param_is_add"
        private const val PARAM_GOODS_ID = "param_goods_id"

        @JvmStatic
        @JvmOverloads
        fun newIntent(context: Context, isAdd: Boolean, goodsId: String? = null): Intent {
            return Intent(context, DarenGoodsAddAndEditActivity::class.java).apply {
                putExtra(PARAM_IS_ADD, isAdd)
                putExtra(PARAM_GOODS_ID, goodsId ?: "")
            }
        }
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_daren_goods_add_and_edit)
    }

    override fun initView() {
        // A missing extra means publish mode.
        mIsAdd = intent.getBooleanExtra(PARAM_IS_ADD, true)
        mGoodsId = intent.getStringExtra(PARAM_GOODS_ID) ?: ""
        // Both pickers are bound to this activity; activity results and permission results are
        // forwarded to them further down.
        findViewById<MyImageVideoSelectView>(R.id.mGoodsBannerImageSelectView).setActivity(this)
        findViewById<MyImageVideoSelectView>(R.id.mGoodsDesImageSelectView).setActivity(this)
        findViewById<TextView>(R.id.mGoodsSubmitTv).text = if (mIsAdd) "发布" else "保存"
        findViewById<TextView>(R.id.mGoodsDeleteTv).visibility = if (mIsAdd) View.GONE else View.VISIBLE
        // 商品类目只在发布时选择（编辑接口不带类目）
        findViewById<TextView>(R.id.mGoodsClassifyTv).visibility = if (mIsAdd) View.VISIBLE else View.GONE
        // New items start with the put-away box checked; edit mode overwrites this from the loaded
        // state.
        findViewById<CheckBox>(R.id.mGoodsPutAwayCb).isChecked = true
    }

    override fun initListener() {
        findViewById<TextView>(R.id.mGoodsAddParameterTv).setOnClickListener(ProcessingLogicClickListener(this))
        findViewById<TextView>(R.id.mGoodsClassifyTv).setOnClickListener {
            SelectGoodsClassifyFragmentDialog().apply {
                onSelectFinishListener = object : SelectGoodsClassifyFragmentDialog.OnSelectFinishListener {
                    override fun onSelectAddressFinish(selectedOneItem: SelectGoodsClassify, selectedTwoItem: SelectGoodsClassify, selectedThreeItem: SelectGoodsClassify) {
                        // For example, picking A, B and C stores the id of C and shows A/B/C.
                        mGroupId3 = selectedThreeItem.id ?: ""
                        setChosenText(R.id.mGoodsClassifyTv, "${selectedOneItem.title}/${selectedTwoItem.title}/${selectedThreeItem.title}")
                    }
                }
            }.show(supportFragmentManager, "SelectGoodsClassifyFragmentDialog")
        }
        findViewById<TextView>(R.id.mGoodsShopTypeTv).setOnClickListener {
            SelectShopTypeClassifyFragmentDialog().apply {
                onSelectFinishListener = object : SelectShopTypeClassifyFragmentDialog.OnSelectFinishListener {
                    override fun onSelectTypeFinish(title: String, id: Int) {
                        // The Int id is stored as text; for example, 12 becomes "12".
                        mCategoryId = id.toString()
                        setChosenText(R.id.mGoodsShopTypeTv, title)
                    }
                }
            }.show(supportFragmentManager, "SelectShopTypeClassifyFragmentDialog")
        }
        findViewById<TextView>(R.id.mGoodsSubmitTv).setOnClickListener { submitRelease() }
        findViewById<TextView>(R.id.mGoodsDeleteTv).setOnClickListener {
            // Deletion waits for this confirmation dialog, which is given
            // DeleteGoodsClickListener.
            CommonDialogUtil.commonGeneralDialog(this, "提示", "确认是否要删除该商品？", DeleteGoodsClickListener(this), "取消", "确定")
        }
    }

    override fun processingLogic() {
        // Publish mode has nothing to load.
        if (mIsAdd) return
        getGoodsApi().goodsInfo(mGoodsId).convertExecute(object : OnRequestListener<GoodsDetail>(this) {
            override fun onSuccess(bean: GoodsDetail) {
                setData(bean)
            }

            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                super.onFailed(isResultError, status, message)
                // Without the loaded item there is nothing to edit, so the screen closes after the
                // base failure handling.
                finish()
            }
        }, this)
    }

    private fun setData(bean: GoodsDetail) {
        editText(R.id.mGoodsTitleEt).setText(bean.title)
        editText(R.id.mGoodsAdsEt).setText(bean.ads)
        editText(R.id.mGoodsPriceEt).setText(bean.price)
        editText(R.id.mGoodsPricesEt).setText(bean.prices)
        editText(R.id.mGoodsStorageEt).setText(bean.storage)
        editText(R.id.mGoodsMinBuyNumEt).setText(bean.min_buy_num)
        editText(R.id.mGoodsKgEt).setText(bean.kg)
        editText(R.id.mGoodsUnitEt).setText(bean.unit)
        editText(R.id.mGoodsYunfeiEt).setText(bean.yunfei)
        findViewById<CheckBox>(R.id.mGoodsRefundCb).isChecked = "1" == bean.is_refund
        findViewById<CheckBox>(R.id.mGoodsPutAwayCb).isChecked = "2" == bean.state
        // Kept so that saving without reopening the type dialog resends the loaded category.
        mCategoryId = bean.category_id ?: ""
        // An empty name leaves the label's hint text and colour unchanged.
        if (!TextUtils.isEmpty(bean.cate_name)) setChosenText(R.id.mGoodsShopTypeTv, bean.cate_name ?: "")
        // Loaded parameters get delete buttons; a null key or value shows as empty.
        for (attr in bean.attr) addOptionalView(attr.k ?: "", attr.v ?: "", true)
        // The banner gets the video URL plus the image simg values with nulls dropped; a null
        // image list becomes empty.
        findViewById<MyImageVideoSelectView>(R.id.mGoodsBannerImageSelectView)
            .setImageAndVideoNewData(bean.video?.video_url, bean.image?.mapNotNull { it.simg } ?: ArrayList())
        findViewById<MyImageVideoSelectView>(R.id.mGoodsDesImageSelectView)
            .setImageAndVideoNewData(null, bean.detail_img.mapNotNull { it.simg })
    }

    /**
     * 添加一行参数；可删除时带“删除”按钮
     */
    fun addOptionalView(name: String, value: String, isCanDelete: Boolean) {
        // Each row shows "name：value" in a weighted text that fills the width, with an optional
        // delete text at the end.
        val layout = findViewById<LinearLayout>(R.id.mGoodsOptionalLayout)
        val row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        row.addView(TextView(this).apply {
            text = "$name：$value"
            setTextColor(Color.parseColor("#333333"))
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        if (isCanDelete) {
            row.addView(TextView(this).apply {
                text = "删除"
                setTextColor(Color.parseColor("#E8453C"))
                // The listener captures its own row, so each delete removes only that row.
                setOnClickListener { layout.removeView(row) }
            })
        }
        layout.addView(row)
    }

    private fun submitRelease() {
        val bannerList = findViewById<MyImageVideoSelectView>(R.id.mGoodsBannerImageSelectView).getSelectList()
        // The checks run in order, and the first failure shows its toast and stops; a banner
        // holding only a video fails the first check.
        when {
            bannerList.none { it.type == ImageVideoSelectAdapter.ITEM_IMAGE } -> ToastManager.showShortToast("请上传商品图片")
            text(R.id.mGoodsTitleEt).isEmpty() -> ToastManager.showShortToast("请输入商品标题")
            text(R.id.mGoodsPriceEt).isEmpty() -> ToastManager.showShortToast("请输入商品价格")
            text(R.id.mGoodsStorageEt).isEmpty() -> ToastManager.showShortToast("请输入商品库存")
            mIsAdd && mGroupId3.isEmpty() -> ToastManager.showShortToast("请选择商品类目")
            else -> UserUtils.handleLogged(this, false) { uid ->
                mProgressDialog = ProgressDialog.show(this, "提示", "文件上传中...")
                // The upload starts inside the handleLogged callback with the uid it supplies; the
                // listener carries this activity and that uid for the later request.
                findViewById<MyImageVideoSelectView>(R.id.mGoodsBannerImageSelectView)
                    .uploadImageAndVideo(UploadImageAndVideoListener(this, uid))
            }
        }
    }

    /**
     * Called with the uploaded URL lists; for example, images [a, b] give bannerImg "a,b" and simg
     * "a", and an empty video list sends an empty video.
     */
    fun submitReleaseRequest(uid: String, bannerVideoList: ArrayList<String>, bannerImageList: ArrayList<String>, desImageList: ArrayList<String>) {
        val bannerImg = bannerImageList.joinToString(",")
        val simg = bannerImageList.firstOrNull() ?: ""
        val video = bannerVideoList.firstOrNull() ?: ""
        // An empty minimum purchase quantity is sent as "1".
        val minBuyNum = text(R.id.mGoodsMinBuyNumEt).ifEmpty { "1" }
        // The put-away box sends "2" when checked and "1" otherwise; the refund box sends "1" or
        // "0", and setData reads both back the same way.
        val state = if (findViewById<CheckBox>(R.id.mGoodsPutAwayCb).isChecked) "2" else "1"
        val isRefund = if (findViewById<CheckBox>(R.id.mGoodsRefundCb).isChecked) "1" else "0"
        val infoImg = desImageList.joinToString(",")
        // Publishing sends the category id mGroupId3; editing sends mGoodsId instead and no
        // category group.
        val observable = if (mIsAdd) {
            getShopApi().goodsAdd(uid, mGroupId3, mCategoryId, bannerImg, simg, video, minBuyNum, text(R.id.mGoodsTitleEt),
                text(R.id.mGoodsAdsEt), text(R.id.mGoodsPriceEt), text(R.id.mGoodsPricesEt), text(R.id.mGoodsKgEt),
                text(R.id.mGoodsUnitEt), state, text(R.id.mGoodsStorageEt), infoImg, text(R.id.mGoodsYunfeiEt), isRefund)
        } else {
            getShopApi().goodsEdit(mGoodsId, uid, mCategoryId, bannerImg, simg, video, minBuyNum, text(R.id.mGoodsTitleEt),
                text(R.id.mGoodsAdsEt), text(R.id.mGoodsPriceEt), text(R.id.mGoodsPricesEt), text(R.id.mGoodsKgEt),
                text(R.id.mGoodsUnitEt), state, text(R.id.mGoodsStorageEt), infoImg, text(R.id.mGoodsYunfeiEt), isRefund)
        }
        // On success this closes the dialog, shows a toast, posts RefreshGoodsListEvent and
        // finishes; on failure it only closes the dialog, so the form stays for another try.
        observable.convertExecute(object : OnRequestListener<BaseResultDataBean>(this) {
            override fun onSuccess(bean: BaseResultDataBean) {
                dismissProgressDialog()
                ToastManager.showShortToast(if (mIsAdd) "发布成功" else "保存成功")
                EventBus.getDefault().post(RefreshGoodsListEvent())
                finish()
            }

            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                super.onFailed(isResultError, status, message)
                dismissProgressDialog()
            }
        }, this)
    }

    /**
     * Ends the wait and names the failed media kind; for example, a video error with message
     * "timeout" shows 上传视频失败，timeout.
     */
    fun uploadFail(isUploadVideo: Boolean, message: String) {
        dismissProgressDialog()
        ToastManager.showShortToast("上传" + (if (isUploadVideo) "视频" else "图片") + "失败，" + message)
    }

    /**
     * Dismisses whatever ProgressDialogPropertyReference returns, then sets it to null.
     */
    private fun dismissProgressDialog() {
        ProgressDialogPropertyReference(this).get()?.dismiss()
        ProgressDialogPropertyReference(this).set(null)
    }

    /**
     * Every result goes to both pickers, since either one may have started the request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        findViewById<MyImageVideoSelectView>(R.id.mGoodsBannerImageSelectView).onActivityResult(requestCode, resultCode, data)
        findViewById<MyImageVideoSelectView>(R.id.mGoodsDesImageSelectView).onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        findViewById<MyImageVideoSelectView>(R.id.mGoodsBannerImageSelectView).onRequestPermissionsResult(requestCode, permissions, grantResults)
        findViewById<MyImageVideoSelectView>(R.id.mGoodsDesImageSelectView).onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing the dialog here keeps it from outliving the activity's window.
        dismissProgressDialog()
    }

    /**
     * Replaces the label text and switches it to the #333333 colour used for chosen values.
     */
    private fun setChosenText(id: Int, value: String) {
        findViewById<TextView>(id).apply {
            text = value
            setTextColor(Color.parseColor("#333333"))
        }
    }

    private fun editText(id: Int): EditText = findViewById(id)

    /**
     * The value is trimmed, so whitespace-only input counts as empty in the submitRelease checks.
     */
    private fun text(id: Int): String = editText(id).text.toString().trim()
}

/*
 * Drives a screen that creates a top-level shop category, creates a subcategory, or edits and
 * deletes an existing one, based on the mode string in the launching intent. processingLogic sets
 * the header for the mode and, when editing, fills the form from the intent's JSON. Publishing
 * runs in order: checkAllInput, a merchant id lookup, the icon upload, then the add or edit
 * request. mProgressDialog spans the upload and the request, and each outcome that ends the flow
 * dismisses it.
 */
package com.galdeza.client.shop.ui.activity.daren

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.getShopApi
import com.galdeza.client.shop.ext.uploadImageAndVideo
import com.galdeza.client.shop.ext.OnMyImageVideoSelectViewUploadListener
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.CateListData
import com.galdeza.client.shop.model.ShopTypeBean
import com.galdeza.client.shop.utils.CheckMerchantsIdUtils
import com.galdeza.client.shop.utils.QrUtils
import com.galdeza.client.shop.utils.StringUtil
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.CommonDialogUtil
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_shoptype_add_and_edit.*

import java.io.File

class ShopTypeAddAndEditActivity : MyBaseActivity() {
    /**
     * Shown when the upload starts and dismissed through toDidmiss on upload failure, request
     * success or request failure.
     */
    private var mProgressDialog: ProgressDialog? = null
    /**
     * Mode string: "1" creates a top-level category, "2" creates a subcategory, and "3" edits. A
     * missing extra becomes "", which matches no branch in processingLogic.
     */
    private val mIsAdd: String by lazy {
        intent.getStringExtra(PARAM_IS_ADD) ?: ""
    }
    /**
     * Parsed as JSON on first access only. In mode "1" nothing reads it, so no parsing happens
     * there.
     */
    val info: CateListData.ListBean by lazy {
        Gson().fromJson(intent.getStringExtra(PARAM_TYPE_INFO) ?: "", CateListData.ListBean::class.java)
    }

    companion object {
        private const val PARAM_IS_ADD = "isAdd"
        private const val PARAM_TYPE_INFO = "typeInfo"

        /**
         * The third argument is stored under the typeInfo key, and info reads that key as a JSON
         * CateListData.ListBean.
         */
        fun newIntent(context: Context, isAdd: String, goodsId: String? = null): Intent =
            Intent(context, ShopTypeAddAndEditActivity::class.java).apply {
                putExtra(PARAM_IS_ADD, isAdd)
                putExtra(PARAM_TYPE_INFO, goodsId)
            }
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_shoptype_add_and_edit)
    }

    override fun initView() {
        // Gives the selector its host activity. The result and permission callbacks at the end of
        // the class are forwarded to it.
        mTypeDesImageSelectView.setActivity(this)
    }

    override fun initListener() {
        typeCancle.setOnClickListener {

            finish()

        }
        typePublish.setOnClickListener {

            releaseGoods()

        }
    }

    override fun processingLogic() {

        when (mIsAdd) {

            "1" -> {

                mGoodsAddAndEditHeaderBar.setTitleText("创建店铺分类")

                mGoodsAddAndEditHeaderBar.setRightText("")

            }

            "2" -> {

                mGoodsAddAndEditHeaderBar.setTitleText("创建子类")

                mGoodsAddAndEditHeaderBar.setRightText("")

            }

            "3" -> {

                mGoodsAddAndEditHeaderBar.setTitleText("编辑店铺分类")

                mGoodsAddAndEditHeaderBar.setRightText("删除")
                mGoodsAddAndEditHeaderBar.rightTextView.setTextColor(Color.parseColor("#666666"))
                mGoodsAddAndEditHeaderBar.rightTextView.setTextSize(14f)

                // Only edit mode gets the delete action on the header's right text. The other
                // modes set that text to empty.
                mGoodsAddAndEditHeaderBar.setRightListener {

                    deleteGoods()

                }

                setGoodsInfo(info)

            }

        }

    }

   /**
    * Validation must pass before the merchant id is fetched. The upload starts only inside the
    * callback that delivers that id.
    */
   private fun releaseGoods() {
       if(checkAllInput()){
           CheckMerchantsIdUtils.checkMerchantsId(this) { merchantsId ->

               uploadImageAndVideoAndSubmitReleaseRequest(merchantsId)

           }
       }


    }

    private fun uploadImageAndVideoAndSubmitReleaseRequest(merchantsId: String) {

        //显示进度条
        mProgressDialog = ProgressDialog.show(this, "提示", "文件上传中...")

        // The callback receives the uploaded URLs. Only the image list goes on to the request;
        // video URLs are ignored here.
        mTypeDesImageSelectView.uploadImageAndVideo(object : OnMyImageVideoSelectViewUploadListener {

            override fun onUploadSuccess(desVideoList: ArrayList<String>, desImageList: ArrayList<String>) {

                //文件上传成功后提交发布请求

                submitReleaseRequest(merchantsId, desImageList)

            }

            override fun onUploadFail(isUploadVideo: Boolean, message: String) {

                uploadFail(isUploadVideo, message)

            }

        })
    }

    private fun uploadFail(isUploadVideo: Boolean, message: String) {
        //停止进度条
        toDidmiss()
        // Builds "upload video failed" or "upload image failed" from the flag, followed by the
        // server message.
        ToastManager.showShortToast("上传${if (isUploadVideo) "视频" else "图片"}失败，$message")

    }

    private fun toDidmiss() {
        mProgressDialog?.dismiss()
    }

    /**
     * Mode "1" calls addCate with parent "0", and mode "2" uses info.id as the parent. Any other
     * mode calls editCate with info.id as the first argument.
     */
    private fun submitReleaseRequest(merchantsId: String, desImageList: ArrayList<String>) {
        // Only the first uploaded image becomes the category icon. checkAllInput has already
        // required at least one selected file.
        val img = desImageList[0]
        val title = mTypeTitleItemView.valueTextView.text.trim().toString()
        val index = mTypeIndexItemView.valueTextView.text.trim().toString()
        // The switches map to "2" when checked and "1" when unchecked. setGoodsInfo reverses this
        // by checking a switch when the stored value is 2.
        val isShow=if (isShowSwitchButton.isChecked) "2" else "1"
        val isNav=if (mIsShowTitleSwitchButton.isChecked) "2" else "1"

        //根据操作类型选择新增或编辑分类接口
        val call = when(mIsAdd){
            "1"-> getShopApi().addCate(merchantsId,title,isShow,isNav,index,"0",img)
            "2"-> getShopApi().addCate(merchantsId,title,isShow,isNav,index,info.id.toString(),img)
            else-> getShopApi().editCate(info.id.toString(),merchantsId,title,isShow,isNav,index,img)
        }

        call.convertExecute(object : OnRequestListener<BaseResultDataBean>(this) {

            override fun onSuccess(bean: BaseResultDataBean) {

                ToastManager.showShortToast("发布成功")
                //停止进度条
                toDidmiss()
                finish()

            }

            // The base handler runs first, then the dialog is dismissed and the screen stays open
            // for another attempt.
            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                super.onFailed(isResultError, status, message)
                //停止进度条
                toDidmiss()
            }

        },this)

    }

    /**
     * The checks run in a fixed order and the first failure shows its toast and returns false.
     * Every selected file is scanned for a QR code before any text is checked, and a non-empty
     * QrUtils result counts as a match.
     */
    private fun checkAllInput(): Boolean {
        //检测是否包含二维码

        val list=ArrayList<Boolean>()

        mTypeDesImageSelectView.getSelectList(4).forEach {

            val s=QrUtils.identifyQr(File(it.pathStr))

            list.add(s.isNotEmpty())

        }

        if(list.contains(true)){
            ToastManager.showShortToast("请删除包含二维码信息的图片")
            return false
        }

        if(TextUtils.isEmpty(mTypeTitleItemView.valueTextView.text.trim())){
            ToastManager.showShortToast("请输入分类名称")
            return false
        }

        if(mTypeDesImageSelectView.getSelectList(4).size==0){
            ToastManager.showShortToast("请选择分类图标")
            return false
        }

        if(TextUtils.isEmpty(mTypeIndexItemView.valueTextView.text.trim())){
            ToastManager.showShortToast("请输入排序信息")
            return false
        }

        if (StringUtil.checkTitle(mTypeTitleItemView.valueTextView.text.toString().trim())) {
            ToastManager.showShortToast("分类标题不能包含违规内容")
            return false
        }

        if (containsEmoji(mTypeTitleItemView.valueTextView.text.trim().toString())) {
            ToastManager.showShortToast("分类名称不能包含表情信息")
            return false
        }

        if(mTypeTitleItemView.valueTextView.text.trim().toString()=="0"){
            ToastManager.showShortToast("分类名称不能为0")
            return false
        }
        // The sort value must parse to a nonzero Int. For example, "5" and "-3" pass, while "0",
        // "" and "abc" all fall back to 0 and are rejected.
        if((mTypeIndexItemView.valueTextView.text.trim().toString().toIntOrNull() ?: 0)==0){
            ToastManager.showShortToast("请输入正确的排序")
            return false
        }

        return true
    }

    ///** 是否包含表情 **///
    private fun containsEmoji(source: String): Boolean {
        // Walks UTF-16 chars, so a character outside the BMP arrives as two surrogate chars in
        // 0xD800..0xDFFF. Those fall outside every range isEmojiCharacter accepts, so the method
        // returns true.
        source.forEach {

            if (!isEmojiCharacter(it))
                //判断到了这里表明，确认有表情字符
                return true

        }
        return false
    }

    /**
     * Returns true for the listed control chars and the listed ranges, and a false result is what
     * containsEmoji treats as an emoji. A single Char never exceeds 0xFFFF, so the
     * 0x10000..0x10FFFF range cannot match.
     */
    private fun isEmojiCharacter(codePoint: Char): Boolean = //如果不能匹配,则该字符是Emoji表情
            (codePoint == 0x0.toChar()) ||
                    (codePoint == 0x9.toChar()) ||
                    (codePoint == 0xA.toChar()) ||
                    (codePoint == 0xD.toChar()) ||
                    ((codePoint.toInt() in 0x20..0xD7FF)) ||
                    ((codePoint.toInt() in 0xE000..0xFFFD)) ||
                    ((codePoint.toInt() in 0x10000..0x10FFFF))

    /**
     * Prefills the form from the parsed bean. The icon is shown only when simg is non-null, and it
     * is wrapped in a one-item ShopTypeBean list.
     */
    private fun setGoodsInfo(bean: CateListData.ListBean) {

        mTypeTitleItemView.setValue(bean.title)
        bean.simg?.let {
            val list=ArrayList<ShopTypeBean>()
            val map=ShopTypeBean()
            map.img=it
            map.ord="0"
            list.add(map)
            mTypeDesImageSelectView.setImageAndVideoNewData(imageList = list.map { it.img })
        }

        mTypeIndexItemView.setValue(bean.ord.toString())

        // The switch is on only when state is exactly 2.
        isShowSwitchButton.isChecked=2==bean.state

        mIsShowTitleSwitchButton.isChecked=2==bean.isnav
    }

    /**
     * The right "确认" button sends delCate with info.id and closes the screen on success. The left
     * "取消" button does nothing, leaving the dialog to handle its own dismissal.
     */
    private fun deleteGoods() {

        CommonDialogUtil.commonGeneralDialog(this, "提示", "确认是否要删除当前分类？", object : CommonDialogUtil.OnButtonClickListener {

            override fun onRightOrCenterButtonClick(dialog: DialogBuilder) {

                //删除分类
                getShopApi().delCate(info.id.toString()).convertExecute(object : OnRequestListener<BaseResultDataBean>(this@ShopTypeAddAndEditActivity) {

                    override fun onSuccess(bean: BaseResultDataBean) {

                        ToastManager.showShortToast("删除成功")
                        finish()

                    }

                },this@ShopTypeAddAndEditActivity)

            }

            override fun onLeftButtonClick(dialog: DialogBuilder) {
            }

        }, "取消", "确认")

    }

    /**
     * Forwarding lets the selector receive picked images after returning from the picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        mTypeDesImageSelectView.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Forwarded so the selector can continue after the user answers its permission request.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mTypeDesImageSelectView.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}

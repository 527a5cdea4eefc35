/*
 * Loads the merchant's shop profile, lets the user change its avatar (logo), nickname (title) and
 * signature (titles), and saves only the fields that changed. processingLogic calls shopInfo,
 * which stores the server bean as the working copy and copies its three editable fields into a
 * separate snapshot. Text edits go out to EditSignatureNickNameActivity and come back through
 * onActivityResult; avatar changes go through a permission request, the image picker and an upload
 * that writes the new URL into the working copy. editShopInfo and onBackPressed both compare the
 * working copy with the snapshot to decide what to send or whether to ask before leaving.
 */
package com.galdeza.aegis.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.widget.ImageView
import com.galdeza.aegis.R
import com.galdeza.aegis.ext.appRequestApi
import com.galdeza.client.shop.event.RefreshDarenInfoEvent
import com.galdeza.client.shop.model.ShopUserInfoDataBean
import com.galdeza.client.shop.utils.CheckMerchantsIdUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.base.utils.PermissionHelper
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.base.widgets.HeaderBar
import com.galdeza.module.base.widgets.ProgressLoading
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.CommonDialogUtil
import com.galdeza.module.common.utils.Glide4Engine
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.UpFileUtils
import com.galdeza.module.common.weight.TitleValueItemView
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import org.greenrobot.eventbus.EventBus

/**
 * 编辑资料
 */
class EditProfileActivity : MyBaseActivity() {

    private val mProgressLoading: ProgressLoading by lazy {
        ProgressLoading.newInstance(this)
    }

    /**
     * Its listener callbacks depend on onRequestPermissionsResult forwarding each result to it.
     */
    private val mHelper: PermissionHelper by lazy {
        PermissionHelper(this)
    }

    /**
     * Request codes are told apart only in onActivityResult, so these three values must stay
     * distinct.
     */
    private val P_REQUEST_NICK_NAME = 100

    private val P_REQUEST_SIGNATURE = 200

    private val REQUEST_CODE_CHOOSE = 123

    /**
     * Working copy that edits are written into; it is null until shopInfo succeeds, and while null
     * the item clicks and save do nothing and back finishes at once.
     */
    private var mShopInfoDataBean: ShopUserInfoDataBean? = null

    /**
     * Holds only logo, title and titles as loaded, copied by value, so edits to the working copy
     * never change this baseline.
     */
    private var mOldShopInfoDataBean: ShopUserInfoDataBean = ShopUserInfoDataBean()

    override fun loadViewLayout() {
        setContentView(R.layout.activity_edit_profile)
    }

    override fun initView() {
        findViewById<HeaderBar>(R.id.mEditProfileHeaderBar).rightTextView.setTextColor(Color.parseColor("#FF65C368"))
    }

    override fun initListener() {
        // The header's right text acts as the save button.
        findViewById<HeaderBar>(R.id.mEditProfileHeaderBar).rightTextView.setOnClickListener {
            editShopInfo()
        }

        findViewById<ImageView>(R.id.mEditProfileUserIconImageView).setOnClickListener {
            selectImage()
        }

        findViewById<TitleValueItemView>(R.id.mEditProfileNickNameItemView).setOnClickListener {
            mShopInfoDataBean?.apply {
                // true selects nickname mode; the current title is passed, or an empty string when
                // it is null.
                startActivityForResult(EditSignatureNickNameActivity.newIntent(applicationContext, true, title ?: ""), P_REQUEST_NICK_NAME)
            }
        }

        findViewById<TitleValueItemView>(R.id.mEditProfileSignatureItemView).setOnClickListener {
            mShopInfoDataBean?.apply {
                startActivityForResult(EditSignatureNickNameActivity.newIntent(applicationContext, false, titles ?: ""), P_REQUEST_SIGNATURE)
            }
        }
    }

    override fun processingLogic() {
        shopInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that carry no Intent are ignored; resultCode is not checked.
        if (data != null) {
            when (requestCode) {
                P_REQUEST_SIGNATURE -> {
                    val result: String = EditSignatureNickNameActivity.getResult(data)
                    // Only the local copy and the row change here; nothing reaches the server
                    // until editShopInfo runs.
                    mShopInfoDataBean?.titles = result
                    findViewById<TitleValueItemView>(R.id.mEditProfileSignatureItemView).setValue(result)
                }

                P_REQUEST_NICK_NAME -> {
                    val result: String = EditSignatureNickNameActivity.getResult(data)
                    mShopInfoDataBean?.title = result
                    findViewById<TitleValueItemView>(R.id.mEditProfileNickNameItemView).setValue(result)
                }

                REQUEST_CODE_CHOOSE -> {
                    val pathList: MutableList<String>? = Matisse.obtainPathResult(data)
                    // The picker allows one selection, so only the first path is used.
                    if (pathList != null && pathList.size > 0) {
                        // The local file is previewed right away, before the upload finishes.
                        ImageLeader.setImageRaw(pathList[0], findViewById(R.id.mEditProfileUserIconImageView))
                        UpFileUtils.upImageList(applicationContext, pathList as ArrayList<String>, object : UpFileUtils.OnFileListUploadListener {
                            override fun onSuccess(urlList: ArrayList<String>) {
                                mProgressLoading.hideLoading()
                                if (urlList.isNotEmpty()) {
                                    val logo = urlList[0]
                                    LogUtil.e("===============$logo")
                                    // The uploaded URL now differs from the snapshot, so save
                                    // includes it and back will prompt; on a failed upload logo
                                    // keeps its old value and is not sent.
                                    mShopInfoDataBean?.logo = logo
                                }
                            }

                            @SuppressLint("CheckResult")
                            override fun onFail(msg: String) {
                                mProgressLoading.hideLoading()
                                ToastManager.showShortToast("上传失败$msg")
                            }
                        })
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without this forwarding the helper would never call doAfterGrand or doAfterDenied.
        mHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onBackPressed() {
        val shopInfoDataBean = mShopInfoDataBean
        if (shopInfoDataBean == null) {
            finish()
        } else {
            // String equals on nullable values treats two nulls as equal, so a title that was null
            // and is still null counts as unchanged.
            if (shopInfoDataBean.logo.equals(mOldShopInfoDataBean.logo)
                    && shopInfoDataBean.title.equals(mOldShopInfoDataBean.title)
                    && shopInfoDataBean.titles.equals(mOldShopInfoDataBean.titles)) {
                finish()
            } else {
                // The left button saves the changes through editShopInfo; the right button
                // finishes and discards them.
                CommonDialogUtil.commonGeneralDialog(this, "提示", "内容已改变，确定保存？", object : CommonDialogUtil.OnButtonClickListener {
                    override fun onLeftButtonClick(dialog: DialogBuilder) {
                        editShopInfo()
                    }

                    override fun onRightOrCenterButtonClick(dialog: DialogBuilder) {
                        finish()
                    }
                }, "确定", "取消")
            }
        }
    }

    /**
     * 商家信息详情
     */
    @SuppressLint("CheckResult")
    private fun shopInfo() {
        // checkMerchantsId supplies the merchant id, passed as it, to the shopInfo request.
        CheckMerchantsIdUtils.checkMerchantsId(this) {
            appRequestApi.shopInfo(it).convertExecute(object : OnRequestListener<ShopUserInfoDataBean>(this@EditProfileActivity) {
                override fun onSuccess(data: ShopUserInfoDataBean) {
                    mShopInfoDataBean = data

                    // Fields are copied rather than the bean reference stored, so the snapshot
                    // stays fixed while mShopInfoDataBean, which is data itself, is edited.
                    mOldShopInfoDataBean.logo = data.logo
                    mOldShopInfoDataBean.title = data.title
                    mOldShopInfoDataBean.titles = data.titles

                    val logo = data.logo
                    // A null or empty logo shows the default icon instead of loading a URL.
                    if (TextUtils.isEmpty(logo)) {
                        findViewById<ImageView>(R.id.mEditProfileUserIconImageView).setImageResource(R.mipmap.ic_default_user_icon)
                    } else {
                        ImageLeader.setImageBig(logo, findViewById(R.id.mEditProfileUserIconImageView))
                    }
                    findViewById<TitleValueItemView>(R.id.mEditProfileNickNameItemView).setValue(data.title)
                    findViewById<TitleValueItemView>(R.id.mEditProfileSignatureItemView).setValue(data.titles)
                }
            })
        }
    }

    private fun selectImage() {
        val permissionListener = object : PermissionHelper.PermissionListener {
            // Opens the picker once permission is granted: images only, one item, camera capture
            // through the package's FileProvider authority into an "image" directory; the result
            // arrives in onActivityResult under REQUEST_CODE_CHOOSE.
            override fun doAfterGrand(vararg permission: String) {
                Matisse.from(this@EditProfileActivity)
                        .choose(MimeType.ofImage())
                        .showSingleMediaType(true)
                        .maxSelectable(1)
                        .capture(true)
                        .captureStrategy(CaptureStrategy(true, "$packageName.common.fileprovider", "image"))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(Glide4Engine())
                        .forResult(REQUEST_CODE_CHOOSE)
            }

            // A denial leaves the screen unchanged.
            override fun doAfterDenied(vararg permission: String) {
            }
        }
        // Android 13 and later replaced the storage permissions with per-media-type read
        // permissions, so each branch asks for a different set along with CAMERA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { //android 13
            mHelper.requestPermissions("请授予[读写][拍照]权限，否则无法拍照和读取本地图片", permissionListener, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA)
        } else {
            mHelper.requestPermissions("请授予[读写][拍照]权限，否则无法拍照和读取本地图片", permissionListener, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * 编辑商家信息
     */
    @SuppressLint("CheckResult")
    private fun editShopInfo() {
        // Does nothing until the profile has loaded.
        if (mShopInfoDataBean != null) {
            CheckMerchantsIdUtils.checkMerchantsId(this@EditProfileActivity) {
                val map = HashMap<String, String>()
                // id is always sent; each other key is added only when it differs from the
                // snapshot. Example: if title changed from "A" to "B" and nothing else did, the
                // map is {id, title=B}; if nothing changed, only id is sent and the request still
                // goes out.
                map["id"] = mShopInfoDataBean?.id ?: ""
                if (!mShopInfoDataBean?.logo.equals(mOldShopInfoDataBean.logo)) {
                    map["logo"] = mShopInfoDataBean?.logo ?: ""
                }
                if (!mShopInfoDataBean?.title.equals(mOldShopInfoDataBean.title)) {
                    map["title"] = mShopInfoDataBean?.title ?: ""
                }
                if (!mShopInfoDataBean?.titles.equals(mOldShopInfoDataBean.titles)) {
                    map["titles"] = mShopInfoDataBean?.titles ?: ""
                }

                appRequestApi.editShopInfo(map).convertExecute(object : OnRequestListener<ShopUserInfoDataBean>(this@EditProfileActivity) {
                    override fun onSuccess(data: ShopUserInfoDataBean) {
                        // Posted sticky so a subscriber that registers later still receives the
                        // updated bean; the !! holds because mShopInfoDataBean is only ever
                        // assigned a non-null value in shopInfo. The snapshot is not refreshed
                        // because the screen finishes right after.
                        EventBus.getDefault().postSticky(RefreshDarenInfoEvent(mShopInfoDataBean!!))
                        finish()
                    }

                })
            }
        }
    }

    companion object {

        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, EditProfileActivity::class.java)
        }
    }
}

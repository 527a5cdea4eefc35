/*
 * Builds and submits a new post made of text, images or one video, with an optional place, an
 * optional linked goods item and a switch flag. initView registers with EventBus and adds the
 * goods-picker fragment. initListener wires the inputs. processingLogic reads the id extra and
 * asks the server whether to show the goods row. Submitting first uploads media through
 * UpFileUtils, then calls addDynamic with the returned URLs. The fields for place, goods id and
 * post id are filled by picker results and listeners, and submitRequest reads them.
 */
package com.galdeza.client.shop.ui.activity.daren

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.amap.api.services.core.PoiItem
import com.galdeza.client.shop.R
import com.galdeza.client.shop.event.RefreshGoodsListEvent
import com.galdeza.client.shop.event.ReleaseDynamicEvent
import com.galdeza.client.shop.ext.darenApi
import com.galdeza.client.shop.ext.goodsApi
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.RelevanceGoodsDataBean
import com.galdeza.client.shop.model.SellerDataBean
import com.galdeza.client.shop.ui.activity.RelevanceGoodsActivity
import com.galdeza.client.shop.ui.activity.repast.LocationActivity
import com.galdeza.client.shop.ui.fragment.AssociatedGoodsFragment
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.event.HideAssociatedGoodsFragmentEvent
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.ui.adapter.ImageVideoSelectAdapter
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.NumberFormatUtils
import com.galdeza.module.common.utils.UpFileUtils
import com.galdeza.module.common.utils.UserUtils

import kotlinx.android.synthetic.main.activity_release_dynamic.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 发布动态
 */

class ReleaseDynamicActivity : MyBaseActivity() {

    /**
     * Assigned only when media is being uploaded; toDidmiss checks isInitialized, so dismissing
     * before any upload does not throw UninitializedPropertyAccessException.
     */
    lateinit var mProgressDialog: ProgressDialog
    //详情地址
    private var mSelectPoiItem: PoiItem? = null
    /**
     * Read from the launching intent in processingLogic and sent as the first argument of
     * addDynamic; empty when the extra is missing.
     */
    private var id = ""
    /**
     * Created in initView; the safe calls in initListener attach the selection listener only if
     * the fragment already exists.
     */
    private var mAssociatedGoodsFragment: AssociatedGoodsFragment? = null
    /**
     * Stays empty until setGoodsInfo runs, and is sent to addDynamic as-is.
     */
    private var mGoodsId = ""

    companion object {
        private const val PARAM_ID = "param_id"
        private const val REQUEST_CODE_LOCATION = 777
        /**
         * Public, unlike the location code; onActivityResult reads the picked goods from results
         * with this code.
         */
        const val REQUEST_CODE_SELECT_GOODS = 888

        @JvmStatic
        fun newIntent(context: Context,  id: String): Intent {
            return Intent(context, ReleaseDynamicActivity::class.java).apply {
                putExtra(PARAM_ID, id)
            }
        }
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_release_dynamic)
    }

    override fun initView() {
        // Paired with unregister in onDestroy; both @Subscribe methods below depend on this
        // registration.
        EventBus.getDefault().register(this)
        mReleaseImageSelectView.setActivity(this)
        mAssociatedGoodsFragment = AssociatedGoodsFragment.newInstance()
        // commit() is asynchronous, so the fragment is attached later, not when this line returns.
        supportFragmentManager.beginTransaction().add(R.id.mFragmentLayout, mAssociatedGoodsFragment!!).commit()
    }

    override fun initListener() {
        mReleaseImageSelectView.setOnDeleteListener(object : ImageVideoSelectAdapter.OnDeleteListener {
            override fun onDelete() {
                checkTitleRightState()
            }
        })
        // The button reacts to taps even while it is styled as inactive; submitRelease repeats the
        // emptiness check itself.
        mReleaseButtonTv.setOnClickListener {
            submitRelease()
        }
        mReleaseContentEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Of the three callbacks, only this one acts: each edit hides the goods picker and
            // restyles the submit button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mAssociatedGoodsFragment?.hide()
                checkTitleRightState()
            }
        })
        mReleaseGoodsLayout.setOnClickListener {
            mAssociatedGoodsFragment?.show()
        }

        mReleaseLocationLayoutLl.setOnClickListener {
            // Passes the current selection's coordinates, or 0.0 for both when nothing is picked
            // yet; the result returns through onActivityResult under REQUEST_CODE_LOCATION.
            startActivityForResult(LocationActivity.newIntent(mContext, 2, mSelectPoiItem?.latLonPoint?.latitude ?: 0.0, mSelectPoiItem?.latLonPoint?.longitude ?: 0.0), REQUEST_CODE_LOCATION)
        }
        mAssociatedGoodsFragment?.setOnSelectedGoodsListener(object : AssociatedGoodsFragment.OnSelectedGoodsListener {
            override fun onSelectedGoods(bean: RelevanceGoodsDataBean) {
                setGoodsInfo(bean)
            }
        })
    }

    override fun processingLogic() {
        id = intent.getStringExtra(PARAM_ID) ?: ""
        // Asks whether the current user is a seller, sending an empty uid when none is stored. A
        // type of "3" hides the goods row and any other type shows it. The failure path only
        // delegates to the base listener.
        convertExecute(goodsApi.isSeller(UserUtils.getUid() ?: ""), object : OnRequestListener<SellerDataBean>(null) {
            override fun onSuccess(bean: SellerDataBean) {
                if ("3" == bean.type) {
                    mReleaseGoodsLayout.visibility = View.GONE
                } else {
                    mReleaseGoodsLayout.visibility = View.VISIBLE
                }
            }

            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                super.onFailed(isResultError, status, message)
            }
        }, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any open upload dialog before the activity is gone.
        toDidmiss()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 提交
     */
    private fun submitRelease() {
        val selectList = mReleaseImageSelectView.getSelectList()
        val content = mReleaseContentEt.text
        // Rejects a post only when both the text and the media list are empty; either one alone is
        // enough to continue.
        if (content.isEmpty() && selectList.isEmpty()) {
            ToastManager.showShortToast("请填写发布内容或选择发布视频或图片")
            return
        }
        if (selectList.size > 0) {
            // The dialog stays up through both the upload and the addDynamic request, and is
            // closed in onUploadFail or in either request callback.
            mProgressDialog = ProgressDialog.show(this, "提示", "文件上传中...")
            // type 4: image, type 3: video
            val imageList = selectList.filter {
                // Selected items with any type other than 4 or 3 end up in neither list.
                it.type == 4
            }.map { it.pathStr } as ArrayList<String>
            val videoList = selectList.filter {
                it.type == 3
            }.map { it.pathStr } as ArrayList<String>
            // With both kinds, the steps run in sequence: the video goes first, and the images
            // upload only from its success callback. For example, 2 images plus 1 video gives
            // upVideo, then upImageList with 2 paths, then onUploadSuccess(url, urls).
            if (imageList.isNotEmpty() && videoList.isNotEmpty()) {
                UpFileUtils.upVideo(videoList[0], object : UpFileUtils.OnFileUploadListener {
                    override fun onSuccess(videoUrl: String) {
                        UpFileUtils.upImageList(applicationContext, imageList, object : UpFileUtils.OnFileListUploadListener {
                            // This parameter shadows the outer imageList and holds the uploaded
                            // URLs, not the local paths.
                            override fun onSuccess(imageList: ArrayList<String>) {
                                onUploadSuccess(videoUrl, imageList)
                            }

                            override fun onFail(message: String) {
                                // A failure in the image step is reported with the image wording
                                // even though the video has already uploaded.
                                onUploadFail(false, message)
                            }

                        })
                    }

                    override fun onFail(message: String) {
                        onUploadFail(true, message)
                    }

                })
            } else if (imageList.isNotEmpty()) {
                UpFileUtils.upImageList(applicationContext, imageList, object : UpFileUtils.OnFileListUploadListener {
                    override fun onSuccess(imageList: ArrayList<String>) {
                        onUploadSuccess(null, imageList)
                    }

                    override fun onFail(message: String) {
                        onUploadFail(false, message)
                    }

                })
            } else if (videoList.isNotEmpty()) {
                // Only the first selected video is uploaded; any others are ignored.
                UpFileUtils.upVideo(videoList[0], object : UpFileUtils.OnFileUploadListener {
                    override fun onSuccess(videoUrl: String) {
                        onUploadSuccess(videoUrl, null)
                    }

                    override fun onFail(message: String) {
                        onUploadFail(true, message)
                    }

                })
            }
        } else {
            //内容不为空
            submitRequest(null, null)
        }
    }

    /**
     * Forwards straight to submitRequest; a null argument means that kind of media was not part of
     * the post.
     */
    fun onUploadSuccess(videoUrl: String?, imageList: ArrayList<String>?) {
        submitRequest(videoUrl, imageList)
    }

    /**
     * Closes the dialog and shows a toast; isVideo only chooses the word inside the message.
     */
    fun onUploadFail(isVideo: Boolean, error: String) {
        toDidmiss()
        ToastManager.showShortToast("上传" + (if (isVideo) {
            "视频"
        } else {
            "图片"
        }) + "失败，" + error)
    }

    /**
     * Without a chosen place, lng, lat and location are all sent as empty strings.
     */
    private fun submitRequest(videoUrl: String?, imageList: ArrayList<String>?) {
        val lng = mSelectPoiItem?.latLonPoint?.longitude?.toString() ?: ""
        val lat = mSelectPoiItem?.latLonPoint?.latitude?.toString() ?: ""
        val location = mSelectPoiItem?.title ?: ""
        // Images are joined with commas, so ["a","b"] becomes "a,b", and a null list or video
        // becomes "". The text is trimmed, and the switch maps to "1" or "0".
        convertExecute(darenApi.addDynamic(id, lng, lat, location, mReleaseContentEt.text.toString().trim(), videoUrl ?: "", imageList?.joinToString(",")
                ?: "", mGoodsId, if (mSwitchButton.isChecked) "1" else "0"), object : OnRequestListener<BaseResultDataBean>(this) {
            override fun onSuccess(bean: BaseResultDataBean) {
                // Posted as sticky, so a subscriber that registers later still receives it.
                EventBus.getDefault().postSticky(ReleaseDynamicEvent())
                ToastManager.showShortToast("发布成功")
                toDidmiss()
                finish()
            }

    // On failure the dialog closes but the screen stays open, so the user can submit again.
    override fun onFailed(isResultError: Boolean, status: Int, message: String) {
        super.onFailed(isResultError, status, message)
        toDidmiss()
    }
        })
    }

    private fun toDidmiss() {
        // Makes this method safe to call from onDestroy and from failure paths that may run before
        // any dialog exists.
        if (::mProgressDialog.isInitialized) {
            mProgressDialog.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without data is ignored entirely, including the button restyle.
        if (data != null) {
            //多媒体选择器
            mReleaseImageSelectView.onActivityResult(requestCode, resultCode, data)
            val locationDataBean = LocationActivity.getResult(data)
            // getResult runs for every result, but its value is used only under the location
            // request code.
            if (requestCode == REQUEST_CODE_LOCATION && locationDataBean != null) {
                mSelectPoiItem = locationDataBean
                mReleaseLocationTv.text = locationDataBean.title
            } else if (requestCode == REQUEST_CODE_SELECT_GOODS) {
                val result = RelevanceGoodsActivity.getIntentResult(data)
                if (result != null) {
                    val adapter = mAssociatedGoodsFragment?.getAdapter()
                    // Marks the chosen goods in the fragment's list, and the notify call redraws
                    // it.
                    adapter?.setSelectedGoodsId(result.id)
                    adapter?.notifyDataSetChanged()
                    setGoodsInfo(result)
                }
            }
            // Runs after every non-null result, because the media list may have changed.
            checkTitleRightState()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //多媒体选择器
        mReleaseImageSelectView.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 校验标题右边按钮可点击状态
     */
    private fun checkTitleRightState() {
        // Only the background and text colour change; the button's enabled state is not touched.
        val clickable = isTitleRightClickable()
        mReleaseButtonTv.setBackgroundResource(if (clickable) {
            R.drawable.shape_rectangle_fc1541
        } else {
            R.drawable.shape_rectangle_f2f2f2
        })
        mReleaseButtonTv.setTextColor(Color.parseColor(if (clickable) {
            "#FFFFFF"
        } else {
            "#B4B4B4"
        }))
    }

    /**
     * 判断右侧是否可点击
     */
    private fun isTitleRightClickable(): Boolean {
        val content = mReleaseContentEt.text
        // True when the text is non-empty or at least one media item is selected, which matches
        // the check in submitRelease.
        return if (content.isNotEmpty()) {
            true
        } else {
            mReleaseImageSelectView.getSelectList().isNotEmpty()
        }
    }

    private fun setGoodsInfo(bean: RelevanceGoodsDataBean) {
        // This id is what submitRequest sends; calling this again with another item replaces it.
        mGoodsId = bean.id
        // Relabels the entry to offer a change, shows the goods card and hides the empty-state
        // tip.
        mAssociatedGoodsTextView.text = "更换"
        mReleaseGoodsGroup.visibility = View.VISIBLE
        mNoReleaseGoodsTipTextView.visibility = View.GONE
        ImageLeader.setImageBig(bean.simg, mReleaseGoodsImageView)
        mReleaseGoodsTitleTextView.text = bean.title
        mReleaseGoodsPriceTextView.text = "¥ ${NumberFormatUtils.toDouble(bean.price)}"
    }

    /**
     * Runs on the main thread when another component posts this event; hides the picker fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hideAssociatedGoodsFragment(event: HideAssociatedGoodsFragmentEvent) {
        mAssociatedGoodsFragment?.hide()
    }

    /**
     * Runs on the main thread when this event is posted, and reloads the goods list in the picker
     * fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshGoodsList(event: RefreshGoodsListEvent) {
        mAssociatedGoodsFragment?.refreshGoodsList()
    }
}

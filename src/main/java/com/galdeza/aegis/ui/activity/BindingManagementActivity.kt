/*
 * Shows which third-party accounts are linked to the logged-in user and lets them link or unlink
 * each one. The platform codes are "1" for Weibo, "2" for QQ and "3" for WeChat. Each onResume
 * reloads the user with readUserById, caches it, and writes a bound or unbound label for every
 * platform. A tap reads that label back to choose one of two paths: platform authorization
 * followed by bind3rd4server, or a confirmation dialog followed by unBind3rd. Both success paths
 * reload the user, so the labels and the cached uids stay in step.
 */
package com.galdeza.aegis.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils

import com.galdeza.aegis.R
import com.galdeza.aegis.model.NoDataOneBaseInfo
import com.galdeza.aegis.model.OneBaseInfo
import com.galdeza.aegis.model.UserData
import com.galdeza.aegis.utils.OneRequestUtils
import com.galdeza.aegis.utils.share.PlatformAuthorizeUserInfoManager
import com.galdeza.module.base.ext.rawExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.CheckUtils
import com.galdeza.module.common.utils.CommonDialogUtil
import com.galdeza.module.common.utils.NumberFormatUtils
import com.galdeza.module.common.utils.SystemBarUtils
import com.galdeza.module.common.utils.UserUtils
import com.ruffian.library.widget.RTextView

import kotlinx.android.synthetic.main.activity_binding_management.*

class BindingManagementActivity : MyBaseActivity() {
    // The user from the last successful readUserById. It is null before the first load and after
    // an error reply, and unBind3rd reads the platform uids from it.
    private var mUserDataBean: UserData? = null
    // Kept so that a second tap while the confirmation is showing does not open another dialog.
    private var commonGeneralDialog: Dialog? = null

    override fun loadViewLayout() {
        setContentView(R.layout.activity_binding_management)
    }

    override fun initView() {
    }

    override fun setStatusBar() {
        SystemBarUtils.setStatusBarColor(
            this,
            Color.parseColor("#ffffff")
        )
        SystemBarUtils.setStatusBarLightMode(this, true)
    }

    override fun initListener() {
        mWeChatBindingClickView?.setOnClickListener {
            // These platform codes must match the ones handled in handleBindingClick and
            // unBind3rd.
            handleBindingClick(mWeChatBindingStateTextView, "3")
        }
        mQQBindingClickView?.setOnClickListener { handleBindingClick(mQQBindingStateTextView, "2") }
        mWeiBoBindingClickView?.setOnClickListener {
            handleBindingClick(
                mWeiBoBindingStateTextView,
                "1"
            )
        }
    }

    override fun processingLogic() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first creation, so the labels are rebuilt each time
        // the screen returns to the front.
        checkPlatformBindingState()
    }

    //检测平台绑定状态
    private fun checkPlatformBindingState() {
        // A missing uid or token is sent as an empty string instead of skipping the request.
        OneRequestUtils.readUserById(UserUtils.getUid() ?: "", UserUtils.getLoginToken() ?: "")
            .rawExecute(object : OnRequestListener<OneBaseInfo<UserData>>(this) {
                override fun onSuccess(bean: OneBaseInfo<UserData>) {
                    // "0" is the only success code. Any other code is parsed to an int and passed
                    // to onFailed.
                    if ("0" == bean?.errorCode) {
                        mUserDataBean = bean.data
                        val mobile = mUserDataBean?.mobile
                        if (!TextUtils.isEmpty(mobile))
                            // An 11-character number has positions 3 to 6 masked, so "12345678901"
                            // becomes "123****8901". Numbers of any other length are shown
                            // unmasked.
                            mBindingManagementPhoneTv?.text =
                                if (mobile != null && mobile.length == 11) mobile.replaceRange(3, 7, "****") else mobile
                        setButtonState(mWeChatBindingStateTextView, mUserDataBean?.wxUid)
                        setButtonState(mQQBindingStateTextView, mUserDataBean?.qqUid)
                        setButtonState(mWeiBoBindingStateTextView, mUserDataBean?.sinaUid)
                    } else {
                        // Clearing the cache means unBind3rd can no longer read uids left over
                        // from an earlier successful load.
                        mUserDataBean = null
                        onFailed(
                            true,
                            NumberFormatUtils.toInt(bean?.errorCode),
                            bean?.errorMessage ?: ""
                        )
                    }
                }

            }, this)
    }

    // A null or empty uid means unbound. The label text also serves as the state that
    // handleBindingClick reads back, and the selected flag follows it.
    private fun setButtonState(mBindingStateTextView: RTextView?, uid: String?) {
        val empty = TextUtils.isEmpty(uid)
        mBindingStateTextView?.text = if (empty) "未绑定" else "已绑定"
        mBindingStateTextView?.setSelected(!empty)
    }

    //绑定和解绑
    private fun handleBindingClick(
        mBindingStateTextView: RTextView?,
        platform: String?,
    ) {
        // The tap is ignored unless CheckUtils.checkData accepts the cached user.
        if (!CheckUtils.checkData(mUserDataBean)) {
            return
        }
        // A label that matches neither exact string falls through both branches, and nothing
        // happens.
        val bindingState = mBindingStateTextView?.text.toString()
        when {
            "未绑定" == bindingState -> {
                // The callback gets the authorized account id. Only its first argument is passed
                // on, as the openId to bind.
                PlatformAuthorizeUserInfoManager(
                    this
                ) { id: String, _: String ->
                    bind3rd4server(
                        platform,
                        id
                    )
                }.apply {
                    // A code other than "1", "2" or "3" builds the manager but starts no
                    // authorization.
                    when (platform) {
                        "1" -> {
                            sinaAuthorize()
                        }
                        "2" -> {
                            qqShareAuthorize()
                        }
                        "3" -> {
                            WeiXinAuthorize()
                        }
                    }
                }
            }
            "已绑定" == bindingState -> {
                // The dialog is not built once the activity is finishing.
                if (!this.isFinishing) {
                    if (commonGeneralDialog?.isShowing == true)
                        return
                    commonGeneralDialog = CommonDialogUtil.commonGeneralDialog(
                        this,
                        "提示",
                        "确定解除绑定？",
                        object : CommonDialogUtil.OnButtonClickListener {
                            // The cancel button sends no request.
                            override fun onLeftButtonClick(dialog: DialogBuilder) {
                            }

                            override fun onRightOrCenterButtonClick(dialog: DialogBuilder) {
                                unBind3rd(platform)
                            }
                        },
                        "取消", "确定"
                    )!!.apply {
                        // Touching outside the dialog does not dismiss it, so the user must choose
                        // a button.
                        setCanceledOnTouchOutside(false)
                    }
                }
            }
        }
    }

    /**
     * 绑定第三方账号
     *
     * @param openId     绑定第三方账号openId
     */
    private fun bind3rd4server(platform: String?, openId: String?) {
        // On success the screen reloads the user, so the new uid reaches both the label and
        // mUserDataBean. Unlike the other two requests, this listener is built with null instead
        // of the activity.
        val uid = UserUtils.getUid() ?: ""
        OneRequestUtils.bind3rd4server(
            uid,
            platform ?: "",
            openId ?: "",
            UserUtils.getLoginToken() ?: "",
        ).rawExecute(object : OnRequestListener<OneBaseInfo<UserData>>(null) {
            override fun onSuccess(bean: OneBaseInfo<UserData>) {
                if ("0" == bean?.errorCode) {
                    checkPlatformBindingState()
                } else {
                    onFailed(
                        true,
                        NumberFormatUtils.toInt(bean?.errorCode),
                        bean?.errorMessage ?: ""
                    )
                }
            }

        }, this)
    }

    private fun unBind3rd(platform: String?) {
        // The openId comes from the cached user for the chosen platform. An unknown code returns
        // before any request is sent, and a null uid is sent as an empty string.
        var openId:String?=null;
        when (platform) {
            "1" ->openId=mUserDataBean?.sinaUid
            "2" ->openId=mUserDataBean?.qqUid
            "3" ->openId=mUserDataBean?.wxUid
            else -> return
        }
        val uid = UserUtils.getUid() ?: ""
        OneRequestUtils.unBind3rd(
            uid,
            platform,
            openId?:"",
            UserUtils.getLoginToken() ?: "",
        ).rawExecute(object : OnRequestListener<NoDataOneBaseInfo>(this) {
            override fun onSuccess(bean: NoDataOneBaseInfo) {
                if ("0" == bean?.errorCode) {
                    // Reloading clears the unbound uid from the labels and the cache.
                    checkPlatformBindingState()
                } else {
                    onFailed(
                        true,
                        NumberFormatUtils.toInt(bean?.errorCode),
                        bean?.errorMessage ?: ""
                    )
                }
            }

        }, this)
    }

    companion object {
        /**
         * Builds the Intent that opens this screen, so callers do not need to name the class.
         */
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, BindingManagementActivity::class.java)
        }


    }
}

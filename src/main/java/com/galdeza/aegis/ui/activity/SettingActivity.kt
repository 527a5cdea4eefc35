/*
 * Settings screen whose rows either open other screens or ask for confirmation in a dialog before
 * clearing the cache or logging out. The cache size is read once in processingLogic and read again
 * after each clear, so the row shows the current figure. Every onResume requests the user's record
 * and shows the masked mobile number. The two nullable dialog fields remember the last dialog
 * built, so a second tap cannot stack another copy over one already on screen.
 */
package com.galdeza.aegis.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color

import com.galdeza.aegis.R
import com.galdeza.aegis.model.OneBaseInfo
import com.galdeza.aegis.model.UserData
import com.galdeza.aegis.utils.DataCleanManager
import com.galdeza.aegis.utils.LogoutUtil
import com.galdeza.aegis.utils.OneRequestUtils
import com.galdeza.module.base.ext.rawExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.CommonDialogUtil
import com.galdeza.module.common.utils.SystemBarUtils
import com.galdeza.module.common.utils.UserUtils
import kotlinx.android.synthetic.main.activity_setting.*

import kotlin.jvm.JvmStatic

class SettingActivity : MyBaseActivity() {
    /**
     * 通用弹出框
     */
    private var commonGeneralDialog: Dialog? = null
    /**
     * 退出登录通用弹出框
     */
    private var commonLogoutGeneralDialog: Dialog? = null


    override fun setStatusBar() {
        SystemBarUtils.setStatusBarColor(this, Color.parseColor("#ffffff"))
        SystemBarUtils.setStatusBarLightMode(this, true)
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_setting)
    }

    override fun initView() {
        // The version label is a fixed string and does not come from the package info.
        mVersionNoItemView.setValue("版本2.4.6")

    }

    override fun initListener() {
        mUpdateMobilePhoneNumberItemView.setOnClickListener {
            startActivity(ChangeMobilePhoneNumberActivity.newIntent(applicationContext))
        }
        mBindingManagementItemView.setOnClickListener {
            startActivity(BindingManagementActivity.newIntent(applicationContext))
        }
        mHelpAndFeedbackItemView.setOnClickListener {
            // The web-view rows differ only in the key string passed to
            // LinkWebViewActivity.newIntent.
            startActivity(LinkWebViewActivity.newIntent(applicationContext, "bzfk"))
        }
        mUserGuideItemView.setOnClickListener {
            startActivity(LinkWebViewActivity.newIntent(applicationContext, "sysc"))
        }
        mFontSizeItemView.setOnClickListener {

        }
        mSettingChatBgItemView.setOnClickListener {

        }
        mPrivacyItemView.setOnClickListener {

        }
        mClearCacheItemView.setOnClickListener {
            //清除缓存
            if (isFinishing || (commonGeneralDialog != null && commonGeneralDialog!!.isShowing)) return@setOnClickListener
            // Reached only when the activity is not finishing and no earlier cache dialog is still
            // showing.
            commonGeneralDialog = CommonDialogUtil.commonGeneralDialog(this, "提示", "确定要清除缓存？",
                    object : CommonDialogUtil.OnButtonClickListener {
                        override fun onRightOrCenterButtonClick(dialog: DialogBuilder) {
                            // Posting to the row's view queues the clearing on the UI thread to
                            // run after the click callback returns. The size is then recomputed so
                            // the row shows what is left. If that read throws, the trace is
                            // printed and the row keeps its old value.
                            mClearCacheItemView.post {
                                DataCleanManager.clearAllCache(this@SettingActivity)
                                ToastManager.showShortToast("清除成功")
                                try {
                                    val size = DataCleanManager.getTotalCacheSize(this@SettingActivity)
                                    mClearCacheItemView.setValue(size)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        // Choosing cancel leaves the cache and the row unchanged.
                        override fun onLeftButtonClick(dialog: DialogBuilder) {
                        }
                    }, "取消", "确定")
        }
        mAboutUsItemView.setOnClickListener {
            startActivity(LinkWebViewActivity.newIntent(applicationContext, "gywm"))
        }
        mCancellationAccountItemView.setOnClickListener {
            // Passes the activity itself rather than the application context to the static
            // starter.
            LogoutAccountActivity.startLogoutAccount(this@SettingActivity)
        }
        mLogoutTextView.setOnClickListener {
            //退出登录

            if (isFinishing || (commonLogoutGeneralDialog != null && commonLogoutGeneralDialog!!.isShowing)) return@setOnClickListener
            commonLogoutGeneralDialog = CommonDialogUtil.commonGeneralDialog(this, "提示", "确定要退出登录？",
                    object : CommonDialogUtil.OnButtonClickListener {
                        override fun onRightOrCenterButtonClick(dialog: DialogBuilder) {

                            // All logout work is done by LogoutUtil once the user confirms.
                            LogoutUtil.logoutApp(this@SettingActivity)
                        }

                        override fun onLeftButtonClick(dialog: DialogBuilder) {
                        }
                    }, "取消", "确定")

        }
        mSettingServiceAgreementTextView.setOnClickListener {
            startActivity(LinkWebViewActivity.newIntent(applicationContext, "fwxy"))
        }
        mSettingPrivacyPolicyTextView.setOnClickListener {
            startActivity(LinkWebViewActivity.newIntent(applicationContext, "yszc"))
        }
    }

    /**
     * Runs the same size read as after a clear. If it throws, the row keeps whatever the layout
     * gave it.
     */
    override fun processingLogic() {
        try {
            val size = DataCleanManager.getTotalCacheSize(this)
            mClearCacheItemView.setValue(size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching again on each resume makes a number changed on ChangeMobilePhoneNumberActivity
        // appear when the user returns here.
        getUserData()
    }


    private fun getUserData() {
        // A missing uid or token becomes an empty string, so the request is still sent.
        rawExecute(
                OneRequestUtils.readUserById(UserUtils.getUid() ?: "", UserUtils.getLoginToken()
                        ?: ""),
                object : OnRequestListener<OneBaseInfo<UserData>>(null) {
                    override fun onSuccess(bean: OneBaseInfo<UserData>) {
                        // Only errorCode "0" updates the row. Any other code leaves the shown
                        // number unchanged.
                        if (bean != null && "0" == bean.errorCode) {
                            val mobile = bean.data?.mobile
                            if (mobile != null && mobile.length == 11) {
                                // For an 11-character number, characters 3 to 6 are masked:
                                // "13812345678" has substring "1234", giving "138****5678".
                                mUpdateMobilePhoneNumberItemView.setValue(mobile.replace(mobile.substring(3, 7), "****", false))
                            } else {
                                // Numbers of any other length are shown unmasked with a "+"
                                // prefix.
                                mUpdateMobilePhoneNumberItemView.setValue("+$mobile")
                            }
                        }
                    }
                },
                this
        )
    }

    companion object {
        /**
         * JvmStatic lets Java callers use SettingActivity.newIntent(context) without going through
         * Companion.
         */
        @JvmStatic
        fun newIntent(context: Context) = Intent(context, SettingActivity::class.java)
    }
}

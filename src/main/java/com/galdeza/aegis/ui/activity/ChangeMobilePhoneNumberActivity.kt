/*
 * Runs the screen for replacing the account's mobile number. On start it loads the user record and
 * shows the old number, masked where it has 11 digits. The country item opens a picker whose
 * result becomes the "+code" value; the other two buttons read that value, send a code to the new
 * number and then submit the change. mDisposable and mTotalTime hold the countdown state that
 * startYzmTextView, resetYzmTextView and onDestroy share.
 */
package com.galdeza.aegis.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.galdeza.aegis.R
import com.galdeza.aegis.model.NoDataOneBaseInfo
import com.galdeza.aegis.model.OneBaseInfo
import com.galdeza.aegis.model.UserData
import com.galdeza.aegis.utils.OneRequestUtils
import com.galdeza.aegis.weight.ClearEditText
import com.galdeza.module.base.ext.rawExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.CheckUtils
import com.galdeza.module.common.utils.NumberFormatUtils
import com.galdeza.module.common.utils.UserUtils
import com.galdeza.module.common.weight.TitleValueItemView
import com.ruffian.library.widget.RTextView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 修改手机号码页
 */
class ChangeMobilePhoneNumberActivity : MyBaseActivity() {

    /**
     * 验证码倒计时的订阅
     */
    private var mDisposable: Disposable? = null
    /**
     * Seconds left on the countdown. It is set back to 60 on each start and reset, and it is
     * lowered before being shown, so the first tick shows 59.
     */
    private var mTotalTime = 60

    override fun loadViewLayout() {
        setContentView(R.layout.activity_change_mobile_phone_number)
    }

    override fun initView() {
    }

    override fun initListener() {
        // The value this item shows, such as "+86", is read back later by getVerificationCode and
        // updateMobile.
        findViewById<TitleValueItemView>(R.id.mCountryCodeItemView).setOnClickListener {
            //国家选择
            startActivityForResult(ChooseCountryActivity.newIntent(applicationContext), P_CHOOSE_COUNTRY_REQUEST_CODE)
        }
        findViewById<RTextView>(R.id.mLoginGetYzmTextView).setOnClickListener {
            //获取验证码
            getVerificationCode()
        }
        findViewById<RTextView>(R.id.mNewBindingPhoneTextView).setOnClickListener {
            //立即修改手机号
            updateMobile()
        }
    }

    override fun processingLogic() {
        getUserData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running interval so its ticks no longer reach this activity's views after
        // destroy.
        mDisposable?.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a returned Intent for the country request code is handled; resultCode is not looked
        // at.
        if (data != null && P_CHOOSE_COUNTRY_REQUEST_CODE == requestCode) {
            //选择国家回调
            val item = ChooseCountryActivity.getResult(data)
            if (item != null) {
                findViewById<TitleValueItemView>(R.id.mCountryCodeItemView).setTitle(item.contryName)
                // The "+" written here is stripped again before the code is sent in either
                // request.
                findViewById<TitleValueItemView>(R.id.mCountryCodeItemView).setValue("+${item.contryCode}")
            }
        }
    }

    /**
     * 获取用户数据，看看原手机号码
     */
    private fun getUserData() {
        val apiObservable = OneRequestUtils.readUserById(UserUtils.getUid() ?: "", UserUtils.getLoginToken() ?: "")
        rawExecute(apiObservable, object : OnRequestListener<OneBaseInfo<UserData>>(this) {
            override fun onSuccess(bean: OneBaseInfo<UserData>) {
                // An errorCode of "0" means success; any other code is parsed to an Int and passed
                // to onFailed with the server's message.
                if ("0" == bean?.errorCode) {
                    val mobile = bean.data?.mobile
                    if (!TextUtils.isEmpty(mobile)) {
                        // An 11-character number has its 4th to 7th characters masked, so
                        // "13812345678" becomes "138****5678". Other lengths are shown as they
                        // are, and an empty number leaves the item untouched.
                        if (mobile != null && mobile.length == 11) {
                            findViewById<TitleValueItemView>(R.id.mOriginalMobilePhoneNumberItemView).setValue("+${bean.data?.countryCode}  ${mobile.replaceRange(3, 7, "****")}")
                        } else {
                            findViewById<TitleValueItemView>(R.id.mOriginalMobilePhoneNumberItemView).setValue("+${bean?.data?.countryCode}  $mobile")
                        }
                    }
                } else {
                    onFailed(true, NumberFormatUtils.toInt(bean?.errorCode), bean?.errorMessage ?: "")
                }
            }
        }, this)
    }

    /**
     * 获取验证码
     */
    private fun getVerificationCode() {
        val phone = findViewById<ClearEditText>(R.id.mNewPhoneEditText).text.toString().trim()
        // A shown value of "+86" is sent as "86".
        var countryCode = findViewById<TitleValueItemView>(R.id.mCountryCodeItemView).valueTextView.text.toString().trim()
        // The code is only requested when CheckUtils.checkPhoneNumber accepts the input; otherwise
        // nothing is sent here.
        if (CheckUtils.checkPhoneNumber(phone)) {
            rawExecute(OneRequestUtils.sendVerifyCodeForUnRegistered(phone, countryCode.replace("+", "")),
                    object : OnRequestListener<NoDataOneBaseInfo>(this) {
                        override fun onSuccess(bean: NoDataOneBaseInfo) {
                            if ("0" == bean?.errorCode) {
                                startYzmTextView()
                            } else {
                                onFailed(true, NumberFormatUtils.toInt(bean?.errorCode), bean?.errorMessage ?: "")
                            }
                        }

                        override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                            super.onFailed(isResultError, status, message)
                            // A failed send puts the button back so the user can try again.
                            resetYzmTextView()
                        }
                    }, this)
        }
    }

    /**
     * 开始倒计时
     */
    private fun startYzmTextView() {
        // The button is blocked during the countdown. An earlier interval is stopped first and the
        // count restored, so a second answered request never leaves two intervals running.
        mDisposable?.dispose()
        mTotalTime = 60
        // With clickable set to false the button ignores taps until resetYzmTextView runs.
        findViewById<RTextView>(R.id.mLoginGetYzmTextView).isClickable = false
        //开始倒计时
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {

                    override fun onNext(aLong: Long) {
                        // The interval fires at once and then every second. Starting from 60, the
                        // ticks show 59 down to 1, and the tick after "1秒重发" resets the button,
                        // about 59 seconds after the start.
                        if (mTotalTime > 1) {
                            mTotalTime--
                            findViewById<RTextView>(R.id.mLoginGetYzmTextView).setText("${mTotalTime}秒重发")
                        } else {
                            resetYzmTextView()
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        // This handle is kept so that reset, a restart or onDestroy can stop the
                        // interval.
                        mDisposable = d
                    }

                    override fun onError(e: Throwable) {
                        // An error in the stream re-enables the button rather than leaving it
                        // blocked.
                        resetYzmTextView()
                    }

                    override fun onComplete() {
                        //计算完成时调用
                    }
                })
    }

    /**
     * 验证码按钮回到原状态
     */
    private fun resetYzmTextView() {
        // Called at the end of the countdown, on a stream error and on a failed send. It restores
        // the text, the clickability and the count, then stops the interval.
        findViewById<RTextView>(R.id.mLoginGetYzmTextView).text = "获取验证码"
        findViewById<RTextView>(R.id.mLoginGetYzmTextView).isClickable = true
        mTotalTime = 60
        mDisposable?.dispose()
    }

    /**
     * 验证码验证
     */
    private fun updateMobile() {
        val phone = findViewById<ClearEditText>(R.id.mNewPhoneEditText).text.toString().trim()
        val countryCode = findViewById<TitleValueItemView>(R.id.mCountryCodeItemView).valueTextView.text.toString().trim()
        val yzm = findViewById<ClearEditText>(R.id.mLoginYzmEditText).text.toString().trim()
        // The change is only sent when CheckUtils.checkInput accepts both the phone and the code.
        if (CheckUtils.checkInput(phone, yzm)) {
            rawExecute(OneRequestUtils.updateMobile(UserUtils.getUid()
                    ?: "", phone, countryCode.replace("+", ""), yzm, UserUtils.getLoginToken()
                    ?: ""), object : OnRequestListener<OneBaseInfo<String>>(this) {
                override fun onSuccess(bean: OneBaseInfo<String>) {
                    if ("0" == bean?.errorCode) {
                        // On success the activity just closes, with no result set for the caller.
                        finish()
                    } else {
                        onFailed(true, NumberFormatUtils.toInt(bean?.errorCode), bean?.errorMessage ?: "")
                    }
                }
            }, this)
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to pick out the country picker's reply.
         */
        private const val P_CHOOSE_COUNTRY_REQUEST_CODE = 100

        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, ChangeMobilePhoneNumberActivity::class.java)
        }
    }
}

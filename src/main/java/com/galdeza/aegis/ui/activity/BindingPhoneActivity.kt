/*
 * Completes a sign-in from QQ, Weibo or WeChat by binding a phone number to that account. The user
 * picks an area code on another screen, requests an SMS code, and then submits the platform type,
 * binding id, nickname, phone and code. newIntent packs the three extras that processingLogic and
 * bindingPhone read back. Requesting a code starts a one-second countdown tracked by mDisposable
 * and mTotalTime, which resetYzmTextView restores when the countdown ends, errors or the send
 * fails. A successful bind stores the user through UserUtils, posts a sticky FinishLoginEvent and
 * closes the screen.
 */
package com.galdeza.aegis.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import com.galdeza.aegis.R
import com.galdeza.aegis.event.FinishLoginEvent
import com.galdeza.aegis.model.NoDataOneBaseInfo
import com.galdeza.aegis.model.OneBaseInfo
import com.galdeza.aegis.model.UserData
import com.galdeza.aegis.utils.OneRequestUtils
import com.galdeza.module.base.ext.rawExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.CheckUtils
import com.galdeza.module.common.utils.NumberFormatUtils
import com.galdeza.module.common.utils.SystemBarUtils
import com.galdeza.module.common.utils.UserUtils
import com.zrq.spanbuilder.Spans
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_binding_phone.*
import org.greenrobot.eventbus.EventBus

class BindingPhoneActivity : MyBaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_binding_phone)
    }

    override fun setStatusBar() {
        super.setStatusBar()
        // This runs after super, so it wins if the base class also sets a status bar colour.
        SystemBarUtils.setStatusBarColor(this@BindingPhoneActivity, Color.parseColor("#ffffff"))
    }


    override fun initView() {
        // Only the middle segment gets the ClickableSpan, so tapping the agreement title opens
        // LinkWebViewActivity with the key "dsfxy", while the surrounding text is not clickable.
        mUserProtocolTextView.text = Spans.builder()
                .text("已阅读并同意《")
                .text("账户绑定确认书(网家家)")
                .click(mUserProtocolTextView, object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        startActivity(LinkWebViewActivity.newIntent(applicationContext, "dsfxy"))
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // The link uses the same green as the ready state in resetYzmTextView, and
                        // its underline is turned off.
                        ds.color = Color.parseColor("#23D41E")
                        ds.isUnderlineText = false
                    }
                }).text("》")
                .build()
    }


    override fun initListener() {
        // The picked country comes back through onActivityResult, matched by
        // REQUEST_CHOOSE_AREA_CODE.
        mBindingAreaNoTextView.setOnClickListener {
            startActivityForResult(ChooseCountryActivity.newIntent(applicationContext), REQUEST_CHOOSE_AREA_CODE)
        }
        // No request is sent while a countdown has set isClickable to false, because the click
        // listener does not fire then.
        mBindingGetYzmEditText.setOnClickListener {
            getVerificationCode()
        }
        mBindingPhoneTextView.setOnClickListener {
            bindingPhone()
        }
    }

    override fun processingLogic() {
        // A type of "2" picks QQ and "1" picks Weibo. Anything else, including a missing extra,
        // falls through to WeChat.
        val platformType = intent.getStringExtra(P_PLATFORM_TYPE)
        mBindingPlatformLogoImageView.setImageResource(if (platformType == "2")
            R.mipmap.ic_binding_phone_qq_icon
        else if (platformType == "1")
            R.mipmap.ic_binding_phone_weibo_icon
        else
            R.mipmap.ic_binding_phone_wechat_icon)
        mBindingPlatformNameTextView.text = if (platformType == "2") "QQ" else if (platformType == "1") "微博" else "微信"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result from getResult leaves both area fields unchanged.
        if (null != data && requestCode == REQUEST_CHOOSE_AREA_CODE) {
            //选择区号页返回来的结果
            val result = ChooseCountryActivity.getResult(data)
            if (null != result) {
                mBindingAreaNameTextView.text = result.contryName
                // The code is shown with a leading "+", which getVerificationCode strips before
                // sending. For example, 86 is shown as "+86" and sent as "86".
                mBindingAreaNoTextView.text = "+" + result.contryCode
            }
        }
    }

    private fun getVerificationCode() {
        val mobile = mBindingPhoneEditText.text.toString().trim()
        val areaNo = mBindingAreaNoTextView.text.toString().trim()

        if (CheckUtils.checkPhoneNumber(mobile)) {
            rawExecute(
                    OneRequestUtils.sendMsgBefQuickLoginAction(mobile, areaNo.replace("+", "")),
                    object : OnRequestListener<NoDataOneBaseInfo>(this@BindingPhoneActivity) {
                        override fun onSuccess(bean: NoDataOneBaseInfo) {
                            // Only errorCode "0" counts as sent. Any other code is converted to an
                            // int and passed to onFailed, so the button is re-enabled either way.
                            if ("0" == bean?.errorCode) {
                                //发送成功
                                startYzmTextView()
                            } else {
                                //发送失败
                                onFailed(true, NumberFormatUtils.toInt(bean?.errorCode), bean?.errorMessage ?: "")
                            }
                        }

                        override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                            // The base listener handles the failure first, then the button is
                            // restored so the user can ask again.
                            super.onFailed(isResultError, status, message)
                            resetYzmTextView()
                        }
                    }, this@BindingPhoneActivity
            )
        }
    }

    private fun bindingPhone() {
        val mobile = mBindingPhoneEditText.text.toString().trim()
        val verificationCode = mBindingYzmEditText.text.toString().trim()
        if (CheckUtils.checkInput(mobile, verificationCode)) {
            // Missing extras become empty strings rather than nulls in the request.
            val bindingId = intent.getStringExtra(P_BINDING_ID) ?: ""
            val nickName = intent.getStringExtra(P_BINDING_NICK_NAME) ?: ""
            val platformType = intent.getStringExtra(P_PLATFORM_TYPE) ?: ""
            rawExecute(
                    OneRequestUtils.loginIn3rdAndBindMobile4server(
                            platformType,
                            bindingId,
                            mobile,
                            verificationCode,
                            nickName
                    ),
                    object : OnRequestListener<OneBaseInfo<UserData>>(this@BindingPhoneActivity) {
                        override fun onSuccess(bean: OneBaseInfo<UserData>) {
                            // Success needs both errorCode "0" and a non-empty uid. Anything else
                            // goes to the inherited onFailed, which leaves the countdown
                            // untouched.
                            if ("0" == bean?.errorCode && !TextUtils.isEmpty(bean?.data?.uid)) {
                                //登录成功
                                UserUtils.login(
                                        bean?.data?.uid,
                                        bean?.data?.token,
                                        bean?.data?.faceUrl,
                                        bean?.data?.mobile,
                                        bean?.data?.nickName ?: null)
                                // The event is posted as sticky so that subscribers which register
                                // after this screen closes still receive it.
                                EventBus.getDefault().postSticky(FinishLoginEvent())
                                finish()
                            } else {
                                onFailed(true, NumberFormatUtils.toInt(bean?.errorCode), bean?.errorMessage ?: "")
                            }
                        }
                    }, this@BindingPhoneActivity
            )
        }
    }

    private var mDisposable: Disposable? = null
    private fun startYzmTextView() {
        // Clicks are blocked during the countdown. An earlier interval is stopped first and the
        // count restored, so a second answered request never leaves two intervals running.
        mBindingGetYzmEditText.isClickable = false
        mDisposable?.dispose()
        mTotalTime = 60
        // Counts down once per second until the code can be requested again
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : io.reactivex.Observer<Long> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        // The subscription is kept so that a later countdown or a reset can stop
                        // this interval.
                        mDisposable = d
                    }

                    override fun onNext(t: Long) {
                        if (mTotalTime > 1) {
                            mTotalTime -= 1
                            mBindingGetYzmEditText.setTextColor(Color.parseColor("#999999"))
                            mBindingGetYzmEditText.text = "已发送 | ${mTotalTime}s"
                        } else {
                            // The reset disposes the subscription, which is the only way this
                            // interval stops, since interval never completes by itself.
                            resetYzmTextView()
                        }
                    }

                    override fun onError(e: Throwable) {
                        resetYzmTextView()
                    }

                })
    }

    /**
     * This is shared by the countdown's end, a stream error and a failed send. It puts back the
     * prompt text, the green colour, clickability and the 60-second count.
     */
    private fun resetYzmTextView() {
        mBindingGetYzmEditText.text = "获取验证码"
        mBindingGetYzmEditText.isClickable = true
        mBindingGetYzmEditText.setTextColor(Color.parseColor("#23D41E"))
        mTotalTime = 60
        mDisposable?.dispose()
    }


    /**
     * Seconds left in the current countdown. It is set to 60 when a countdown starts or is reset.
     */
    private var mTotalTime = 60

    companion object {
        /**
         * This request code is matched in onActivityResult to recognise the area-code picker's
         * reply.
         */
        private const val REQUEST_CHOOSE_AREA_CODE = 1000

        private const val P_BINDING_ID = "bindingId"
        private const val P_BINDING_NICK_NAME = "nickname"
        private const val P_PLATFORM_TYPE = "platformType"

        @JvmStatic
        fun newIntent(context: Context, bindingId: String, nickname: String, platformType: String): Intent {
            val intent = Intent(context, BindingPhoneActivity::class.java)
            intent.putExtra(P_BINDING_ID, bindingId)
            intent.putExtra(P_BINDING_NICK_NAME, nickname)
            intent.putExtra(P_PLATFORM_TYPE, platformType)
            return intent
        }
    }

}

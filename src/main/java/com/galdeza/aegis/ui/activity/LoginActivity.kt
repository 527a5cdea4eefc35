/*
 * Runs the phone-number login screen: it requests an SMS verification code, counts down before a
 * new code can be asked for, and logs in with phone, area code and code, or with one of three
 * social-platform authorizations. Both login paths on success store the user through
 * UserUtils.login, start any waiting UserUtils.loggedTargetIntent, call UserUtils.loggedCallback
 * and then close the screen. The area code comes back from ChooseCountryActivity through
 * onActivityResult. The countdown state in mTotalTime and mDisposable is shared by
 * startYzmTextView, resetYzmTextView and onDestroy.
 */
package com.galdeza.aegis.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.galdeza.aegis.R
import com.galdeza.aegis.event.FinishLoginEvent
import com.galdeza.aegis.model.NoDataOneBaseInfo
import com.galdeza.aegis.model.OneBaseInfo
import com.galdeza.aegis.model.UserData
import com.galdeza.aegis.utils.OneRequestUtils
import com.galdeza.aegis.utils.share.AuthorizePlatformActionListener
import com.galdeza.aegis.utils.share.PlatformAuthorizeUserInfoManager
import com.galdeza.aegis.weight.ClearEditText
import com.galdeza.libs.base.util.AlertUtil
import com.galdeza.module.base.ext.rawExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.CheckUtils
import com.galdeza.module.common.utils.NumberFormatUtils
import com.galdeza.module.common.utils.SystemBarUtils
import com.galdeza.module.common.utils.UserUtils
import com.ruffian.library.widget.RTextView
import com.zrq.spanbuilder.Spans

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : MyBaseActivity() {

    /**
     * Seconds left on the resend countdown; set to 60 whenever the countdown starts or is reset.
     */
    private var mTotalTime = 60
    /**
     * Handle of the running one-second interval, kept so that a reset, a restart or onDestroy can
     * stop it.
     */
    private var mDisposable: Disposable? = null

    override fun setStatusBar() {
        SystemBarUtils.setStatusBarColor(this, Color.parseColor("#ffffff"))
        SystemBarUtils.setStatusBarLightMode(this, true)
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_login)
    }

    override fun initView() {
        // The agreement line has two clickable spans that open LinkWebViewActivity with different
        // keys; updateDrawState shows both in green without underline.
        findViewById<TextView>(R.id.mLoginBottomProtocolTextView).also {
            it.text = Spans.builder()
                .text("我已阅读并同意")
                .text("《")
                .text("用户协议")
                .click(it, object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        startActivity(LinkWebViewActivity.newIntent(applicationContext, "yhxy"))
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.parseColor("#23D41E")
                        ds.isUnderlineText = false
                    }
                })
                .text("》及《")
                .text("隐私政策")
                .click(it, object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        startActivity(LinkWebViewActivity.newIntent(applicationContext, "yszc"))
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.parseColor("#23D41E")
                        ds.isUnderlineText = false
                    }

                }).text("》")
                .build()
        }
    }

    /**
     * Empty, because all work here is started from the click listeners.
     */
    override fun processingLogic() {

    }

    override fun initListener() {
        // Paired with unregister in onDestroy, so finishCurrentActivity receives FinishLoginEvent
        // only while this screen exists.
        EventBus.getDefault().register(this)

        findViewById<ImageView>(R.id.mLoginCloseImageView).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.mLoginAreaNoTextView).setOnClickListener {
            // The chosen country comes back in onActivityResult under REQUEST_CHOOSE_AREA_CODE.
            startActivityForResult(ChooseCountryActivity.newIntent(applicationContext), REQUEST_CHOOSE_AREA_CODE)
        }

        findViewById<RTextView>(R.id.mLoginGetYzmTextView).setOnClickListener {
            getVerificationCode()
        }

        findViewById<RTextView>(R.id.mLoginTextView).setOnClickListener {
            login()
        }

        findViewById<ImageView>(R.id.mLoginWeChatImageView).setOnClickListener {
            // Each social button builds its own manager whose success listener passes the
            // authorized id and nickname to thirdLogin with that button's platform code; only
            // success is handled here.
            PlatformAuthorizeUserInfoManager(
                this@LoginActivity,
                object : AuthorizePlatformActionListener.OnAuthorizeSuccessListener {
                    override fun onAuthorizeSuccess(id: String, nickname: String) {
                        thirdLogin("3", id, nickname)
                    }
                }).WeiXinAuthorize()

        }

        findViewById<ImageView>(R.id.mLoginQQImageView).setOnClickListener {
            PlatformAuthorizeUserInfoManager(
                this@LoginActivity,
                object : AuthorizePlatformActionListener.OnAuthorizeSuccessListener {
                    override fun onAuthorizeSuccess(id: String, nickname: String) {
                        thirdLogin("2", id, nickname)
                    }
                }).qqShareAuthorize()
        }

        findViewById<ImageView>(R.id.mLoginWeiBoImageView).setOnClickListener {
            PlatformAuthorizeUserInfoManager(
                this@LoginActivity,
                object : AuthorizePlatformActionListener.OnAuthorizeSuccessListener {
                    override fun onAuthorizeSuccess(id: String, nickname: String) {
                        thirdLogin("1", id, nickname)
                    }
                }).sinaAuthorize()
        }
    }

    /**
     * Asks the server to log in with a platform code and platform id, then either completes the
     * login, sends the user to bind a phone, or reports the error.
     */
    fun thirdLogin(platform: String, platformId: String, nickname: String) {
        OneRequestUtils.loginIn3rdForWJJ(platform, platformId).rawExecute(object : OnRequestListener<OneBaseInfo<UserData>>(this) {
            override fun onSuccess(bean: OneBaseInfo<UserData>) {
                // Success needs both errorCode "0" and a non-empty uid; a "0" without uid falls
                // through to onFailed.
                if ("0".equals(bean?.errorCode) && !TextUtils.isEmpty(bean?.data?.uid)) {
                    UserUtils.login(
                        bean?.data?.uid, bean?.data?.token, bean?.data?.faceUrl,
                        bean?.data?.mobile, bean?.data?.nickName
                    )
                    // With FLAG_ACTIVITY_FORWARD_RESULT the target inherits this activity's result
                    // receiver, so it can reply to whoever started the login for a result before
                    // this screen finishes.
                    UserUtils.loggedTargetIntent?.let {
                        it.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                        startActivity(it)
                    }
                    // The callback gets the uid, or an empty string if it is somehow null.
                    UserUtils.loggedCallback?.invoke(bean?.data?.uid ?: "")
                    finish()
                } else if ("42013".equals(bean?.errorCode)) {
                    // Unlike the success branch, this one does not call finish, so the login
                    // screen stays underneath BindingPhoneActivity until finished, for example by
                    // a FinishLoginEvent.
                    startActivity(
                        BindingPhoneActivity.newIntent(
                            applicationContext,
                            platformId,
                            nickname,
                            platform
                        )
                    )
                } else {
                    // Any other code goes to the listener's onFailed, with the code converted to
                    // an int.
                    onFailed(true, NumberFormatUtils.toInt(bean?.errorCode), bean?.errorMessage ?: "")
                }
            }
        }, this)
    }

    /**
     * 获取验证码
     */
    private fun getVerificationCode() {
        val phone = findViewById<ClearEditText>(R.id.mLoginPhoneEditText).text.toString().trim()
        // The label holds the code with a leading "+" (set in onActivityResult), which is stripped
        // before sending.
        val areaNo = findViewById<TextView>(R.id.mLoginAreaNoTextView).text.toString().trim()
        // Nothing is sent when the phone check fails.
        if (CheckUtils.checkPhoneNumber(phone)) {
            OneRequestUtils.sendMsgBefQuickLoginAction(phone, areaNo.replace("+","")).rawExecute(object : OnRequestListener<NoDataOneBaseInfo>(this) {
                override fun onSuccess(bean: NoDataOneBaseInfo) {
                    // Only code "0" starts the countdown; any other code is passed to onFailed,
                    // which the override below routes to resetYzmTextView.
                    if ("0".equals(bean?.errorCode)) {
                        startYzmTextView()
                    } else {
                        onFailed(true, NumberFormatUtils.toInt(bean?.errorCode), bean?.errorMessage ?: "")
                    }
                }

                // Covers both server errors and request failures, so the send button is always
                // made clickable again after a failed request.
                override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                    super.onFailed(isResultError, status, message)
                    resetYzmTextView()
                }
            }, this)
        }
    }

    private fun login() {
        val phone = findViewById<ClearEditText>(R.id.mLoginPhoneEditText).text.toString().trim()
        val areaNo = findViewById<TextView>(R.id.mLoginAreaNoTextView).text.toString().trim()
        val yzm = findViewById<ClearEditText>(R.id.mLoginYzmEditText).text.toString().trim()
        // The input check runs first; only when it passes is the agreement checkbox looked at, and
        // an unchecked box stops the request with a toast.
        if (CheckUtils.checkInput(phone, yzm)) {
            if(!findViewById<CheckBox>(R.id.myCheckAgree).isChecked){
                AlertUtil.showDeftToast(this,"请阅读网家家《用户协议》 及 《隐私政策》内容.")
                return
            }
            // Same success handling as thirdLogin, except there is no separate branch for any
            // other error code.
            OneRequestUtils.quickLoginAction(phone, areaNo.replace("+",""), yzm).rawExecute(object : OnRequestListener<OneBaseInfo<UserData>>(this) {
                override fun onSuccess(bean: OneBaseInfo<UserData>) {
                    if ("0".equals(bean?.errorCode) && !TextUtils.isEmpty(bean?.data?.uid)) {
                        UserUtils.login(
                            bean?.data?.uid, bean?.data?.token, bean?.data?.faceUrl,
                            bean?.data?.mobile, bean?.data?.nickName
                        )
                        UserUtils.loggedTargetIntent?.let {
                            it.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                            startActivity(it)
                        }
                        UserUtils.loggedCallback?.invoke(bean?.data?.uid ?: "")
                        finish()
                    } else {
                        onFailed(true, NumberFormatUtils.toInt(bean?.errorCode), bean?.errorMessage ?: "")
                    }
                }
            }, this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)

        // Stops a countdown still running, so onNext never touches views of a destroyed activity.
        mDisposable?.dispose()

        // The target intent and callback are cleared on every exit, so a later login screen never
        // acts on them unless they are set again.
        UserUtils.loggedTargetIntent = null
        UserUtils.loggedCallback = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled choice returns no data and leaves the area fields unchanged.
        if(data != null && requestCode == REQUEST_CHOOSE_AREA_CODE){
            ChooseCountryActivity.getResult(data)?.let {
                findViewById<TextView>(R.id.mLoginAreaNameTextView).text = it.contryName
                findViewById<TextView>(R.id.mLoginAreaNoTextView).text = "+${it.contryCode}"
            }
        }
    }

    private fun startYzmTextView() {
        // The button stays unclickable until resetYzmTextView runs.
        findViewById<RTextView>(R.id.mLoginGetYzmTextView).isClickable = false
        // An earlier interval is stopped and the count restored, so a second answered request
        // never leaves two intervals running.
        mDisposable?.dispose()
        mTotalTime = 60
        // The first tick arrives at once: 60 becomes 59 and "59秒重发" is shown; after 59 ticks the
        // count is 1, and the 60th tick, about 59 seconds in, resets the button.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    mDisposable = d
                }

                override fun onNext(t: Long) {
                    // Counts down to 1 and not 0, so the label never shows "0秒重发".
                    if (mTotalTime > 1) {
                        mTotalTime--
                        findViewById<RTextView>(R.id.mLoginGetYzmTextView).text = "${mTotalTime}秒重发"
                    } else {
                        resetYzmTextView()
                    }
                }

                // An error also gives the button back, so it never stays disabled.
                override fun onError(e: Throwable) {
                    resetYzmTextView()
                }

                // An interval never completes on its own, so nothing is needed here.
                override fun onComplete() {
                }

            })
    }

    /**
     * Restores the label, clickability and count, and stops the interval; safe to call when no
     * countdown is running, since mDisposable is null-checked.
     */
    private fun resetYzmTextView() {
        findViewById<RTextView>(R.id.mLoginGetYzmTextView).text = "获取验证码"
        findViewById<RTextView>(R.id.mLoginGetYzmTextView).isClickable = true
        mTotalTime = 60
        mDisposable?.dispose()
    }

    /**
     * Any FinishLoginEvent posted on the default bus closes this screen, delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishCurrentActivity(event: FinishLoginEvent) {
        finish()
    }

    companion object {
        /**
         * Must match the check in onActivityResult; only this request code is handled there.
         */
        private const val REQUEST_CHOOSE_AREA_CODE = 1000

        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context,LoginActivity::class.java)
        }
    }
}

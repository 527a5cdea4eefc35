/*
 * Runs the launch screen. One second after start it reads a stored consent flag. If the flag is
 * missing, it shows a dialog with the service agreement and privacy policy. Declining closes the
 * screen. Agreeing saves the flag, calls the app's `initOthers`, and moves on through `startView`.
 * `startView` then either shows a three-page splash guide in a `ViewPager` or opens
 * `MainTabActivity`. The lifecycle overrides only wrap the `super` calls with NBS instrumentation.
 */
package com.galdeza.aegis.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.galdeza.aegis.App
import com.galdeza.aegis.MainTabActivity
import com.galdeza.aegis.R
import com.galdeza.aegis.ui.fragment.SplashFragment
import com.galdeza.aegis.utils.SharedPreferencesUtils
import com.galdeza.module.base.ui.adapter.BaseFragmentPagerAdapter
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.common.router.AppRouterUtils
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.CommonDialogUtil
import com.mob.MobSDK
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.ruffian.library.widget.RView
import com.taobao.sophix.SophixManager
import com.zrq.spanbuilder.Spans

class LaunchActivity : MyBaseActivity() {

    companion object {
        /**
         * Preference key read by `startView` with a default of true, so an absent key means the
         * splash guide is shown.
         */
        const val IS_FIRST_LOGIN = "isFirstLogin"
        /**
         * 启动入口文件
         */
        @JvmStatic
        fun newIntent(context: Context): Intent {
            // Plain explicit intent with no extras or flags.
            return Intent(context, LaunchActivity::class.java)
        }
    }

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    override fun loadViewLayout() {
        setContentView(R.layout.activity_launch)
    }

    override fun setStatusBar() {

        val window = window

        val layoutParams = window.attributes

        // OR-ing keeps the existing window flags and adds fullscreen. Assigning `attributes` back
        // is what makes the window apply the change.
        layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN

        window.attributes = layoutParams

        // The translucent status flag exists only from API 19 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        }
    }

    override fun initView() {

    }

    override fun initListener() {
        // Keeps the page indicators in sync with the current guide page.
        findViewById<ViewPager>(R.id.mLaunchSplashViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(position: Int) {
                // The enter and exit instrumentation calls bracket the listener body and must stay
                // paired.
                NBSActionInstrumentation.onPageSelectedEnter(position, this)
                // For position 0 the first indicator is selected. For 1 the second is selected.
                // For 2 neither is, and the whole indicator layout is hidden, so the last page
                // shows no indicators.
                findViewById<RView>(R.id.mFirstIndicatorView).isSelected = 0 == position

                findViewById<RView>(R.id.mTwoIndicatorView).isSelected = 1 == position

                findViewById<LinearLayout>(R.id.mSplashIndicatorLayout).visibility = if (2 == position) View.GONE else View.VISIBLE
                NBSActionInstrumentation.onPageSelectedExit()
            }
        })
    }

    override fun processingLogic() {
        // Posted on the progress bar's view, so the check runs on the main thread after 1000 ms.
        findViewById<ProgressBar>(R.id.mLaunchProgressBar).postDelayed({
            // The default of false means a fresh install always reaches the consent dialog.
            val isFirstLogin = SharedPreferencesUtils.get(this@LaunchActivity.applicationContext, "AEGIS_USER_TIPS", false) as Boolean
            if (isFirstLogin) {
                //不是第一次登录 不再弹出提示
                startView()
            } else {
                // Title and content receive the same text. The content view is overwritten by
                // `setDialogMessage` below.
                val dialog = CommonDialogUtil.commonGeneralDialog(this@LaunchActivity, "服务协议和隐私政策", "服务协议和隐私政策", object : CommonDialogUtil.OnButtonClickListener {
                    override fun onLeftButtonClick(dialog: DialogBuilder) {
                        // Declining saves nothing, so the dialog appears again on the next launch.
                        this@LaunchActivity.finish()
                    }

                    override fun onRightOrCenterButtonClick(dialog: DialogBuilder) {
                        // The flag is stored before `initOthers` and `startView`, so later
                        // launches go straight to `startView`.
                        SharedPreferencesUtils.put(this@LaunchActivity.applicationContext, "AEGIS_USER_TIPS", true)
                        (this@LaunchActivity.application as App).initOthers()
                        startView()
                    }
                }, Spans.builder()
                        .text("暂不使用").color(Color.parseColor("#FFb4b4b4"))
                        .build(), Spans.builder()
                        .text("同意").color(Color.parseColor("#FF65C368"))
                        .build())

                // Together with `setCancelable(false)`, neither an outside touch nor the back key
                // can dismiss the dialog, so the user must pick a button.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                // Depends on the dialog layout containing `mDialogContentTextView`.
                setDialogMessage(dialog.findViewById<View>(R.id.mDialogContentTextView) as TextView)
            }
        }, 1000)

    }


    /**
     * 开启视图
     */
    private fun startView() {
        // Defaults to true, so the guide shows unless this key was stored as false. Otherwise the
        // else branch reports policy consent, queries for a patch and leaves for the main tabs.
        val isFirstLogin = SharedPreferencesUtils.get(this.applicationContext, IS_FIRST_LOGIN, true) as Boolean

        if (isFirstLogin) {
            // The indicators start visible with the first one selected, matching page 0 before any
            // page change fires.
            findViewById<LinearLayout>(R.id.mSplashIndicatorLayout).visibility = View.VISIBLE
            findViewById<RView>(R.id.mFirstIndicatorView).isSelected = true
            // Three pages with indexes 0 to 2. These line up with the positions in
            // `onPageSelected`, where index 2 hides the indicators.
            val fragments = ArrayList<SplashFragment>()
            fragments.add(SplashFragment.newInstance(0))

            fragments.add(SplashFragment.newInstance(1))

            fragments.add(SplashFragment.newInstance(2))

            findViewById<ViewPager>(R.id.mLaunchSplashViewPager).adapter = BaseFragmentPagerAdapter(supportFragmentManager, fragments)
            findViewById<ViewPager>(R.id.mLaunchSplashViewPager).visibility = View.VISIBLE
            // The progress bar is hidden once the guide takes its place.
            findViewById<ProgressBar>(R.id.mLaunchProgressBar).visibility = View.GONE
        } else {
            //同意服务协议
            MobSDK.submitPolicyGrantResult(true, null)
            SophixManager.getInstance().queryAndLoadNewPatch()
            // `finish` follows `startActivity`, so the launch screen is not left on the back
            // stack.
            this.startActivity(Intent(this.applicationContext, MainTabActivity::class.java))
            finish()
        }
    }

    /**
     * 设置弹框的Message
     *
     * @param textView TextView
     */
    private fun setDialogMessage(textView: TextView) {
        // Left alignment suits a long paragraph better than the dialog's own alignment.
        textView.gravity = Gravity.LEFT
        // The message is built from consecutive segments: an intro sentence, two clickable
        // document titles joined by "和", and a closing sentence, each set to size 13.
        textView.text = Spans.builder()
                .text("请您务必审慎阅读、充分理解“服务协议”和 “隐私政策”各条款, 包括但不限于：为了向您提供即时通讯、内容分享等服务，我们需要收集您的设备信息、操作日志等个人信息。您可以在设置中查看、变更、删除个人信息并管理您的授权。您可阅读")
                .size(13)
                .text("《服务协议》")
                .size(13)
                .color(Color.parseColor("#FF65C368"))
                .click(textView, object : ClickableSpan() {
                    // Overriding `updateDrawState` forces this color and removes the underline
                    // that a `ClickableSpan` draws by default.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.parseColor("#FF65C368")
                        ds.isUnderlineText = false
                    }

                    override fun onClick(widget: View) {
                        NBSActionInstrumentation.onClickEventEnter(widget, this)
                        // Opens the link web view through the router, keyed by this document code
                        // with an empty second argument.
                        AppRouterUtils.jumpToLinkWebViewActivity("fwxy", "")
                        NBSActionInstrumentation.onClickEventExit()
                    }
                })
                .text("和")
                .size(13)
                .text("《隐私政策》")
                .size(13)
                .click(textView, object : ClickableSpan() {
                    // Same styling as the first link, so both titles look alike.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.parseColor("#FF65C368")
                        ds.isUnderlineText = false
                    }

                    override fun onClick(widget: View) {
                        NBSActionInstrumentation.onClickEventEnter(widget, this)
                        // Same routing as the first link, with the privacy policy's code.
                        AppRouterUtils.jumpToLinkWebViewActivity("yszc", "")
                        NBSActionInstrumentation.onClickEventExit()
                    }
                }).color(Color.parseColor("#FF65C368"))
                .text("了解详细信息。如您同意，请点击”同意“开始接受我们的服务。")
                .size(13)

                .build()
    }

    public override fun onCreate(bundle: Bundle?) {
        // Tracing starts before `super.onCreate`, so the base class setup falls inside the trace.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key press is only recorded. The result of the default handling is returned
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        // The begin and end calls surround `super.onRestart`, so its duration is measured.
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        // Same begin and end bracketing, around `super.onResume`.
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        // The state monitor is told before `super.onStart`, and the end call is recorded after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        // The stop is recorded before `super.onStop` and has no matching end call.
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

}

/*
 * Hosts the app's five-tab bottom navigation and the background work tied to the signed-in user.
 * initView builds one indicator per entry of three parallel lists and sends every tap through
 * setCurrentIndex. setCurrentIndex opens the first tab freely and gates the others on login and on
 * the seller record from isSeller. That record is cached in mSellerDataBean, refreshed by
 * saveDarenUid on each onResume, and read by checkIsEnterApplySuccess. onResume also signs in to
 * IM silently, which then registers push services and creates the speech synthesizer that
 * checkMessage uses to read out incoming custom messages. An IM event listener and an EventBus
 * subscription keep the unread badge on the message tab current, and a one-shot timer runs the
 * version check two seconds after startup.
 */
package com.galdeza.aegis

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTabHost

import com.galdeza.aegis.ext.getAppRequestApi
import com.galdeza.aegis.ui.activity.LoginActivity
import com.galdeza.aegis.ui.activity.LoginTipActivity
import com.galdeza.aegis.ui.activity.ReleaseActivity
import com.galdeza.aegis.ui.fragment.HomeFragment
import com.galdeza.aegis.ui.fragment.WorkbenchFragment
import com.galdeza.aegis.utils.CloseDialogUtil
import com.galdeza.aegis.utils.MessageUtil
import com.galdeza.aegis.utils.SharedPreferencesUtils
import com.galdeza.aegis.utils.SobotUtil
import com.galdeza.aegis.version.OnAppUpdateListener
import com.galdeza.aegis.version.down.NotificationUtils
import com.galdeza.aegis.version.update.AppVersionUpdateUtils
import com.galdeza.aegis.version.update.UpdateVersionDialog
import com.galdeza.client.shop.event.ShopOrderListTabRefreshEvent
import com.galdeza.client.shop.ext.getGoodsApi
import com.galdeza.client.shop.model.SellerDataBean
import com.galdeza.client.shop.model.ShopUserInfoDataBean
import com.galdeza.client.shop.model.VersionDataBean
import com.galdeza.client.shop.ui.activity.CheckOrderDialogActivity
import com.galdeza.client.shop.ui.fragment.DarenHomeFragment
import com.galdeza.client.shop.utils.CheckMerchantsIdUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.base.utils.PermissionHelper
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.event.UpdateUnreadMessageCountEvent
import com.galdeza.module.common.router.AppRouterUtils
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.ui.activity.webView.FullScreenWebViewActivity
import com.galdeza.module.common.utils.CommonDialogUtil
import com.galdeza.module.common.utils.SystemBarUtils
import com.galdeza.module.common.utils.UserUtils
import com.galdeza.module.im.uikit.ConversationLayoutFragment
import com.galdeza.module.im.utils.ImManagerUtils
import com.galdeza.module.tts.MySyntherizer
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.meizu.cloud.pushsdk.PushManager
import com.meizu.cloud.pushsdk.util.MzSystemUtils
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.utils.IMFunc
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IMEventListener
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import com.xiaomi.mipush.sdk.MiPushClient

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainTabActivity : MyBaseActivity() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Set in initView; later code reaches it through ?. or !!, so nothing that touches tabs may
     * run before initView.
     */
    private var mFragmentTabHost: FragmentTabHost? = null

    /**
     * The three lists are parallel by index: entry i of mFragmentList, mTabImageList and
     * mTabTextList together make up tab i, so they must keep the same length and order. Index 2
     * holds a bare Fragment because that tab never shows content; setCurrentTab opens
     * ReleaseActivity instead.
     */
    private val mFragmentList = listOf(
            HomeFragment::class.java,
            WorkbenchFragment::class.java,
            Fragment::class.java,
            ConversationLayoutFragment::class.java,
            DarenHomeFragment::class.java
    )

    /**
     * Index 2 is a mipmap rather than a selector because getTabItemView puts it in the separate
     * center ImageView instead of the state-driven icon.
     */
    private val mTabImageList = listOf(
            R.drawable.selector_main_tab_home,
            R.drawable.selector_main_tab_workbench,
            R.mipmap.ic_main_tab_release,
            R.drawable.selector_main_tab_message,
            R.drawable.selector_main_tab_mine
    )

    /**
     * Each label is also the tag passed to newTabSpec, so the labels must stay distinct.
     */
    private val mTabTextList = listOf(
            "首页",
            "工作台",
            "发布",
            "消息",
            "我的"
    )

    /**
     * Created on first use; the same instance must receive onRequestPermissionsResult, which is
     * forwarded to it further down.
     */
    internal val mPermissionHelper: PermissionHelper by lazy { PermissionHelper(this) }

    /**
     * Badge view taken from the tab-3 indicator by getTabItemView; it is null until initView runs,
     * hence the ?. calls in updateUnreadMessageCount.
     */
    private var mMessageCountTv: TextView? = null
    /**
     * Shared by quitLoginDialog and CloseSgopDialog, so whichever dialog is built first is the one
     * that either method later reshows.
     */
    private var mQuitLoginDialog: Dialog? = null

    /**
     * Holds the startup timer subscription created in processingLogic.
     */
    private var mPermissionsDisposable: Disposable? = null
    /**
     * Created only after a successful silent IM login, so until then checkMessage's ?. calls speak
     * nothing.
     */
    internal var mSyntherizer: MySyntherizer?= null

    override fun loadViewLayout() {
        setContentView(R.layout.activity_tab_main)
    }

    override fun setStatusBar() {
        SystemBarUtils.setStatusBarColor(this, Color.WHITE)
        SystemBarUtils.setStatusBarLightMode(this, true)
    }

    override fun initView() {
        mFragmentTabHost = findViewById(R.id.mMainTabBottomTabHost)
        // setup ties the tab host to this activity's fragment manager and content container; it
        // must come before any addTab call.
        mFragmentTabHost!!.setup(this, supportFragmentManager, R.id.mMainTabContentFl)
        mFragmentTabHost!!.tabWidget?.dividerDrawable = null
        // Each indicator gets an id equal to its index and its own click listener. The listener
        // takes over the host's default switching, so every tap passes through the login and
        // seller checks in setCurrentIndex.
        for (index in mFragmentList.indices) {
            val itemView = getTabItemView(index)
            val tabSpec = mFragmentTabHost!!.newTabSpec(mTabTextList[index]).setIndicator(itemView)
            mFragmentTabHost?.addTab(tabSpec, mFragmentList[index], null)
            itemView.id = index
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    setCurrentIndex(index)
                    NBSActionInstrumentation.onClickEventExit()
                }
            })
        }
    }

    override fun initListener() {
        EventBus.getDefault().register(this)
        TUIKit.addIMEventListener(mIMEventListener)
    }

    override fun processingLogic() {
        // Index 0 needs no login, so the first tab always appears. The timer then emits once after
        // two seconds and runs checkVersion on the main thread.
        setCurrentIndex(0)
        mPermissionsDisposable = Observable
                .timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { checkVersion() })
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        // Both steps repeat on every return to the foreground, so a login completed in
        // LoginActivity takes effect as soon as the user comes back.
        loginImSilent()
        saveDarenUid()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registrations made in initListener.
        TUIKit.removeIMEventListener(mIMEventListener)
        EventBus.getDefault().unregister(this)
        SobotUtil.unregisterReceiver(this)//注销广播
    }

    /**
     * Seller record from the last isSeller reply. It becomes null on a failed request or when no
     * user is logged in, which makes checkIsEnterApplySuccess fetch it again.
     */
    private var mSellerDataBean : SellerDataBean? =null

    /**
     * When a user is logged in, two independent requests run. isSeller decides whether the account
     * may stay signed in and stores the seller fields, while the merchant-id check loads the shop
     * logo.
     */
    private fun saveDarenUid(){
        if (UserUtils.isUserLogged()){
            getGoodsApi().isSeller(UserUtils.getUid()!!).convertExecute(
                    object : OnRequestListener<SellerDataBean>(){
                        override fun onSuccess(bean: SellerDataBean) {
                            // Decision order: state "4" with type "4" to "7" shows the sign-out
                            // dialog; otherwise is_able "0" shows the close dialog; otherwise only
                            // state "4" copies the IDs into UserUtils. Example: state "4", type
                            // "2", is_able "1" stores im_id, id, title and daren_id.
                            if (bean.state == "4" && (bean.type == "4" || bean.type == "5" || bean.type == "6" || bean.type == "7")){
                                quitLoginDialog("请去PC端操作")
                            } else {
                                if (bean.is_able == "0"){
                                    CloseSgopDialog()
                                }else{
                                    if (bean.state == "4"){
                                        UserUtils.setDarenUid(bean.im_id)
                                        UserUtils.setMerchantsId(bean.id)
                                        UserUtils.setMerchantsName(bean.title)
                                        UserUtils.setim_id(bean.im_id)
                                        UserUtils.setDarenId(bean.daren_id)
                                    }
                                }
                            }
                            // The bean is cached in every success branch, including the ones that
                            // open a dialog.
                            mSellerDataBean = bean
                        }

                        override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                            mSellerDataBean = null
                        }

                    }, this as LifecycleProvider<ActivityEvent>
            )

            // Whatever value checkMerchantsId hands to the block becomes the shopInfo argument;
            // only the logo from the reply is stored.
            CheckMerchantsIdUtils.checkMerchantsId(this as LifecycleProvider<ActivityEvent>){
                getAppRequestApi().shopInfo(it).convertExecute(
                        object : OnRequestListener<ShopUserInfoDataBean>(this){
                            override fun onSuccess(bean: ShopUserInfoDataBean) {
                                UserUtils.setShopLogofun(bean.logo)
                            }
                        }
                )
            }
        }else{
            mSellerDataBean = null
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent delivered to this instance finishes it and starts a fresh one with that
        // intent, which rebuilds all tabs.
        finish()
        startActivity(intent)
    }

    override fun onBackPressed() {
        // super is never called, so back presses can close the activity only through the
        // double-press check in exitApp.
        exitApp()
    }

    private fun setCurrentIndex(currentIndex: Int) {
        // Tapping the current tab does nothing. Tab 2 never becomes current, so each tap on it
        // opens ReleaseActivity again.
        if (mFragmentTabHost?.currentTab == currentIndex) {
            return
        }

        if (currentIndex == 0) {
            setCurrentTab(currentIndex)
            return
        }

        // Without a login, LoginActivity opens and the tab stays. With a login, the block runs
        // only when checkIsEnterApplySuccess finds seller state "4".
        if (UserUtils.isUserLogged()) {// 如果登录了
            checkIsEnterApplySuccess { sellerDataBean ->
                if (currentIndex == 3) {// 如果是消息页
                    val timManager = TIMManager.getInstance()
                    // With no IM user, the app logs in using the seller's im_id and token. The tab
                    // switches only on success; on failure a toast shows the error text and the
                    // tab stays put.
                    if (TextUtils.isEmpty(timManager.loginUser)) {// 如果没有登录
                        // 进行登录
                        with(sellerDataBean) {
                            ImManagerUtils.login(im_id, token, object : TIMCallBack {
                                override fun onSuccess() {
                                    setCurrentTab(currentIndex)
                                    onImLoginSuccess()
                                }

                                override fun onError(code: Int, desc: String?) {
                                    ToastManager.showShortToast("IM登录失败:$desc")
                                }
                            })
                        }
                    } else {
                        setCurrentTab(currentIndex)
                        onImLoginSuccess()
                    }
                } else {
                    setCurrentTab(currentIndex)
                }
            }
        } else {
            startActivity(LoginActivity.newIntent(applicationContext))
        }
    }

    /**
     * Callback for the push manager registered in initOPPO. Every handler treats code 0 as
     * success; on a successful registration the returned id is stored in the companion's
     * registerId.
     */
    internal val mPushCallback = object : ICallBackResultService {
        override fun onRegister(code: Int, s: String) {
            if (code == 0) {
                // registerId is lateinit, so reading it before this line has run throws.
                registerId = s
                Log.d("注册成功", "registerId:$s")
            } else {
                Log.d("注册失败", "code=$code,msg=$s")
            }
        }


        override fun onUnRegister(code: Int) {
            if (code == 0) {
                Log.d("注销成功", "code=$code")
            } else {
                Log.d("注销失败", "code=$code")
            }
        }

        override fun onGetPushStatus(code: Int, status: Int) {
            if (code == 0 && status == 0) {
                Log.d("Push状态正常", "code=$code,status=$status")
            } else {
                Log.d("Push状态错误", "code=$code,status=$status")
            }
        }

        override fun onGetNotificationStatus(code: Int, status: Int) {
            if (code == 0 && status == 0) {
                Log.d("通知状态正常", "code=$code,status=$status")
            } else {
                Log.d("通知状态错误", "code=$code,status=$status")
            }
        }

        override fun onSetPushTime(code: Int, s: String) {
            Log.d("SetPushTime", "code=$code,result:$s")
        }
    }

    /**
     * Initialises the push manager, registers only when the device supports push, and then
     * requests notification permission. Any exception is printed and swallowed, so the IM login
     * flow that calls this carries on.
     */
    internal fun initOPPO() {
        try {
            HeytapPushManager.init(this.applicationContext, true)
            if (HeytapPushManager.isSupportPush()) {
             HeytapPushManager.register(
                    this.applicationContext,
                    "YOUR_OPPO_APP_KEY",
                    "YOUR_OPPO_APP_SECRET",
                    mPushCallback
            )
                HeytapPushManager.requestNotificationPermission()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Set current tab.
     *
     * @param currentIndex The current index
     */
    fun setCurrentTab(currentIndex: Int) {
        // Tab 3 gets its own status bar colour and every other index gets white. Index 2 launches
        // ReleaseActivity instead of switching, so the previously shown tab stays selected.
        SystemBarUtils.setStatusBarColor(this, if (currentIndex == 3) Color.parseColor("#fafbfd") else Color.WHITE)
        if (currentIndex == 2) {
            startActivity(ReleaseActivity.newIntent(applicationContext))
        } else {
            mFragmentTabHost?.currentTab = currentIndex
        }
    }

    /**
     * 静默登录IM
     */
    private fun loginImSilent() {
        val timManager = TIMManager.getInstance()
        // Runs only when the IM SDK has no user but the app has one. The seller record fetched
        // here is not cached, IM login is attempted only for state "4", and failures of either
        // request are ignored.
        if (TextUtils.isEmpty(timManager.loginUser) && UserUtils.isUserLogged()) {// 如果没有登录 IM
            getGoodsApi().isSeller(UserUtils.getUid()!!).convertExecute(object : OnRequestListener<SellerDataBean>() {
                override fun onSuccess(bean: SellerDataBean) {
                    if (bean.state == "4") {
                        ImManagerUtils.login(bean.im_id, bean.token, object : TIMCallBack {
                            override fun onSuccess() {
                                onImLoginSuccess()
                                // After IM login, one vendor push SDK is registered on Meizu
                                // devices and another on Xiaomi devices. initOPPO runs on every
                                // brand and checks support itself.
                                if (MzSystemUtils.isBrandMeizu(getApplication())){
                                    PushManager.register(getApplication(), "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
                                }else if (IMFunc.isBrandXiaoMi()){
                                    MiPushClient.registerPush(getApplication(), "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
                                }
                                initOPPO()
                                NotificationUtils.requestNotificationPermissions(this@MainTabActivity)
                                // On API 33 and above the synthesizer is created at once. Below
                                // that, it is created after the write-storage request whether the
                                // user grants or denies it.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {// 安卓13及以上不申请存储写入权限
                                    mSyntherizer = MySyntherizer(this@MainTabActivity.applicationContext, "YOUR_TTS_APP_ID", "YOUR_TTS_APP_KEY", "YOUR_TTS_SECRET_KEY")
                                } else {
                                    mPermissionHelper.requestPermissions("应用程序需要获取外部存储卡【写入】权限，否则无法使用离线语音播报!", object : PermissionHelper.PermissionListener {
                                        override fun doAfterGrand(vararg permission: String) {
                                            mSyntherizer = MySyntherizer(this@MainTabActivity.applicationContext, "YOUR_TTS_APP_ID", "YOUR_TTS_APP_KEY", "YOUR_TTS_SECRET_KEY")
                                        }

                                        override fun doAfterDenied(vararg permission: String) {
                                            mSyntherizer = MySyntherizer(this@MainTabActivity.applicationContext, "YOUR_TTS_APP_ID", "YOUR_TTS_APP_KEY", "YOUR_TTS_SECRET_KEY")
                                        }
                                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                }
                            }

                            override fun onError(code: Int, desc: String?) {
                            }
                        })
                    }
                }

                override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                }
            }, this)
        } else if (!TextUtils.isEmpty(timManager.loginUser)) {// 已经登录
            onImLoginSuccess()
        }
    }

    /**
     * 检查是否入驻成功
     */
    private fun checkIsEnterApplySuccess(enterApplySuccess: ((SellerDataBean) -> Unit)? = null) {
       // Uses the cached seller record when present; otherwise it fetches, caches and continues.
       // This method adds no failure handling, so a failed fetch drops the tap. getUid()!! relies
       // on callers having checked isUserLogged first.
       if (mSellerDataBean == null) {
           getGoodsApi().isSeller(UserUtils.getUid()!!).convertExecute(object : OnRequestListener<SellerDataBean>(this) {
               override fun onSuccess(bean: SellerDataBean) {
                   mSellerDataBean = bean
                   onCheckIsEnterApplySuccess(bean,enterApplySuccess)
               }

           }, this)
       }else{
           onCheckIsEnterApplySuccess(mSellerDataBean!!,enterApplySuccess)
       }
    }

    /**
     * State "3" opens the bean's url full screen, passing an empty string when url is null. State
     * "4" runs the callback. Any other state, null included, opens LoginTipActivity, so the
     * callback runs only for "4".
     */
    internal fun onCheckIsEnterApplySuccess(bean: SellerDataBean, enterApplySuccess: ((SellerDataBean) -> Unit)?){
        when (bean.state) {
            "3" -> {
                startActivity(FullScreenWebViewActivity.newIntent(applicationContext, bean.url
                        ?: ""))
                return
            }
            "4" -> {// 入驻成功
                enterApplySuccess?.invoke(bean)
                return
            }
            else -> jumpToLoginHintActivity()
        }
    }


    private fun jumpToLoginHintActivity() {
        startActivity(LoginTipActivity.newIntent(this@MainTabActivity.applicationContext))
    }

    /**
     * Uptimes of the last two back presses, oldest first; both start at 0.
     */
    private var mHits = LongArray(2)
    private fun exitApp() {
        // Shifts the older entry left and stores the new press last; if the oldest press is within
        // 2000 ms of now, the activity finishes. Example: presses at 10000 and 11500 give [10000,
        // 11500], and 10000 >= 11500 - 2000, so it finishes. Presses at 10000 and 12500 only show
        // the toast.
        System.arraycopy(mHits, 1, mHits, 0, mHits.size - 1)
        mHits[mHits.size - 1] = SystemClock.uptimeMillis()
        if (mHits[0] >= SystemClock.uptimeMillis() - 2000) {
            finish()
        } else {
            ToastManager.showShortToast("再按一次退出")
        }
    }

    private fun getTabItemView(index: Int): View {
        // Each tab inflates its own copy of the same layout.
        val itemView = View.inflate(applicationContext, R.layout.layout_main_tab_item_view, null)
        val tabIconIv = itemView.findViewById<ImageView>(R.id.iv_tab_icon)
        val tabTitleTv = itemView.findViewById<TextView>(R.id.tv_tab_title)
        val tabCenterIv = itemView.findViewById<ImageView>(R.id.iv_tab_center)

        // Index 2 shows only the center image. Icon and title are made INVISIBLE rather than GONE,
        // so they keep their space and the tab keeps the same size as the others.
        if (index == 2) {
            tabIconIv.visibility = View.INVISIBLE
            tabTitleTv.visibility = View.INVISIBLE
            tabCenterIv.visibility = View.VISIBLE
            tabCenterIv.setImageResource(mTabImageList[index])
        } else {
            tabIconIv.visibility = View.VISIBLE
            tabTitleTv.visibility = View.VISIBLE
            tabCenterIv.visibility = View.INVISIBLE
            tabIconIv.setImageResource(mTabImageList[index])
            tabTitleTv.text = mTabTextList[index]
        }

        // Only the message tab's badge is kept, for updateUnreadMessageCount.
        if (index == 3) { // 消息
            mMessageCountTv = itemView.findViewById(R.id.tv_tab_message_count)
        }

        return itemView
    }

    /**
     * Added in initListener and removed in onDestroy. Conversation refreshes recompute the badge,
     * and each batch of new messages goes to checkMessage.
     */
    private val mIMEventListener = object : IMEventListener() {
        override fun onRefreshConversation(conversations: MutableList<TIMConversation>?) {
            super.onRefreshConversation(conversations)
            LogUtil.e("onRefreshConversation=${conversations?.size}")
            updateUnreadMessageCount()
        }

        override fun onNewMessages(msgs: MutableList<TIMMessage>?) {
            super.onNewMessages(msgs)
            checkMessage(msgs)
        }
    }

    /**
     * Called from every IM login path, because the conversation list the badge is counted from
     * depends on the IM login.
     */
    internal fun onImLoginSuccess() {
        LogUtil.e("onImLoginSuccess")
        updateUnreadMessageCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUnreadMessageCountEvent(event: UpdateUnreadMessageCountEvent) {
        updateUnreadMessageCount()
    }

    /**
     * Sums the unread counts of all conversations except the peers "sys_system" and
     * "sys_repastVerify". Example: conversations with 40 and 70 unread give 110, which shows
     * "99+"; 0 hides the badge.
     */
    private fun updateUnreadMessageCount() {
        var count = 0L
        val timManager = TIMManager.getInstance()
        timManager.conversationList.forEach {
            if ("sys_system" == it.peer || "sys_repastVerify" == it.peer) {

            } else {
                count += it.unreadMessageNum
            }
        }

        if (count > 0) {
            mMessageCountTv?.visibility = View.VISIBLE
            if (count <= 99) {
                mMessageCountTv?.text = count.toString()
            } else {
                mMessageCountTv?.text = "99+"
            }
        } else {
            mMessageCountTv?.visibility = View.GONE
        }
    }

    /**
     * The first call only builds and configures the dialog; later calls show it only if it is
     * hidden. Outside taps and back cannot dismiss it. Confirm clears the field, logs out of the
     * app and IM, and routes to the main activity, while the left button does nothing.
     */
    private fun quitLoginDialog(message: String) {
        if (mQuitLoginDialog == null) {
            mQuitLoginDialog = CommonDialogUtil.commonGeneralDialog(this@MainTabActivity, "提示：", message, object : CommonDialogUtil.OnButtonClickListener {
                override fun onLeftButtonClick(dialog: DialogBuilder) {

                }

                override fun onRightOrCenterButtonClick(dialog: DialogBuilder) {
                    mQuitLoginDialog = null
                    // 退出登录
                    UserUtils.logout()
                    // 断开IM聊天连接
                    ImManagerUtils.logout(null)
                    // 回到首页
                    AppRouterUtils.jumpToMainActivity()
                }

            }, "确定")
            mQuitLoginDialog?.setCanceledOnTouchOutside(false)
            mQuitLoginDialog?.setCancelable(false)

        } else {
            if (!mQuitLoginDialog!!.isShowing) {
                mQuitLoginDialog?.show()
            }
        }
    }

    /**
     * Uses the same build-once pattern and the same field as quitLoginDialog, so if that dialog
     * was built first, this call reshows it. Here the left button opens the support chat and the
     * right one signs out.
     */
    private fun CloseSgopDialog() {
        if (mQuitLoginDialog == null) {
            mQuitLoginDialog = CloseDialogUtil.closeDialog(this, object : CloseDialogUtil.OnButtonClickListener {
                override fun onLeftButtonClick(dialog: DialogBuilder) {
                    SobotUtil.jumpSobotChat(this@MainTabActivity)
                }
                override fun onRightOrCenterButtonClick(dialog: DialogBuilder) {
                    mQuitLoginDialog = null
                    // 退出登录
                    UserUtils.logout()
                    // 断开IM聊天连接
                    ImManagerUtils.logout(null)
                    // 回到首页
                    AppRouterUtils.jumpToMainActivity()
                }

            })
            mQuitLoginDialog?.setCanceledOnTouchOutside(false)
            mQuitLoginDialog?.setCancelable(false)

        } else {
            if (!mQuitLoginDialog!!.isShowing) {
                mQuitLoginDialog?.show()
            }
        }
    }

    /**
     * A version result is passed to upDataVersion; a click with isDownApk true starts the
     * download, and one with false does nothing here. Failure messages are toasted unless they are
     * empty or equal the up-to-date text.
     */
    private fun checkVersion() {
        AppVersionUpdateUtils.checkVersion(this, object : OnAppUpdateListener {
            override fun onSuccess(appVersionInfo: VersionDataBean) {
                AppVersionUpdateUtils.upDataVersion(this@MainTabActivity, appVersionInfo, object : UpdateVersionDialog.UpdateVersionListener {
                    override fun clickUpdate(url: String, isDownApk: Boolean) {
                        if (isDownApk) {
                            downloadApkAndInstall(url)
                        }
                    }
                })
            }

            override fun onFailed(failedMessage: String) {
                // 已是最新版本时无需提示
                if (!TextUtils.isEmpty(failedMessage) && "已是最新版本" != failedMessage) {
                    ToastManager.showShortToast(failedMessage)
                }
            }
        })
    }

    internal fun downloadApkAndInstall(url: String) {
        // From API 33 the download starts directly. Below that it waits for write-storage
        // permission and is dropped if the user denies it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {// 安卓13及以上不申请存储写入权限
            AppVersionUpdateUtils.toDownload(this, url)
        } else {
            mPermissionHelper.requestPermissions("请授予[读写]权限，否则无法下载安装包", object : PermissionHelper.PermissionListener {
                override fun doAfterGrand(vararg permission: String) {
                    AppVersionUpdateUtils.toDownload(this@MainTabActivity, url)
                }

                override fun doAfterDenied(vararg permission: String) {
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun checkMessage(msgs: List<TIMMessage>?) {
        // Only the first message of a batch and its first element are inspected, and only custom
        // elements are handled. Speech also depends on the "isBroadcast" preference, which
        // defaults to true, and on the synthesizer existing.
        if (msgs!= null && msgs.size > 0){
            val isBroadcast = SharedPreferencesUtils[applicationContext, "isBroadcast", true] as Boolean
            val timMessage = msgs[0]
            if (timMessage.getElement(0).type === TIMElemType.Custom) {
                val msgDataBean = MessageUtil.getCustomData((timMessage.getElement(0) as TIMCustomElem).data)
                // Type 3001 with order-info type "1" speaks the first item's soundTitle, adding a
                // suffix when there are several items. It then opens CheckOrderDialogActivity and
                // returns without posting the refresh event.
                if (msgDataBean != null && msgDataBean.type == 3001){
                    if ("1" == msgDataBean.foodsGoodsOrderInfo.type) {
                        msgDataBean.foodsGoodsOrderInfo.detail?.let {
                            if (it.size > 0 && isBroadcast){
                                mSyntherizer?.speak(if (it.size > 1){it[0].soundTitle + "多菜品"} else it[0].soundTitle)
                            }
                        }
                        CheckOrderDialogActivity.startActivity(this, msgDataBean.foodsGoodsOrderInfo)
                        return
                    }
                }
                // Type 5001 speaks the payer's name and amount. Types 3111, 3222 and 3001 with any
                // other order-info type post a sticky refresh event with 100, which order screens
                // still receive if they subscribe later.
                if (msgDataBean != null && msgDataBean.type == 5001){
                    msgDataBean.qrCodeReceiptData?.let {
                        if (isBroadcast){
                            mSyntherizer?.speak("已收到" + it.userName + "付款" + it.paymentAmount + "元")
                        }
                    }
                } else if (msgDataBean != null && (msgDataBean.type == 3001 || msgDataBean.type == 3111 || msgDataBean.type == 3222)) {
                    // 如果订单状态变动，更新订单
                    EventBus.getDefault().postSticky(ShopOrderListTabRefreshEvent(100))
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result lets PermissionHelper call the listener passed to
        // requestPermissions.
        mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so the base class's setup falls inside the traced
        // span. The lifecycle overrides below wrap their super calls with matching tracing hooks
        // in the same way.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

    companion object {

        /**
         * Extra key written by the second newIntent.
         */
        private const val CURRENT_TAB = "currentTab"

        /**
         * Assigned only by mPushCallback.onRegister on success.
         */
        lateinit var registerId: String

        fun newIntent(context: Context): Intent {
            return Intent(context, MainTabActivity::class.java)
        }

        /**
         * Same as the plain newIntent, with the tab index stored under CURRENT_TAB.
         */
        fun newIntent(context: Context, currentTab: Int): Intent {
            val intent = Intent(context, MainTabActivity::class.java)
            intent.putExtra(CURRENT_TAB, currentTab)
            return intent
        }
    }
}

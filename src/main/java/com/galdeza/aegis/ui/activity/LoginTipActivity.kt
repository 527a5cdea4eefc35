/*
 * Shows a five-step onboarding progress screen for a user who has not finished joining the
 * platform, and reloads its data from the server each time it resumes. onResume calls index(),
 * whose success callback hands the response to setData. setData maps the user's state string to a
 * step number and an adapter state, then sets the title, the progress text and each step view's
 * label, selected flag and enabled flag. The click handlers read those labels back: the register
 * row either logs out or opens login, and the step rows open the entry flow or a web page once
 * camera permission is granted. When the state reaches the final step, the activity closes itself.
 */
package com.galdeza.aegis.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.galdeza.aegis.R
import com.galdeza.aegis.ui.adapter.HomeProcessAdapter
import com.galdeza.client.shop.ext.getGoodsApi
import com.galdeza.client.shop.model.IndexDataBean
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.base.utils.PermissionHelper
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.ui.activity.webView.FullScreenWebViewActivity
import com.galdeza.module.common.utils.CommonDialogUtil
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.SystemBarUtils
import com.galdeza.module.common.utils.UserUtils
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.ruffian.library.widget.RTextView
import kotlinx.android.synthetic.main.activity_login_tip.*

class LoginTipActivity : MyBaseActivity() {

    // @JvmField exposes this as a plain public Java field with no getter or setter, so the NBS
    // tracing library can reach it by name.
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    // Holds the last successful index response, so that a later "去修改" click can read user_btn from
    // it.
    private var mIndexDataBean: IndexDataBean? = null

    // Starts with no data; setData fills it with the five step names on every refresh and sets
    // mState first.
    private val mHomeProcessAdapter: HomeProcessAdapter by lazy {
        HomeProcessAdapter(R.layout.item_process_list, null)
    }

    // Lazily created so that it binds to this activity; onRequestPermissionsResult forwards
    // results to it, and that is how its listener callbacks fire.
    private val mPermissionHelper by lazy { PermissionHelper(this) }

    companion object {
        private const val STATE_GO_FINISH = "去完成"
        private const val STATE_IN_THE_REVIEW = "审核中"
        private const val STATE_LOG_OUT = "退出登录"
        private const val STATE_TO_MODIFY = "去修改"

        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, LoginTipActivity::class.java)
        }
    }

    override fun loadViewLayout() {
        // Runs before setContentView, so the activity slides in from the top; finish() plays the
        // reverse pair.
        overridePendingTransition(R.anim.common_slide_in_top, R.anim.common_slide_out_bottom)
        setContentView(R.layout.activity_login_tip)
    }

    override fun setStatusBar() {
        //状态栏透明
        SystemBarUtils.setStatusBarTranslucent(this)
        SystemBarUtils.setStatusBarLightMode(this, false)
    }

    override fun initView() {
        // Five columns, one per step, so all five steps sit in a single row.
        mProcessRecyclerView.layoutManager = GridLayoutManager(applicationContext, 5)
        // Nested scrolling is off so the grid does not scroll on its own inside the page.
        mProcessRecyclerView.isNestedScrollingEnabled = false
        mProcessRecyclerView.adapter = mHomeProcessAdapter
    }

    override fun processingLogic() {
    }

    override fun initListener() {
        mLoginTipCloseImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        mRegisterLoginClickView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // The action depends on the label that setData last wrote. "退出登录" is shown once
                // the user reaches step 1 or later, and "去完成" is shown when no user is logged in.
                val loginState = mRegisterLoginStateTextView.text.toString()
                if("退出登录" == loginState) {
                    // An activity that is finishing must not show a new dialog, so the click is
                    // ignored.
                    if (isFinishing) {
                        NBSActionInstrumentation.onClickEventExit()
                        return
                    }
                    // Stops a second logout dialog from stacking on top of one that is already
                    // showing.
                    if (commonLogoutGeneralDialog != null && commonLogoutGeneralDialog!!.isShowing) {
                        NBSActionInstrumentation.onClickEventExit()
                        return
                    }
                    commonLogoutGeneralDialog = CommonDialogUtil.commonGeneralDialog(this@LoginTipActivity, "提示", "确定退出登录？", object :
                            CommonDialogUtil.OnButtonClickListener {
                        override fun onRightOrCenterButtonClick(dialog: DialogBuilder) {
                            //确认
                            UserUtils.logout()
                            finish()
                        }
                        override fun onLeftButtonClick(dialog: DialogBuilder) {}
                    }, "取消", "确定")
                }else if("去完成" == loginState) {
                    // Only reached when there is no logged-in user. onResume reloads the state
                    // when login returns here.
                    startActivity(LoginActivity.newIntent(applicationContext))
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        mInTheTypeClickView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                jumpToFastEnterActivity(mInTheTypeStateTextView)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        mDiscloseInformationClickView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                jumpToFastEnterActivity(mDiscloseInformationStateTextView)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        mPlatformAuditClickView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                jumpToFastEnterActivity(mPlatformAuditStateTextView)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        mInTheResultsClickView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                jumpToFastEnterActivity(mPlatformAuditStateTextView)
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        //注销
        user_destroy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                //注销
                LogoutAccountActivity.startLogoutAccount(this@LoginTipActivity)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        // Refreshes on every resume, not only the first, so the steps reflect changes made in the
        // login or entry screens the user just left.
        index()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so the exit animation replaces the default one, sliding the
        // screen out to the top.
        overridePendingTransition(R.anim.common_slide_in_bottom, R.anim.common_slide_out_top)
    }

    private fun index() {
        // When no uid is stored, an empty string is sent, so logged-out users still get a response
        // and setData shows the logged-out layout.
        convertExecute(getGoodsApi().index(UserUtils.getUid(applicationContext)?:"", ""), object :
                OnRequestListener<IndexDataBean>(this) {

            override fun onSuccess(bean: IndexDataBean) {
                setData(bean)
            }

            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                // Failures get only the base listener's handling; the views keep whatever they
                // showed before.
                super.onFailed(isResultError, status, message)
            }
        }, this)
    }

    private fun setData(bean: IndexDataBean) {
        mIndexDataBean = bean

        val localUid = UserUtils.getUid(applicationContext)
        // Login is decided from the locally stored uid, not from the response. If the response has
        // no user, state is null and the else branch runs.
        val isLogin = !TextUtils.isEmpty(localUid)

        if (isLogin) {
            //用户头像
            ImageLeader.setImageSmall(bean.user?.user_img ?: "", mLoginTipUserIconImageView)
        }else {
            mLoginTipUserIconImageView.setImageResource(R.mipmap.ic_new_default_head_portrait)
        }

        val state = bean.user?.state
        var stepNumber = 0 //第几步
        var adapterState = 0 //适配器所用的状态
        if (isLogin) {
            // Example: state "2" gives step 4 and adapter state 3, so the progress reads "4/5".
            // State "3" also gives step 4, but adapter state 4, and the audit label becomes "去修改"
            // instead of "审核中".
            when (state) {
                "0", "1" -> {
                    mLoginTipTitleTextView.text = "您还没有入驻哟"
                    stepNumber = 1
                    adapterState = 1
                }
                "2" -> {//待审核
                    mLoginTipTitleTextView.text = "平台审核中，请耐心等待"
                    stepNumber = 4
                    adapterState = 3
                }
                "3" -> {//审核未通过
                    mLoginTipTitleTextView.text = "审核未通过，请重新修改后提交"
                    stepNumber = 4
                    adapterState = 4
                }
                "4" -> {
                    mLoginTipTitleTextView.text = ""
                    stepNumber = 5
                    adapterState = 5
                }
                else -> {
                    mLoginTipTitleTextView.text = ""
                }
            }
        }else {
            //未登录
            mLoginTipTitleTextView.text = "您还没有注册/登录"
        }

        // State "4" sets step 5, and the activity closes before any view is updated. The step-5
        // branches below are therefore only reached if a later change routes step 5 past this
        // check.
        if (stepNumber == 5) {//不显示此界面
            finish()
            return
        }

        mLoginTipContentTextView.text = "入驻网家家，服务千万家"
        //流程条数
        mLoginTipProgressTextView.text = "$stepNumber/5"
        // Set before replaceData so the adapter already has the new state when the rows rebind.
        mHomeProcessAdapter.mState = adapterState
        val processList = ArrayList<String>().apply {
            this.add("登录注册")
            this.add("入驻类型")
            this.add("提交资料")
            this.add("平台审核")
            this.add("入驻成功")
        }
        LogUtil.e("")
        mHomeProcessAdapter.replaceData(processList)
        //流程列表配置完毕 end

        mRegisterLoginStateTextView.isSelected = stepNumber >= 1
        mRegisterLoginStateTextView.text = if (stepNumber >= 1) "退出登录" else "去完成"

        // The three arguments are selected, enabled and label. At step 1 this row is selected,
        // enabled and reads "去完成". At step 4 it reads "已完成" and is disabled, because 4 < 2 is
        // false.
        setTextViewState(mInTheTypeStateTextView, stepNumber == 1, stepNumber < 2, if (stepNumber == 1) "去完成" else if (stepNumber >= 2) "已完成" else "待完成")
        setTextViewState(mDiscloseInformationStateTextView, stepNumber == 2, stepNumber < 3, if (stepNumber == 2) "去完成" else if (stepNumber >= 3) "已完成" else "待完成")
        // Only step 4 selects this row, and it stays enabled for any step below 5. Its label is
        // "审核中" while the state is "2" and "去修改" for state "3", and that label drives what a click
        // on it does.
        setTextViewState(mPlatformAuditStateTextView, stepNumber == 4, stepNumber < 5, if (stepNumber == 4) {//审核中，审核未通过
            if ("2" == state) "审核中" else "去修改"
        } else if (stepNumber >= 4) "已完成" else "待完成")
        setTextViewState(mInTheResultsStateTextView, stepNumber == 5, stepNumber < 6, if (stepNumber == 5) "去完成" else if (stepNumber >= 5) "已完成" else "待完成")
    }

    // Groups the three view properties that setData derives for each step, so every row is updated
    // the same way.
    private fun setTextViewState(textView: TextView, isSelected: Boolean, isEnabled: Boolean, text: CharSequence) {
        textView.isSelected = isSelected
        textView.isEnabled = isEnabled
        textView.text = text
    }

    /**
     * 点击按钮事件
     */
    private fun jumpToFastEnterActivity(textView: RTextView) {
        val textString = textView.text.toString()
        // Only the two actionable labels do anything; clicks on "已完成", "待完成" or "审核中" are ignored.
        when (textString) {
            "去完成" -> {
                requestPermissions("")
            }
            "去修改" -> {
                // Passes the server-provided user_btn. If the response or that field is missing,
                // the empty string sends the user to the native entry screen instead of a web
                // page.
                requestPermissions(mIndexDataBean?.user_btn?:"")
            }
        }
    }

    /**
     * 请求权限
     *
     * 相机权限 以及 读写权限授权
     *
     */
    private fun requestPermissions(url : String) {
        val permissionListener = object : PermissionHelper.PermissionListener {
            override fun doAfterGrand(vararg permission: String?) {
                //跳转页面
                if (TextUtils.isEmpty(url)) {
                    startActivity(FastEnterActivity.newIntent(applicationContext))
                } else {
                    startActivity(FullScreenWebViewActivity.newIntent(applicationContext, url))
                }
            }

            // On denial nothing happens; the user stays on this screen and can tap again.
            override fun doAfterDenied(vararg permission: String?) {
            }
        }

        // From Android 13 (TIRAMISU) up, only the camera permission is requested; older versions
        // also ask for WRITE_EXTERNAL_STORAGE. The prompt text matches each set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mPermissionHelper.requestPermissions("请授予[相机]权限，否则此功能无法使用", permissionListener,
                    Manifest.permission.CAMERA)
        }else {
            mPermissionHelper.requestPermissions("请授予[相机][读写]权限，否则此功能无法使用", permissionListener,
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    // Kept so the logout click can tell whether its dialog is still showing. Each new dialog
    // replaces the reference.
    internal var commonLogoutGeneralDialog : Dialog? = null

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without this forward, the helper never learns the result, and doAfterGrand never opens
        // the next screen.
        mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, which runs the base class's layout and view setup,
        // so that setup is timed too.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

}

/*
 * Adds a meal-times entry, made of a category and a typed-in number, in one of three modes chosen
 * by the jump type extra: 1 template, 2 fixed, or any other value for the plain case. Each mode
 * uses its own API call to list categories and its own call to submit. processingLogic reads the
 * extras and sets the title and which rows are visible. In every mode except 2 it also preloads
 * the categories and preselects the first one. The category row opens a picker from the cached
 * list, or fetches the list first when nothing is cached. Confirm checks the store and category,
 * submits, and closes the screen on success.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.FoodsStoreListDataBean
import com.galdeza.client.shop.model.MealTimesGroupDataBean
import com.galdeza.client.shop.utils.MyDialogUtil
import com.galdeza.module.base.data.protocol.BaseResp
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit

import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_new_meal_times.*

/**
 * 新增餐次
 */
class NewMealTimesActivity : MyBaseActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    // mId and mWeek are passed to the category and submit calls in modes other than 2.
    private var mId: String = ""
    private var mWeek: String = ""
    // Mode from the intent: 1 template, 2 fixed, any other value plain. It chooses the API calls
    // in getGroupList and addGroup.
    private var mJumpType: Int = 0
    // Cached categories. Null means either not loaded yet or the server returned none, so show()
    // fetches again in both cases.
    private var list: List<MealTimesGroupDataBean>? = null
    // Selected category id. Empty means nothing is chosen, and addGroup refuses to submit.
    private var mCateId: String = ""
    // In mode 2 the store dialog can replace this value, and the category cache belongs to the
    // store held here.
    var mStoreId : String = ""

    override fun processingLogic() {
        mId = intent.getStringExtra(ID)!!
        mWeek = intent.getStringExtra(WEEK)!!
        mJumpType = intent.getIntExtra(JUMP_TYPE, 0)
        // newIntent accepts a null storeId, but this `!!` then throws, so callers must pass a
        // non-null value, even an empty one.
        mStoreId = intent.getStringExtra(STORE_ID)!!
        /**
         * 1.模板班次2.固定班次
         */
        val jumpType = intent.getIntExtra(JUMP_TYPE, 0)
        mHeaderBar.titleTextView.text = if (1 == jumpType) {
            "新增模版餐次"
        } else if (2 == jumpType) {
            "新增固定餐次"
        } else {
            "新增餐次"
        }
        // Only fixed mode (2) shows the store picker and the bottom tip.
        mStoreLinearLayout.visibility = if (jumpType == 2) View.VISIBLE else View.GONE
        mBottomTipTextView.visibility = if (jumpType == 2) View.VISIBLE else View.GONE
        //固定餐次：不需要提前获取数据
        if (jumpType != 2) {
            // Fixed mode skips the preload because its categories depend on a store that the user
            // may still change.
            getGroupList(false)
        }
    }

    override fun initView() {
    }

    override fun initListener() {
        mStoreLinearLayout.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view, this)
            // The current store id is passed to the dialog along with the listener.
            MyDialogUtil.showStoreListDialog(this@NewMealTimesActivity, mStoreId,object : MyDialogUtil.OnFinishStoreDialogListener {
                override fun onStoreBean(bean: FoodsStoreListDataBean.ListBean) {
                    val newStoreId = bean.id ?: ""
                    // A different store makes the cached categories and the selection stale, so
                    // both are cleared and the next category tap fetches again. Picking the same
                    // store keeps them.
                    if (newStoreId != mStoreId) {
                        this@NewMealTimesActivity.list = null
                        mCateId = ""
                        mTitleTextView.text = ""
                    }
                    mStoreId = newStoreId
                    mStoreTextView.text = bean.title ?: ""
                }
            })
            NBSActionInstrumentation.onClickEventExit()
        }
        /**
         * 分类
         */
        mClassifyLinearLayout.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view, this)
            // In fixed mode the category list is keyed by store, so a store must be chosen first.
            if (TextUtils.isEmpty(mStoreId) && mJumpType == 2) {
                ToastManager.showShortToast("请选择店铺")
            } else {
                show()
            }
            NBSActionInstrumentation.onClickEventExit()
        }
        /**
         * 确定
         */
        mSureButton.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view, this)
            addGroup()
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_new_meal_times)
    }

    /**
     * 获取分类列表
     *
     * @param isShowDialog 标记是否显示弹出框
     */
    private fun getGroupList(isShowDialog: Boolean) {
        val startGroupList: Observable<BaseResp<List<MealTimesGroupDataBean>>>?
        when (mJumpType) {
            // Template mode lists only categories not yet added for this id, week and store.
            1 -> startGroupList = repastApi.getTemNoAddGroup(mId, mWeek, mStoreId)
            2 -> startGroupList = repastApi.getFixedGroup(mStoreId)
            else -> startGroupList = repastApi.getGroupList(mId, mWeek)
        }
        if (startGroupList != null) {
            startGroupList.convertExecute(object : OnRequestListener<List<MealTimesGroupDataBean>>(this@NewMealTimesActivity) {
                public override fun onSuccess(bean: List<MealTimesGroupDataBean>) {
                    setData(isShowDialog, bean)
                }
            }, this)
        }
    }

    private fun setData(isShowDialog: Boolean, bean: List<MealTimesGroupDataBean>?) {
        // An empty response is stored as null, so show() treats it as not loaded and fetches again
        // on the next tap.
        if (bean == null || bean.isEmpty()) {
            this.list = null
        } else {
            this.list = bean
        }
        // Auto-selects the first entry. For example, with a list of [A, B] the label shows A and
        // mCateId becomes A's id. An empty list clears both.
        mTitleTextView.text = if (list != null && list!!.size > 0) this.list!![0].getPickerViewText() else ""
        mCateId = if (this.list != null && this.list!!.size > 0) this.list!![0].id else ""
        // The dialog opens only when the fetch came from a user tap through show(); the preload in
        // processingLogic passes false.
        if (isShowDialog) {
            showDialog()
        }
    }

    private fun show() {
        // A cached list opens the picker at once; otherwise it fetches with isShowDialog true, and
        // setData opens the picker when the data arrives.
        if (this.list != null) {
            showDialog()
        } else {
            getGroupList(true)
        }
    }

    private fun showDialog() {
        // A null list and an empty list both count as zero here, so the user gets a toast instead
        // of an empty picker.
        if ((if (list != null) list!!.size else 0) <= 0) {
            ToastManager.showShortToast("无分类可选")
            return
        }
        val pvOptions: OptionsPickerView<MealTimesGroupDataBean> = OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1: Int, _: Int, _: Int, _: View?
                    ->
                    mTitleTextView.text = list?.get(options1)?.getPickerViewText() ?: ""
                    // options1 indexes the same list that was handed to setPicker, so the
                    // selection matches what was shown.
                    mCateId = list?.get(options1)?.id ?: ""
                })
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(-0x393631)
                .setTitleSize(14)
                .setBgColor(-0x1e1e1f)
                .setTitleBgColor(-0xa0a0b)
                .setTitleText("请选择分类")
                .setContentTextSize(16)
                .build()
        pvOptions.setPicker(list)
        pvOptions.show()
    }

    private fun addGroup() {
        // Checks run in order: store first (fixed mode only), then category. The first one missing
        // stops the submit with a toast.
        if (TextUtils.isEmpty(mStoreId) && mJumpType == 2) {
            ToastManager.showShortToast("请选择店铺")
            return
        }

        if (TextUtils.isEmpty(mCateId)) {
            ToastManager.showShortToast(("请选择分类"))
            return
        }
        val number = mInputNumberEditText.text.toString()
        // The number is only trimmed. An empty or non-numeric value is sent as it is, with no
        // local check.
        val trim = number.trim()
        val startAddGroup: Observable<BaseResp<BaseResultDataBean>>
        when (mJumpType) {
            1 -> startAddGroup = repastApi.subTemAddGroup(mId, mWeek, mCateId, trim, mStoreId)
            // Fixed mode sends only store, category and number; mId and mWeek are not used.
            2 -> startAddGroup = repastApi.subAddFixedGroup(mStoreId, mCateId, trim)
            else -> startAddGroup = repastApi.addGroup(mId, mWeek, mCateId, trim)
        }
        startAddGroup.convertExecute(object : OnRequestListener<BaseResultDataBean>(this) {
            public override fun onSuccess(bean: BaseResultDataBean) {
                ToastManager.showShortToast("添加成功")
                // The screen closes only on success; on failure it stays open with the inputs
                // kept.
                finish()
            }
        }, this)
    }

    public override fun onCreate(bundle: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(i: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(i, javaClass.name)
        return super.onKeyDown(i, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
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

    companion object {
        private const val ID: String = "id"
        private const val WEEK: String = "week"
        private const val STORE_ID: String = "store_id"
        private const val JUMP_TYPE: String = "jump_type"

        /**
         * storeId is nullable here, but processingLogic requires the extra to be present, so pass
         * a non-null value.
         */
        fun newIntent(context: Context, id: String, week: String, jumpType: Int, storeId: String?): Intent {
            return Intent(context, NewMealTimesActivity::class.java).apply {
                putExtra(ID, id)
                putExtra(WEEK, week)
                putExtra(JUMP_TYPE, jumpType)
                putExtra(STORE_ID,storeId)
            }
        }
    }
}

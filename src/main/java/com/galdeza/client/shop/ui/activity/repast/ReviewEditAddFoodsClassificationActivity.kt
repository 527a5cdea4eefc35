/*
 * Shows one food classification of a store and lets the user view it, edit it or add a new one,
 * depending on the type extra (1, 2 or 3). initView reads the extras and must run before
 * processingLogic, which writes to the header title it stores. In view and edit mode,
 * processingLogic loads the record through viewGroup, and initData fills the form. initTitleColor
 * locks or unlocks every field. The bottom button's label decides its action: "编辑" unlocks the
 * form, and "确定" runs checkData, which validates the fields, submits editGroupData and closes the
 * screen on success.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.FoodsStoreListDataBean
import com.galdeza.client.shop.model.StoreClassifyListDataBean
import com.galdeza.client.shop.utils.KeyboardUtils
import com.galdeza.client.shop.utils.MyDialogUtil
import com.galdeza.client.shop.utils.TextViewUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.MyBaseActivity
import kotlinx.android.synthetic.main.activity_review_edit_add_foods_classification.*

/**
 *
 *  Description: 查看、编辑、新增商品分类
 *
 */
class ReviewEditAddFoodsClassificationActivity : MyBaseActivity() {

    // Id of the classification being shown. It is sent as classifyId on submit, and when it is
    // empty no record is loaded.
    private var mClassifyId = ""
    // Screen mode; the default 3 (add) matches the fallback used when the extra is missing.
    private var mType = 3
    // Id of the chosen store, set either by the store dialog or from the loaded record, and sent
    // as storeId on submit.
    var mStoreId = ""

    companion object {

        private const val CLASSIFY_ID = "classify_id"
        private const val TYPE = "type"

        /**
         * @param type 1:查看 2:编辑 3:新增
         */
        fun newIntent(context: Context, type: Int, mClassifyId: String): Intent {
            // The classify id is always put, even for add mode, because initView reads it with a
            // non-null assertion.
            return Intent(context, ReviewEditAddFoodsClassificationActivity::class.java).apply {
                putExtra(CLASSIFY_ID, mClassifyId)
                putExtra(TYPE, type)
            }
        }

    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_review_edit_add_foods_classification)
    }

    private lateinit var mHeaderBarTitleTextView: TextView

    override fun initView() {
        // A missing type extra means add mode.
        mType = intent.getIntExtra(TYPE, 3)
        mClassifyId = intent.getStringExtra(CLASSIFY_ID)!!
        mHeaderBarTitleTextView = mHeaderBar.titleTextView
        // Only add mode starts editable; view and edit mode stay locked until the bottom button is
        // pressed once.
        initTitleColor(3 == mType)
    }

    override fun initListener() {
        mStoreNameTextView.setOnClickListener {
            // The current store id is passed in as the preselection. A null title becomes an empty
            // string, which then fails the first check in checkData.
            MyDialogUtil.showStoreListDialog(this, mStoreId, object : MyDialogUtil.OnFinishStoreDialogListener {
                override fun onStoreBean(bean: FoodsStoreListDataBean.ListBean) {
                    mStoreId = bean.id ?: ""
                    mStoreNameTextView.text = bean.title ?: ""
                }
            })
        }

        mTimeManagementTextView.setOnClickListener {
            // The current label is passed so the picker can preselect the matching option.
            showTimeManageDialog(mTimeManagementTextView.text.toString())
        }

        mStartTimeTextView.setOnClickListener {
            MyDialogUtil.showTimeDialog(this, "请选择开始时间", mStartTimeTextView)
        }

        mEndTimeTextView.setOnClickListener {
            MyDialogUtil.showTimeDialog(this, "请选择结束时间", mEndTimeTextView)
        }

        mBottomTextView.setOnClickListener {
            // Any label other than these two does nothing when clicked.
            when (mBottomTextView.text.toString().trim()) {
                "编辑" -> {
                    mBottomTextView.text = "确定"
                    mHeaderBarTitleTextView.text = "编辑分类"
                    initTitleColor(true)
                }
                "确定" -> checkData()
            }
        }
    }

    override fun processingLogic() {
        mHeaderBarTitleTextView.text = when (mType) {
            1 -> "查看分类"
            2 -> "编辑分类"
            else -> "新增分类"
        }

        mBottomTextView.text = if (3 == mType) "确定" else "编辑"
        // Record loading is skipped in add mode and when no id was passed.
        if (3 != mType && !TextUtils.isEmpty(mClassifyId)) {
            viewGroup()
        }

    }

    // Passing true means the form is editable. Example: true gives titles #FF333333 and values
    // #FF787878, while false gives titles #FF999999 and values #FF333333, with every input and the
    // switch disabled.
    private fun initTitleColor(boolean: Boolean) {
        val parseTitleColor = Color.parseColor(if (boolean) "#FF333333" else "#FF999999")
        mStoreNameTitleTextView.setTextColor(parseTitleColor)
        mNameTitleTextView.setTextColor(parseTitleColor)
        mRankTitleTextView.setTextColor(parseTitleColor)
        mTimeManagementTitleTextView.setTextColor(parseTitleColor)
        mStartTimeTitleTextView.setTextColor(parseTitleColor)
        mEndTimeTitleTextView.setTextColor(parseTitleColor)
        mSwitchTitleTextView.setTextColor(parseTitleColor)

        val parseRightColor = Color.parseColor(if (boolean) "#FF787878" else "#FF333333")
        setRightTextView(mStoreNameTextView, boolean, parseRightColor, null)
        setRightTextView(null, boolean, parseRightColor, mInputNameEditText)
        setRightTextView(null, boolean, parseRightColor, mInputRankEditText)
        setRightTextView(mTimeManagementTextView, boolean, parseRightColor, null)
        setRightTextView(mStartTimeTextView, boolean, parseRightColor, null)
        setRightTextView(mEndTimeTextView, boolean, parseRightColor, null)
        mSwitchButton.isEnabled = boolean
    }

    // Callers pass either a TextView or an EditText and null for the other. Only TextViews get the
    // right-arrow drawable, with 5 when editable and -1 otherwise.
    private fun setRightTextView(textView: TextView?, boolean: Boolean, parseRightColor: Int, editText: EditText?) {
        textView?.apply {
            TextViewUtils.setImageResources(mContext, R.mipmap.ic_right_arrow, if (boolean) 5 else -1, textView)
            setTextColor(parseRightColor)
            isEnabled = boolean
        }
        editText?.apply {
            setTextColor(parseRightColor)
            isEnabled = boolean
        }
    }

    private fun viewGroup() {
        // Fetches the record by mClassifyId and fills the form with it on success.
        repastApi.viewGroup(mClassifyId).convertExecute(
                object : OnRequestListener<StoreClassifyListDataBean.ListBean>(this) {
                    override fun onSuccess(bean: StoreClassifyListDataBean.ListBean) {
                        initData(bean)
                    }
                }, this)
    }

    private fun initData(listBean: StoreClassifyListDataBean.ListBean) {
        // The switch is enabled only while its checked state is set, then locked again, so a
        // loaded record stays read-only until the form is unlocked.
        mSwitchButton.isEnabled = true
        with(listBean) {
            mStoreNameTextView.text = store_name
            mInputNameEditText.setText(title)
            mInputRankEditText.setText(ord)
            // Only is_limit "1" counts as time-limited; any other value shows 不限时 and hides the
            // time group.
            mTimeManagementTextView.text = if (is_limit == "1") "限时" else "不限时"
            mGroup.visibility = if (is_limit == "1") View.VISIBLE else View.GONE
            // Builds "hour:minute", the format checkData splits apart again, e.g. starth 9 and
            // startm 30 give "9:30".
            mStartTimeTextView.text = "$starth:$startm"
            mEndTimeTextView.text = "$stoph:$stopm"
            // State 2 means switched on, the same mapping checkData uses when sending state.
            mSwitchButton.isChecked = 2 == state
            mStoreId = store_id.toString()
        }
        mSwitchButton.isEnabled = false
    }


    private fun showTimeManageDialog(title: String) {
        KeyboardUtils.hideSoftInput(this)
        val list = arrayListOf<String>().apply {
            add("限时")
            add("不限时")
        }
        // Option index 0 (限时) shows the time group and bottom tip, and index 1 hides both.
        val timeDialog = OptionsPickerBuilder(this, OnOptionsSelectListener { i, i2, i3, v ->
            mTimeManagementTextView.text = list[i]
            mGroup.visibility = if (i == 0) View.VISIBLE else View.GONE
            mBottomTipTextView.visibility = if (i != 0) View.GONE else View.VISIBLE
        })
                .setLineSpacingMultiplier(2f)  //设置两横线之间的间隔倍数
                .setTitleText("请选择时间管理")
                .setDividerColor(-0x393631)
                .setTitleSize(14)
                .setBgColor(-0x1e1e1f)
                .setTitleBgColor(-0xa0a0b)
                .setSelectOptions(list.indexOf(title))  //设置默认选中项
                .setContentTextSize(16)
                .build<Any>()
        timeDialog.setPicker(list as MutableList<Any>?)
        timeDialog.show()
    }

    private fun checkData() {
        // Checks run in form order, and the first failing field shows a toast and returns without
        // sending a request.
        mStoreNameTextView.text.toString().trim().let {
            if (TextUtils.isEmpty(it)) {
                ToastManager.showShortToast("请选择所属店铺")
                return
            }
        }
        val nameTextView = mInputNameEditText.text.toString().trim()
        if (TextUtils.isEmpty(nameTextView)) {
            ToastManager.showShortToast("请输入名称")
            return
        }
        val rankTextView = mInputRankEditText.text.toString().trim()
        if (TextUtils.isEmpty(rankTextView)) {
            ToastManager.showShortToast("请输入排序")
            return
        }
        var startTimeTextView: String
        var endTimeTextView: String
        val timeManageTextView = mTimeManagementTextView.text.toString().trim()
        if (TextUtils.isEmpty(timeManageTextView)) {
            ToastManager.showShortToast("请选择时间管理")
            return
        }
        // Only the exact label 限时 counts as limited, and start and end times are required only in
        // that case.
        val isLimit = "限时" == timeManageTextView
        if (isLimit) {
            startTimeTextView = mStartTimeTextView.text.toString().trim()
            if (TextUtils.isEmpty(startTimeTextView)) {
                ToastManager.showShortToast("请选择开始时间")
                return
            }
            endTimeTextView = mEndTimeTextView.text.toString().trim()
            if (TextUtils.isEmpty(endTimeTextView)) {
                ToastManager.showShortToast("请选择结束时间")
                return
            }
        } else {
            startTimeTextView = ""
            endTimeTextView = ""
        }
        val checked = mSwitchButton.isChecked
        // Example: start "09:30", end "18:00", switch on and limited gives starth "09", startm
        // "30", stoph "18", stopm "00", state "2", isLimit "1". The split expects each time text
        // to contain ':'.
        repastApi.editGroupData(
                classifyId = mClassifyId,
                storeId = mStoreId,
                name = nameTextView,
                starth = if (isLimit) startTimeTextView.split(":")[0] else "",
                startm = if (isLimit) startTimeTextView.split(":")[1] else "",
                stoph = if (isLimit) endTimeTextView.split(":")[0] else "",
                stopm = if (isLimit) endTimeTextView.split(":")[1] else "",
                state = if (checked) "2" else "1",
                ord = rankTextView,
                isLimit = if (isLimit) "1" else "2"
        ).convertExecute(
                object : OnRequestListener<StoreClassifyListDataBean.ListBean>(this) {
                    // The screen closes only on a successful save; otherwise it stays open with
                    // the entered values.
                    override fun onSuccess(bean: StoreClassifyListDataBean.ListBean) {
                        finish()
                    }
                }, this)
    }

}

/*
 * Drives a form for adding, viewing or editing a full-reduction coupon: store, category, name,
 * threshold and discount amounts, weekdays, start and end time, rank and a show switch. initView
 * reads the mode and id from the intent, and processingLogic fills the weekday labels, sets the
 * title and bottom button, and for modes other than 3 loads the coupon through viewStoreCoupon
 * into initData. The bottom button's text is its state: "编辑" unlocks the form, and "确定" runs
 * checkData, which validates, submits through editStoreCoupon and finishes on success. The store
 * id, category id, raw prices and cached category list are shared by the pickers, the loader and
 * the submit step.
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
import com.galdeza.client.shop.model.DiscountCouponDataBean
import com.galdeza.client.shop.model.FoodsStoreListDataBean
import com.galdeza.client.shop.model.StoreClassifyListDataBean
import com.galdeza.client.shop.utils.KeyboardUtils
import com.galdeza.client.shop.utils.MyDialogUtil
import com.galdeza.client.shop.utils.StringUtil
import com.galdeza.client.shop.utils.TextViewUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.base.widgets.HeaderBar
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.UserUtils
import com.suke.widget.SwitchButton

/**
 *class describe   新增/编辑 满减券
 */
class ReviewEditAddDiscountCouponActivity : MyBaseActivity() {
    companion object {
        private const val TYPE = "type"
        private const val ID = "store_id"
        /**
         * The id is stored under the "store_id" key, and initView reads it back into mCouponId,
         * not mStoreId.
         */
        fun newIntent(context: Context, mStoreId: String?, type: Int): Intent {
            val intent = Intent(context, ReviewEditAddDiscountCouponActivity::class.java)
            intent.putExtra(ID, mStoreId)
            intent.putExtra(TYPE, type)
            return intent
        }
    }

    /**
     * Mode: 1 gives the view title, 2 the edit title, and anything else the add title; 3 is the
     * default and the only mode that starts editable.
     */
    private var mType: Int = 3
    /**
     * Sent unchanged to both viewStoreCoupon and editStoreCoupon, in every mode.
     */
    private var mCouponId = ""
    /**
     * Empty until a store is picked or initData loads one; the category picker refuses to open
     * while it is empty.
     */
    private var mStoreId: String = ""
    private var mCateId: String = ""
    /**
     * The raw amounts are kept apart from the label "满X元，减Y元", because the label is reformatted by
     * subZeroAndDot and is never parsed back.
     */
    private var mManPrice: String = ""
    private var mJianPrice: String = ""
    /**
     * Null means the categories have not been fetched, or the fetch returned no groups; show()
     * refetches only in that case.
     */
    private var list: MutableList<StoreClassifyListDataBean.ListBean>? = null
    private lateinit var mHeaderBarTitleTextView: TextView
    /**
     * Filled in processingLogic with Monday at index 0 through Sunday at index 6; initData and
     * checkData convert between indices and labels with this order, so it must be filled before
     * either runs.
     */
    private val weeks = ArrayList<String>(7)

    override fun loadViewLayout() {
        setContentView(R.layout.activity_review_edit_add_discount_coupon)
    }

    override fun initView() {
        mType = intent.getIntExtra(TYPE, 3)
        // The !! throws if the extra is missing or was put as null.
        mCouponId = intent.getStringExtra(ID)!!
        mHeaderBarTitleTextView = findViewById<HeaderBar>(R.id.mHeaderBar).titleTextView
        // Only add mode starts editable; view and edit modes start locked until the bottom button
        // is pressed.
        initTitleColor(3 == mType)
    }

    override fun initListener() {
        //选择店铺
        findViewById<TextView>(R.id.mInputStoreNameEditText).setOnClickListener {
            MyDialogUtil.showStoreListDialog(this, mStoreId, object : MyDialogUtil.OnFinishStoreDialogListener {
                override fun onStoreBean(bean: FoodsStoreListDataBean.ListBean) {
                    // Categories are refetched only when a previous store existed and differs; on
                    // the first pick the list stays null and is fetched lazily by show().
                    val isStoreChanged = !TextUtils.isEmpty(mStoreId) && mStoreId != bean.id
                    mStoreId = bean.id!!
                    if (isStoreChanged) {
                        // Passing false replaces the category text and mCateId with the new
                        // store's first category without opening the picker.
                        getGroupList(false)
                    }
                    findViewById<TextView>(R.id.mInputStoreNameEditText).text = bean.title ?: ""
                }
            })
        }
        //选择分类
        findViewById<TextView>(R.id.mInputClassifyEditText).setOnClickListener {
            if (TextUtils.isEmpty(mStoreId)) {
                ToastManager.showShortToast("请先选择所属店铺")
            } else {
                show()
            }
        }
        //满减额度
        findViewById<TextView>(R.id.mFavorableAmountTextView).setOnClickListener {
            MyDialogUtil.showInputPriceDialog(this, object : MyDialogUtil.OnInputPriceFinishListener {
                override fun onPrice(manPrice: String?, jianPrice: String?) {
                    // If either amount is empty, the previous prices and label are kept.
                    if (!TextUtils.isEmpty(manPrice) && !TextUtils.isEmpty(jianPrice)) {
                        mManPrice = manPrice!!
                        mJianPrice = jianPrice!!
                        findViewById<TextView>(R.id.mFavorableAmountTextView)
                                .text = "满${StringUtil.subZeroAndDot(manPrice)}元，减${StringUtil.subZeroAndDot(jianPrice)}元"
                    }
                }
            })
        }
        //活动日期
        findViewById<TextView>(R.id.mActivityDateTextView).setOnClickListener {
            showWeekSelectedDialog()
        }
        //开始时间
        findViewById<TextView>(R.id.mStartTimeTextView).setOnClickListener {
            showTimeDialog("请选择开始时间", findViewById(R.id.mStartTimeTextView))
        }
        //结束时间
        findViewById<TextView>(R.id.mEndTimeTextView).setOnClickListener {
            showTimeDialog("请选择结束时间", findViewById(R.id.mEndTimeTextView))
        }
        //底部按钮
        findViewById<TextView>(R.id.mBottomTextView).setOnClickListener {
            // The trimmed button text selects the action; any text other than the two handled
            // values does nothing.
            when (findViewById<TextView>(R.id.mBottomTextView).text.toString().trim()) {
                "编辑" -> {
                    // Relabelling the button means the next tap on it submits through checkData.
                    findViewById<TextView>(R.id.mBottomTextView).text = "确定"
                    mHeaderBarTitleTextView.text = "编辑满减券"
                    initTitleColor(true)
                }
                "确定" -> {
                    checkData()
                }
            }
        }
    }

    override fun processingLogic() {
        weeks.add("周一")
        weeks.add("周二")
        weeks.add("周三")
        weeks.add("周四")
        weeks.add("周五")
        weeks.add("周六")
        weeks.add("周日")
        mHeaderBarTitleTextView.text = if (1 == mType) {
            "查看满减券"
        } else if (2 == mType) {
            "编辑满减券"
        } else {
            "新增满减券"
        }
        findViewById<TextView>(R.id.mBottomTextView).text = if (3 == mType) "确定" else "编辑"
        // Modes 1 and 2 prefill the form from the server; add mode starts blank.
        if (3 != mType) {
            viewStoreCoupon()
        }
    }

    private fun initTitleColor(isEdit: Boolean) {
        // Editable mode shows dark titles, read-only mode grey ones; value colours below use the
        // opposite pair.
        val parseTitleColor = Color.parseColor(if (isEdit) "#FF333333" else "#FF999999")
        findViewById<TextView>(R.id.mStoreNameTitleTextView).setTextColor(parseTitleColor)
        findViewById<TextView>(R.id.mClassifyTitleTextView).setTextColor(parseTitleColor)
        findViewById<TextView>(R.id.mNameTitleTextView).setTextColor(parseTitleColor)
        findViewById<TextView>(R.id.mFavorableAmountTitleTextView).setTextColor(parseTitleColor)
        findViewById<TextView>(R.id.mActivityDateTitleTextView).setTextColor(parseTitleColor)
        findViewById<TextView>(R.id.mStartTimeTitleTextView).setTextColor(parseTitleColor)
        findViewById<TextView>(R.id.mEndTimeTitleTextView).setTextColor(parseTitleColor)
        findViewById<TextView>(R.id.mRankTitleTextView).setTextColor(parseTitleColor)
        findViewById<TextView>(R.id.mIsShowTitleTextView).setTextColor(parseTitleColor)
        val parseRightColor = Color.parseColor(if (isEdit) "#FF787878" else "#FF333333")
        setRightTextView((findViewById(R.id.mInputStoreNameEditText)), isEdit, parseRightColor, null)
        setRightTextView((findViewById(R.id.mInputClassifyEditText)), isEdit, parseRightColor, null)
        setRightTextView(null, isEdit, parseRightColor, (findViewById(R.id.mNameEditText)))
        setRightTextView((findViewById(R.id.mFavorableAmountTextView)), isEdit, parseRightColor, null)
        setRightTextView((findViewById(R.id.mActivityDateTextView)), isEdit, parseRightColor, null)
        setRightTextView((findViewById(R.id.mStartTimeTextView)), isEdit, parseRightColor, null)
        setRightTextView((findViewById(R.id.mEndTimeTextView)), isEdit, parseRightColor, null)
        setRightTextView(null, isEdit, parseRightColor, (findViewById(R.id.mInputRankEditText)))
        findViewById<SwitchButton>(R.id.mSwitchButton).isEnabled = isEdit
    }

    /**
     * Handles a clickable TextView, which also gets the right-arrow icon setting, or an EditText
     * with colour and enabled state only; either argument may be null.
     */
    private fun setRightTextView(view: TextView?, isEdit: Boolean, parseRightColor: Int, view2: EditText?) {
        view?.let {
            TextViewUtils.setImageResources(mContext, R.mipmap.ic_right_arrow, if (isEdit) 5 else -1, it)
            it.setTextColor(parseRightColor)
            it.isEnabled = isEdit
        }

        view2?.let {
            it.setTextColor(parseRightColor)
            it.isEnabled = isEdit
        }
    }

    private fun viewStoreCoupon() {
        repastApi.viewStoreCoupon(mCouponId)
                .convertExecute(object : OnRequestListener<DiscountCouponDataBean>(this) {
                    override fun onSuccess(bean: DiscountCouponDataBean) {
                        initData(bean)
                    }
                }, this)
    }

    private fun initData(bean: DiscountCouponDataBean) {
        // The switch is enabled before its checked state is set and disabled again at the end of
        // this method.
        findViewById<SwitchButton>(R.id.mSwitchButton).isEnabled = true
        // 基本信息
        findViewById<TextView>(R.id.mInputStoreNameEditText).text = bean.store_name
        val weekStr = bean.week_str
        // For example, week_str "0,2" becomes "周一、周三"; each entry must parse as an integer from 0
        // to 6 to index weeks.
        val weekArray = weekStr.split(",")
        var weekString = ""
        for (index in weekArray) {
            weekString = "$weekString${if (TextUtils.isEmpty(weekString)) weeks[index.toInt()] else "、${weeks[index.toInt()]}"}"
        }
        findViewById<TextView>(R.id.mInputClassifyEditText).text = bean.cate_name
        findViewById<EditText>(R.id.mNameEditText).setText(bean.title)
        findViewById<TextView>(R.id.mFavorableAmountTextView).text = "满${StringUtil.subZeroAndDot(bean.fulfil)}元，减${StringUtil.subZeroAndDot(bean.minus)}元"
        findViewById<TextView>(R.id.mActivityDateTextView).text = weekString
        // Times are shown as "hour:minute" so that checkData can split them on ":" to get the
        // request fields.
        findViewById<TextView>(R.id.mStartTimeTextView).text = "${bean.starth}:${bean.startm}"
        findViewById<TextView>(R.id.mEndTimeTextView).text = "${bean.stoph}:${bean.stopm}"
        findViewById<EditText>(R.id.mInputRankEditText).setText(bean.ord)
        // A state of 1 turns the switch on; any other value leaves it off, mirroring the "1"/"2"
        // sent by checkData.
        findViewById<SwitchButton>(R.id.mSwitchButton).isChecked = 1 == bean.state
        findViewById<SwitchButton>(R.id.mSwitchButton).isEnabled = false
        // The loaded ids and raw amounts are stored so that a later submit sends them unchanged
        // unless the pickers replace them.
        mStoreId = bean.store_id.toString()
        mCateId = bean.cate_id
        mManPrice = bean.fulfil
        mJianPrice = bean.minus
    }

    /**
     * With no user id it returns silently, leaving list and the category fields unchanged.
     */
    fun getGroupList(isShowDialog: Boolean) {
        val userId = UserUtils.getUid(this)
        if (TextUtils.isEmpty(userId)) {
            return
        }
        repastApi.getStoreGroups(userId!!, mStoreId)
                .convertExecute(object : OnRequestListener<List<StoreClassifyListDataBean>>(this) {
                    override fun onSuccess(bean: List<StoreClassifyListDataBean>) {
                        setData(isShowDialog, bean)
                    }
                }, this)
    }

    /**
     * Only the first group's list is used; a null or empty response clears the list, the category
     * text and mCateId.
     */
    fun setData(isShowDialog: Boolean, bean: List<StoreClassifyListDataBean>?) {
        list = if (bean.isNullOrEmpty()) {
            null
        } else {
            bean!![0].list
        }
        // The first category is preselected, so a store change never leaves the category of the
        // old store in place.
        findViewById<TextView>(R.id.mInputClassifyEditText).text = if (null != list && list!!.size > 0) {
            list!![0].title
        } else {
            ""
        }
        mCateId = if (null != list && list!!.size > 0) {
            "${list!![0].id}"
        } else {
            ""
        }
        // True only on the lazy fetch from show(), so the picker opens once the data arrives.
        if (isShowDialog) {
            showDialog()
        }
    }

    private fun show() {
        // A cached list, even an empty one, is reused without a new request.
        if (list != null) {
            showDialog()
        } else {
            getGroupList(isShowDialog = true)
        }
    }

    private fun showDialog() {
        KeyboardUtils.hideSoftInput(this)
        // An empty or null list shows a toast instead of an empty picker.
        if ((list?.size ?: 0) <= 0) {
            ToastManager.showShortToast("无分类可选")
            return
        }
        val optionsPickerView = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                // options1 is the selected row, and it indexes the same list that was handed to
                // setPicker.
                findViewById<TextView>(R.id.mInputClassifyEditText).text = list?.get(options1)?.title ?: ""
                mCateId = "${list?.get(options1)?.id}"
            }
        })
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(-3749425)
                .setTitleSize(14)
                .setBgColor(-1973791)
                .setTitleBgColor(-657931)
                .setTitleText("请选择分类")
                .setContentTextSize(16).build<StoreClassifyListDataBean.ListBean>()
        // The picker labels rows from the ListBean items.
        optionsPickerView.setPicker(list)
        optionsPickerView.show()
    }

    private fun showTimeDialog(title: String, textView: TextView) {
        MyDialogUtil.showTimeDialog(this, title, textView)
    }

    // 显示星期选择控件
    private fun showWeekSelectedDialog() {
        // The dialog receives the date TextView as well as the callback, which writes the chosen
        // labels back into the same view.
        MyDialogUtil.weeklyBottomDialog(this@ReviewEditAddDiscountCouponActivity, findViewById<TextView>(R.id.mActivityDateTextView), object : MyDialogUtil.OnFinishDialogListener {
            override fun onClickFinish(date: String?) {
                findViewById<TextView>(R.id.mActivityDateTextView).text = date
            }
        })
    }

    /**
     * Fields are checked in a fixed order; the first empty one shows its toast and stops the
     * submit.
     */
    private fun checkData() {
        // 基本信息
        val storeName = findViewById<TextView>(R.id.mInputStoreNameEditText).text.toString().trim()
        if (TextUtils.isEmpty(storeName)) {
            ToastManager.showShortToast("请选择所属店铺")
            return
        }
        val classifyName = findViewById<TextView>(R.id.mInputClassifyEditText).text.toString().trim()
        if (TextUtils.isEmpty(classifyName)) {
            ToastManager.showShortToast("请选择分类")
            return
        }
        val name = findViewById<EditText>(R.id.mNameEditText).text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            ToastManager.showShortToast("请输入名称")
            return
        }
        val favorableAmount = findViewById<TextView>(R.id.mFavorableAmountTitleTextView).text.toString().trim()
        val activityDate = findViewById<TextView>(R.id.mActivityDateTextView).text.toString().trim()
        if (TextUtils.isEmpty(activityDate)) {
            ToastManager.showShortToast("请选择活动日期")
            return
        }
        // The amounts check also needs mManPrice and mJianPrice, which only the price dialog or
        // initData set.
        if (TextUtils.isEmpty(favorableAmount) || TextUtils.isEmpty(mManPrice) || TextUtils.isEmpty(mJianPrice)) {
            ToastManager.showShortToast("请输入惠金额")
            return
        }
        val startTime = findViewById<TextView>(R.id.mStartTimeTextView).text.toString().trim()
        if (TextUtils.isEmpty(startTime)) {
            ToastManager.showShortToast("请选择开始时间")
            return
        }
        val endTime = findViewById<TextView>(R.id.mEndTimeTextView).text.toString().trim()
        if (TextUtils.isEmpty(endTime)) {
            ToastManager.showShortToast("请选择结束时间")
            return
        }
        val rank = findViewById<EditText>(R.id.mInputRankEditText).text.toString().trim()
        if (TextUtils.isEmpty(rank)) {
            ToastManager.showShortToast("请输入排序")
            return
        }
        // The switch maps to "1" when on and "2" when off.
        val isShow = if (findViewById<SwitchButton>(R.id.mSwitchButton).isChecked) "1" else "2"
        // 星期名称转为以逗号分隔的下标
        var activityDateType = ""
        // For example, "周一、周三" becomes "0,2"; a label not found in weeks becomes -1.
        for (str in activityDate.split("、")) {
            activityDateType = "${activityDateType}${if (TextUtils.isEmpty(activityDateType)) weeks.indexOf(str) else ",${weeks.indexOf(str)}"}"
        }
        // For example, "09:30" splits into "09" and "30"; the time text must contain a colon for
        // index 1 to exist.
        val startAry = startTime.split(":")
        val endAry = endTime.split(":")
        // The same call serves both add and edit, sending mCouponId together with the ids and
        // amounts held in fields rather than read from the labels.
        repastApi.editStoreCoupon(mCouponId, mStoreId, name, mCateId, mManPrice, mJianPrice, startAry[0], startAry[1], endAry[0], endAry[1], activityDateType, isShow, rank)
                .convertExecute(object : OnRequestListener<DiscountCouponDataBean>(this) {
                    override fun onSuccess(bean: DiscountCouponDataBean) {
                        // The screen closes only when the request succeeds.
                        finish()
                    }
                }, this)
    }


}

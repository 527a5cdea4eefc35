/*
 * Runs one screen that either publishes a new coupon or edits an existing one, depending on the
 * mode flag passed in the launching Intent. In edit mode the coupon arrives as a JSON string; it
 * is decoded on first use, written into the form, and the quantity, amount and type fields are
 * locked. Date pickers store the chosen start and end days as Unix seconds in startTimes and
 * endTimes. A separate goods screen returns a goods id, which is kept in selectTextView's tag.
 * Releasing runs checkAllInput first, then obtains the logged-in uid, then submitReleaseRequest
 * calls couponAdd or editCoupon and closes the screen on success.
 */
package com.galdeza.client.shop.ui.activity.daren

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.getShopApi
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.CoupinItemData
import com.galdeza.client.shop.model.RelevanceGoodsDataBean
import com.galdeza.client.shop.utils.DateTimeUtil
import com.galdeza.client.shop.utils.KeyboardUtils
import com.galdeza.client.shop.utils.StringUtil
import com.galdeza.libs.base.util.DoublePressed
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.UserUtils
import com.google.gson.Gson
import com.suke.widget.SwitchButton
import kotlinx.android.synthetic.main.activity_coupon_add_and_edit.*

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * 优惠券添加或者编辑
 */
class CouponAddAndEditActivity : MyBaseActivity() {

    /**
     * Extra keys shared by newIntent and the lazy readers below, so the writer and the readers
     * always agree on the names.
     */
    companion object {
        private const val PARAM_IS_ADD = "isAdd"
        private const val PARAM_INFO = "info"

        /**
         * info is read only in edit mode (in processingLogic and submitReleaseRequest), so in add
         * mode its content is never decoded.
         */
        fun newIntent(context: Context, isAdd: Boolean, info: String): Intent {

            val intent = Intent(context, CouponAddAndEditActivity::class.java)
            intent.putExtra(PARAM_IS_ADD, isAdd)
            intent.putExtra(PARAM_INFO, info)
            return intent
        }
    }

    private lateinit var mProgressDialog: ProgressDialog
    /**
     * Defaults to false when the extra is absent, so an Intent built without newIntent opens the
     * screen in edit mode.
     */
    private val mIsAdd by lazy {

        intent.getBooleanExtra(PARAM_IS_ADD, false)
    }
    /**
     * Decoded once, on first access, into a non-null Kotlin type; this only happens on edit-mode
     * paths.
     */
    private val info by lazy {

        Gson().fromJson(intent.getStringExtra(PARAM_INFO) ?: "", CoupinItemData.ListBean::class.java)
    }

    /**
     * Seconds at local midnight of the picked start day; stays 0 until the picker is used, and
     * edit mode never sets it because the picker is blocked there.
     */
    private var startTimes: Long = 0// 开始时间

    /**
     * Seconds of the picked end day's last second, e.g. midnight + 86,399 s; 0 until picked.
     */
    private var endTimes: Long = 0// 结束时间
    private var pickerDialog: TimePickerView? = null// 时间弹框

    /**
     * Must match the check in onActivityResult, which is how the goods screen's result is
     * recognised.
     */
    private val REQUEST_CODE_GOODS: Int = 0x3F7//选择商品

    override fun loadViewLayout() {
        setContentView(R.layout.activity_coupon_add_and_edit)
    }

    /**
     * Sets the goods row from whichever type button the layout checks first: tag "1" hides the row
     * and clears any goods id; any other tag shows it. This expects one button to be checked at
     * start.
     */
    override fun initView() {

        val checkId = radiogroup_type.checkedRadioButtonId
        val mcheckId = findViewById<RadioButton>(checkId)
        if ("1" == mcheckId.tag.toString()) {
            selectGoods.visibility = View.GONE
            selectTextView.tag = ""
        } else {
            selectGoods.visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        couponcancle.setOnClickListener { finish() }

        mcouponReleaseButton.setOnClickListener { releaseCoupon() }

        // Blocked in edit mode because submitReleaseRequest sends the stored
        // info.starttime/endtime there, so a newly picked date would be ignored.
        mstartTimeTextView.setOnClickListener {

            if (!mIsAdd) {
                ToastManager.showShortToast("该条目不支持编辑")
                return@setOnClickListener
            }

            if (KeyboardUtils.isSoftShowing(this)) {
                KeyboardUtils.hideSoftInput(this)
            }
            showTimePickerDialog(true)
        }
        mendTimeTextView.setOnClickListener {//设置结束时间

            if (!mIsAdd) {
                ToastManager.showShortToast("该条目不支持编辑")
                return@setOnClickListener
            }

            if (KeyboardUtils.isSoftShowing(this)) {
                KeyboardUtils.hideSoftInput(this)
            }
            showTimePickerDialog(false)

        }
        // Opens the goods chooser for a result; the chosen title and id come back through
        // onActivityResult under REQUEST_CODE_GOODS.
        selectGoods.setOnClickListener {

            if (!mIsAdd) {
                ToastManager.showShortToast("该条目不支持编辑")
                return@setOnClickListener
            }

            ARouter.getInstance().build("/shop/sendGoods").withTransition(R.anim.goods_coupon_activity_in, R.anim.goods_coupon_activity_out).withString("type", "Coupon").navigation(this, REQUEST_CODE_GOODS)
        }
        // Same rule as initView, applied on each change. Clearing the tag when switching to "1"
        // means a goods id picked earlier is not kept, and checkAllInput skips the goods check
        // while the row is hidden.
        radiogroup_type.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { radioGroup, i ->
            val id = radioGroup.checkedRadioButtonId
            val radioButton = findViewById<RadioButton>(id)
            if ("1" == radioButton.tag.toString()) {
                selectGoods.visibility = View.GONE
                selectTextView.tag = ""
            } else {
                selectGoods.visibility = View.VISIBLE
            }
        })

    }


    /**
     * Builds a day-only picker (year, month and day columns) limited from 1 January fifty years
     * ago to 1 January two years ahead, opening on today. The selection callback writes either
     * startTimes or endTimes depending on isStart.
     */
    private fun showTimePickerDialog(isStart: Boolean) {
        var timeStrText = ""
        if (isStart) {
            timeStrText = "请选择优惠券开始时间"
        } else {
            timeStrText = "请选择优惠券截止时间"
        }
        val startDate = Calendar.getInstance()
        startDate.time = Date(getStringToDate())
        val endDate = Calendar.getInstance()
        endDate.time = Date(getStringToFutureDate())

        val nowDate = Calendar.getInstance()
        nowDate.time = Date(System.currentTimeMillis())

        val pvCustomTime = TimePickerBuilder(this@CouponAddAndEditActivity, OnTimeSelectListener { date, v ->

            var mcurrenTime = date.time
            // Uses rawOffset, which excludes daylight saving. Example at UTC+8: a pick at local
            // 09:30 has zonedTime % 86,400,000 = 34,200,000 ms (9.5 h), and subtracting that lands
            // on local 00:00.
            val nowTimeZone = TimeZone.getDefault()
            // 取本地时区当天零点
            val zonedTime = mcurrenTime + nowTimeZone.rawOffset
            mcurrenTime = mcurrenTime - zonedTime % (24 * 60 * 60 * 1000)
            if (isStart) {
                // Stored in seconds, which is the unit sent to couponAdd.
                startTimes = mcurrenTime / 1000
                findViewById<TextView>(R.id.mstartTimeTextView).text = DateTimeUtil.formatDateTime(mcurrenTime, "yyyy年MM月dd日")
            } else {

                // Adding 86,399,999 ms and then dividing by 1000 gives midnight + 86,399 s, i.e.
                // 23:59:59 local, so the chosen end day is fully included.
                endTimes = (mcurrenTime + 24 * 60 * 60 * 1000 - 1) / 1000
                // The label shows the picked day and not the 23:59:59 value that is stored.
                findViewById<TextView>(R.id.mendTimeTextView).text = DateTimeUtil.formatDateTime(mcurrenTime, "yyyy年MM月dd日")
            }
        }).setLineSpacingMultiplier(2.0f).setTitleText(timeStrText)
                .setSubmitText("确定")
                .setCancelText("取消")
                .setRangDate(startDate, endDate)
                .setContentTextSize(18)
                .setDate(nowDate)
                .setType(booleanArrayOf(true, true, true, false, false, false)).build()
        // Kept so onDestroy can dismiss a picker that is still showing.
        pickerDialog = pvCustomTime
        pvCustomTime.show()
    }

    /**
     * Builds "YYYY-1-1" for the year fifty years back and parses it as local midnight; on a
     * ParseException it falls back to the current time.
     */
    private fun getStringToDate(): Long {
        val dateNow = Calendar.getInstance()
        dateNow.add(Calendar.YEAR, -50)//得到50年前的日期
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        var date = Date()
        try {
            date = simpleDateFormat.parse(dateNow.get(Calendar.YEAR).toString() + "-1-1")
        } catch (e: ParseException) {
            e.printStackTrace()

        }
        return date.time
    }

    /**
     * Same construction for the year two years ahead; this becomes the picker's upper bound.
     */
    private fun getStringToFutureDate(): Long {
        val dateNow = Calendar.getInstance()
        dateNow.add(Calendar.YEAR, 2)//得到2年后的日期
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        var date = Date()
        try {
            date = simpleDateFormat.parse(dateNow.get(Calendar.YEAR).toString() + "-1-1")
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date.time
    }


    /**
     * Add mode hides typecoach. Edit mode fills the form from info and locks it: the unfocusable
     * fields and typecoach answer a tap with a toast, and the toast is skipped whenever
     * DoublePressed.onDoublePressed() returns true.
     */
    override fun processingLogic() {
        if (mIsAdd) {
            mGoodsAddAndEditHeaderBar.setTitleText("发布优惠券")
            mGoodsAddAndEditHeaderBar.setRightText("")
            typecoach.visibility = View.GONE
        } else {
            mGoodsAddAndEditHeaderBar.setTitleText("编辑优惠券")
            mGoodsAddAndEditHeaderBar.setRightText("")
            setGoodsInfo(info)

            coupon_numedit.isFocusable = false//设置优惠券数量不可用
            coupon_numedit.setOnClickListener {
                if (DoublePressed.onDoublePressed()) {
                    return@setOnClickListener
                }
                ToastManager.showShortToast("该条目不支持编辑")
            }

            allmoney.isFocusable = false//设置填入金额不可用

            allmoney.setOnClickListener {
                if (DoublePressed.onDoublePressed()) {
                    return@setOnClickListener
                }
                ToastManager.showShortToast("该条目不支持编辑")
            }
            reduce.isFocusable = false//设置减去金额不可用
            reduce.setOnClickListener {
                if (DoublePressed.onDoublePressed()) {
                    return@setOnClickListener
                }
                ToastManager.showShortToast("该条目不支持编辑")
            }
            // Each RadioButton is disabled separately, because disabling a RadioGroup does not
            // disable its children.
            for (i in 0 until findViewById<RadioGroup>(R.id.radiogroup_type).childCount) {
                val child = findViewById<RadioGroup>(R.id.radiogroup_type).getChildAt(i)
                child.isEnabled = false // 不可选
            }
            typecoach.visibility = View.VISIBLE

            typecoach.setOnClickListener {
                if (DoublePressed.onDoublePressed()) {
                    return@setOnClickListener
                }
                ToastManager.showShortToast("该条目不支持编辑")
            }

        }
    }


    /**
     * Nothing is sent unless every check passes; handleLogged then passes the logged-in uid to the
     * callback, which forwards it to submitReleaseRequest.
     */
    private fun releaseCoupon() {


        if (checkAllInput()) {


            UserUtils.handleLogged(this, false) {
                submitReleaseRequest(it)
            }
        }
    }

    /**
     * The isInitialized guard is needed because reading an unassigned lateinit property throws.
     */
    private fun toDidmiss() {
        if (this::mProgressDialog.isInitialized) {
            mProgressDialog.dismiss()
        }
    }

    /**
     * Reads every value fresh from the views. is_show is "1" when the switch is on and "2" when it
     * is off. The checked radio buttons' tags are sent as codes. goodsId is sent only when the
     * type tag is "2" and is empty otherwise. Add mode sends the picked startTimes/endTimes; edit
     * mode sends info.id with the original start and end times.
     */
    private fun submitReleaseRequest(uid: String) {
        val title = findViewById<EditText>(R.id.coupon_nameedit).text.trim().toString()
        val filled = findViewById<EditText>(R.id.allmoney).text.trim().toString()
        val discount = findViewById<EditText>(R.id.reduce).text.trim().toString()
        val num = findViewById<EditText>(R.id.coupon_numedit).text.trim().toString()
        val checked = findViewById<SwitchButton>(R.id.display_SwitchButton).isChecked
        val is_show = if (checked) "1" else "2"
        val checkId = radiogroup_type.checkedRadioButtonId
        val rbSort_sel = findViewById<RadioButton>(checkId).tag
        val receive_numberId = radiogroup_times.checkedRadioButtonId
        val receive_number_sel = findViewById<RadioButton>(receive_numberId).tag
        val stateId = radiogroup_rece.checkedRadioButtonId
        val state_sel = findViewById<RadioButton>(stateId).tag.toString()
        val receive_number = receive_number_sel.toString()//领取次数 1 一次 2多次
        val goodsId = if ("2" == rbSort_sel.toString()) selectTextView.tag.toString() else ""
        val observable = (if (mIsAdd) getShopApi().couponAdd(uid, title, filled, discount, startTimes.toString(), endTimes.toString(), state_sel, is_show, receive_number, num, goodsId)
        else getShopApi().editCoupon(info.id.toString(), uid, title, filled, discount, info.starttime.toString(), info.endtime.toString(), state_sel, is_show, receive_number, num, goodsId)
                )
        // On success it toasts, dismisses and finishes. On failure it lets the base listener
        // handle the error, then dismisses, and the screen stays open for another try.
        observable.convertExecute(object : OnRequestListener<BaseResultDataBean>(this) {

            override fun onSuccess(bean: BaseResultDataBean) {
                ToastManager.showShortToast(if (mIsAdd) "发布成功" else "编辑成功")
                toDidmiss()
                finish()
            }

            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                super.onFailed(isResultError, status, message)
                toDidmiss()
            }
        }, this)

    }

    /**
     * Checks run in order and stop at the first failure, which shows its own toast and returns
     * false. Emptiness checks come before the parse, and the helper checks reject when they return
     * true.
     */
    private fun checkAllInput(): Boolean {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.coupon_nameedit).text.trim())) {
            ToastManager.showShortToast("请输入优惠券名称")
            return false
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.allmoney).text.trim())) {
            ToastManager.showShortToast("请输入优惠券满减金额")
            return false
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.reduce).text.trim())) {
            ToastManager.showShortToast("请输入优惠券满减金额")
            return false
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.coupon_numedit).text.trim())) {
            ToastManager.showShortToast("请输入优惠券数量")
            return false
        }

        // Reached only when the field is non-empty; a value that does not parse as an int counts as 0.
        if ((findViewById<EditText>(R.id.coupon_numedit).text.trim().toString().toIntOrNull() ?: 0) == 0) {
            ToastManager.showShortToast("优惠券数量需大于0")
            return false
        }
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.mstartTimeTextView).text.trim())) {
            ToastManager.showShortToast("请输入优惠券开始时间")
            return false
        }
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.mendTimeTextView).text.trim())) {
            ToastManager.showShortToast("请输入优惠券结束时间")
            return false
        }
        val filled = findViewById<EditText>(R.id.allmoney).text.trim().toString()
        val discount = findViewById<EditText>(R.id.reduce).text.trim().toString()

        if (StringUtil.ComparisonAmount(filled, discount)) {
            ToastManager.showShortToast("满减金额数值不符合常理")
            return false
        }
        if (StringUtil.checkContent(findViewById<EditText>(R.id.coupon_nameedit).text.toString().trim().toString())) {//判断是否包含非法字符
            ToastManager.showShortToast("优惠券标题不能包含违规内容")
            return false
        }
        if (StringUtil.verificationTime(startTimes, endTimes)) {
            ToastManager.showShortToast("优惠券起止时间有误")
            return false
        }
        if (containsEmoji(findViewById<EditText>(R.id.coupon_nameedit).text.trim().toString())) {
            ToastManager.showShortToast("优惠券名称不能包含表情信息")
            return false
        }
        // A goods choice is required only while the goods row is visible; the tag must be non-null
        // and its text non-empty.
        if (selectGoods.visibility == View.VISIBLE) {
            if (selectTextView.tag != null && !TextUtils.isEmpty(selectTextView.tag.toString())) {
                return true
            }
            ToastManager.showShortToast("请选择商品")
            return false
        }
        return true
    }

    /**
     * Scans UTF-16 chars one at a time and flags the name when any char falls outside the set
     * allowed by isEmojiCharacter. Surrogate halves (0xD800–0xDFFF) are outside that set, so any
     * character above U+FFFF, such as most emoji, is flagged.
     */
    private fun containsEmoji(source: String): Boolean {
        val len = source.length
        for (i in 0 until len) {
            val codePoint = source[i]
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true
            }
        }
        return false
    }

    /**
     * Returns true for allowed chars: NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. Any other
     * single char makes containsEmoji return true.
     */
    private fun isEmojiCharacter(codePoint: Char): Boolean {
        return codePoint == 0x0.toChar() || codePoint == 0x9.toChar() || codePoint == 0xA.toChar() ||
                codePoint == 0xD.toChar() || codePoint in 0x20.toChar()..0xD7FF.toChar() || codePoint in 0xE000.toChar()..0xFFFD.toChar() || codePoint.toInt() in 0x10000..0x10FFFF
    }

    /**
     * Times arrive in seconds and are multiplied by 1000 to get milliseconds for formatting. Type
     * mapping: sort 1 checks rb1_type and hides goods, and sort 3 checks rb2_type and restores the
     * goods title and id. Any other sort value leaves the layout's default.
     */
    private fun setGoodsInfo(bean: CoupinItemData.ListBean) {

        findViewById<EditText>(R.id.coupon_nameedit).setText(bean.title)
        findViewById<EditText>(R.id.allmoney).setText(bean.filled)
        findViewById<EditText>(R.id.reduce).setText(bean.discount)
        findViewById<EditText>(R.id.coupon_numedit).setText(bean.num.toString())
        findViewById<TextView>(R.id.mstartTimeTextView).text = DateTimeUtil.formatDateTime(bean.starttime * 1000, "yyyy年MM月dd日")
        findViewById<TextView>(R.id.mendTimeTextView).text = DateTimeUtil.formatDateTime(bean.endtime * 1000, "yyyy年MM月dd日")//结束时间
        if (1 == bean.sort) {
            //全部商品
            findViewById<RadioGroup>(R.id.radiogroup_type).check(R.id.rb1_type)
            selectGoods.visibility = View.GONE
        } else if (3 == bean.sort) {
            //商品
            findViewById<RadioGroup>(R.id.radiogroup_type).check(R.id.rb2_type)
            selectGoods.visibility = View.VISIBLE
            selectTextView.text = bean.goods_title ?: ""
            selectTextView.tag = bean.goods_id
        }

        // state 1 and 2 choose the two receive buttons; any other value leaves the default
        // selection.
        if (1 == bean.state) {
            findViewById<RadioGroup>(R.id.radiogroup_rece).check(R.id.rb1_receive)
        } else if (2 == bean.state) {
            findViewById<RadioGroup>(R.id.radiogroup_rece).check(R.id.rb2_receive)
        }

        // receive_number 1 means one claim and 2 means several, matching the tag codes that
        // submitReleaseRequest sends back.
        if (1 == bean.receive_number) {
            //一次
            findViewById<RadioGroup>(R.id.radiogroup_times).check(R.id.rb1_times)
        } else if (2 == bean.receive_number) {
            //多次
            findViewById<RadioGroup>(R.id.radiogroup_times).check(R.id.rb2_times)
        }
        // Inverse of submitReleaseRequest's encoding: is_show 1 turns the switch on, and any other
        // value turns it off.
        findViewById<SwitchButton>(R.id.display_SwitchButton).isChecked = 1 == bean.is_show

    }

    /**
     * The keyboard is hidden for every result; goods data is read only for REQUEST_CODE_GOODS with
     * RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (KeyboardUtils.isSoftShowing(this)) {
            KeyboardUtils.hideSoftInput(this)
        }
        if (REQUEST_CODE_GOODS == requestCode && Activity.RESULT_OK == resultCode) {
            // The goods screen returns a serializable RelevanceGoodsDataBean under "goodsMesg".
            val mgoodsMesg = data?.getSerializableExtra("goodsMesg") as RelevanceGoodsDataBean
            selectTextView.text = mgoodsMesg.title
            // The id is kept in the tag, which is where checkAllInput and submitReleaseRequest
            // read it from.
            selectTextView.tag = mgoodsMesg.id
        }
    }

    /**
     * Dismissing the picker here stops its window outliving the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (null != pickerDialog) {
            pickerDialog!!.dismiss()
        }
    }
}

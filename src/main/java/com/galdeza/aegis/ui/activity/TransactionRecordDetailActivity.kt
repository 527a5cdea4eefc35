/*
 * Shows the detail screen for one balance entry. A caller builds the launch intent with newIntent,
 * and the activity reads that entry back from the extras on first use. initView fills the header
 * (avatar or pay-type text, pay icon, amount and its caption) straight from the entry and attaches
 * the list adapter. processingLogic then requests the source record for the entry's ids and, on a
 * "0" error code, turns the reply into label/value rows through changeItems and appends them to
 * that adapter.
 */
package com.galdeza.aegis.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.aegis.R
import com.galdeza.aegis.model.BalanceDetailsItemBean
import com.galdeza.aegis.model.OneBaseInfo
import com.galdeza.aegis.model.RecordSourceMsgData
import com.galdeza.aegis.model.TransactionRecordDetailItem
import com.galdeza.aegis.ui.adapter.TransactionDetailAdapter
import com.galdeza.aegis.utils.OneRequestUtils
import com.galdeza.module.base.ext.rawExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.NumberFormatUtils
import com.galdeza.module.common.utils.UserUtils

import kotlinx.android.synthetic.main.activity_transaction_record_detail.*

class TransactionRecordDetailActivity : MyBaseActivity() {

    companion object {
        /**
         * Extra key shared by newIntent and the lazy reader below; both must use it so the entry
         * survives the launch.
         */
        private const val P_BALANCE_DETAILS_ITEM_BEAN = "BalanceDetailsItemBean"

        fun newIntent(context: Context
                      , bean: BalanceDetailsItemBean):Intent =
                Intent(context,TransactionRecordDetailActivity::class.java).apply {
                    putExtra(P_BALANCE_DETAILS_ITEM_BEAN,bean)
                }
    }

    private val mBalanceDetailsItemBean by lazy {
        // Resolved on first access, which happens in initView. The cast throws if the activity was
        // started without this extra, so launch it through newIntent.
        intent.getSerializableExtra(P_BALANCE_DETAILS_ITEM_BEAN) as BalanceDetailsItemBean
    }
    // Starts with no data; rows arrive only through addData in processingLogic.
    private val mTransactionDetailAdapter by lazy { TransactionDetailAdapter(R.layout.item_transaction_detail,null) }

    // Pay types that get an icon in initView; getPayRes has a dedicated drawable for each of these
    // three.
    var patType: List<String> = listOf("wjj","ali","wechat")

    override fun loadViewLayout() {
        // The synthetic view fields used in initView are looked up in this layout.
        setContentView(R.layout.activity_transaction_record_detail)
    }

    override fun initView() {
        // The avatar is shown only when the entry's icon image string is non-empty.
        if(mBalanceDetailsItemBean != null && !TextUtils.isEmpty(mBalanceDetailsItemBean.iconBean.image)) {
            ImageLeader.setImageSmall(mBalanceDetailsItemBean.iconBean.image,avatar_image)
            avatar_image.visibility = View.VISIBLE
        } else
            avatar_image.visibility = View.GONE

        // Same test as the avatar. With an image, the nickname is shown. Otherwise the raw payType
        // is shown, or the placeholder text when payType is null or empty. For example, an empty
        // image with payType "ali" shows "ali".
        if(mBalanceDetailsItemBean != null && !TextUtils.isEmpty(mBalanceDetailsItemBean.iconBean.image))
            name.text = mBalanceDetailsItemBean.iconBean.nickName
        else
            name.text = if(mBalanceDetailsItemBean.payType.isNullOrEmpty()) "nullString" else mBalanceDetailsItemBean.payType

        // The icon is shown only for a payType listed in patType, so a value such as "bank" hides
        // it. The "wjj" fallback below cannot apply because payType was already checked to be
        // non-empty.
        if(mBalanceDetailsItemBean != null && !mBalanceDetailsItemBean.payType.isNullOrEmpty() && patType.contains(mBalanceDetailsItemBean.payType))
            pay_image.apply {
                setImageResource(getPayRes(mBalanceDetailsItemBean.payType ?: "wjj"))
                visibility = View.VISIBLE
            }
        else
            pay_image.visibility = View.GONE

        // The amount is the entry's sum string as given, unformatted.
        amount.text = mBalanceDetailsItemBean.sum
        transaction_type.text = getSumHint(mBalanceDetailsItemBean.sourceType)


        recycler_view.apply {
            layoutManager = LinearLayoutManager(applicationContext)
            adapter = mTransactionDetailAdapter
        }
    }

    override fun initListener() {
        transaction_record_layout.setOnClickListener {

        }
    }

    override fun processingLogic() {
        // Returns before sending anything when there is no user id, which leaves the list empty.
        OneRequestUtils.getRecordSourceMsg(
                UserUtils.getDarenUid() ?: return,
                mBalanceDetailsItemBean.recordId,
                mBalanceDetailsItemBean.sourceId,
                mBalanceDetailsItemBean.sourceType)
                .rawExecute(object : OnRequestListener<OneBaseInfo<RecordSourceMsgData>>(this) {

                    override fun onSuccess(bean: OneBaseInfo<RecordSourceMsgData>) {
                        // Only the string "0" counts as success. A "0" reply whose data is null
                        // adds no rows.
                        if("0" == bean?.errorCode){
                            bean?.data?.let {
                                mTransactionDetailAdapter.addData(changeItems(it))
                            }
                        }else{
                            // Any other code goes to onFailed, with the code converted by
                            // NumberFormatUtils and the message defaulting to an empty string.
                            onFailed(true,NumberFormatUtils.toInt(bean?.errorCode ?: null),bean?.errorMessage ?: "")
                        }
                    }
                },this)
    }

    // Always adds the status row first, then one row set picked by sourceType. The when branches
    // are tried in order and the first match wins. "order" or anything containing "payment" is
    // tried first, then "refill", then "refund" or "group_vote", and everything else gets the
    // withdrawal rows.
    private fun changeItems(data: RecordSourceMsgData) =  ArrayList<TransactionRecordDetailItem>().apply {
        var currentType = getCurrentType(data.sourceType, data.type)
        add(TransactionRecordDetailItem("当前状态", currentType))
        when {
            // The product row uses the nickname from the launching entry, not from the reply.
            data.sourceType == "order" || data.sourceType.contains("payment") -> {
                add(TransactionRecordDetailItem("商品", "${mBalanceDetailsItemBean.iconBean.nickName}在您这购买了商品"))
                add(TransactionRecordDetailItem("商户全称", UserUtils.getMerchantsName()))
                add(TransactionRecordDetailItem("支付时间", data.endTime))
                add(TransactionRecordDetailItem("支付方式", getPayType(data.payType)))
                add(TransactionRecordDetailItem("订单单号", data.sourceId))
                // The remark row is added only when the remark is non-empty.
                if(!TextUtils.isEmpty(data.remark))
                    add(TransactionRecordDetailItem("备注", data.remark))
            }
            data.sourceType.contains("refill") ->{
                // "admin_refill" is shown with transfer labels. Any other refill type is shown as
                // a top-up with a pay-method row.
                if(data.sourceType.equals("admin_refill")){
                    add(TransactionRecordDetailItem("转账说明", data.desc))
                    add(TransactionRecordDetailItem("转账时间", data.endTime))
                    add(TransactionRecordDetailItem("转账编号", data.sourceId))
                }else{
                    add(TransactionRecordDetailItem("商品", data.desc))
                    add(TransactionRecordDetailItem("充值时间", data.endTime))
                    add(TransactionRecordDetailItem("支付方式", getPayType(data.payType)))
                    add(TransactionRecordDetailItem("订单编号", data.sourceId))
                }
            }
            data.sourceType.contains("refund") || data.sourceType == "group_vote" ->{
                add(TransactionRecordDetailItem("转账说明", data.desc))
                add(TransactionRecordDetailItem("转账时间", data.endTime))
                add(TransactionRecordDetailItem("转账编号", data.sourceId))
            }
            else -> {
                // Withdrawal rows take the amount from the launching entry. The fee is fixed text,
                // not a value from the reply.
                add(TransactionRecordDetailItem("商品", data.desc))
                add(TransactionRecordDetailItem("提现金额",mBalanceDetailsItemBean.sum))
                add(TransactionRecordDetailItem("手续费", "Y0.00"))
                add(TransactionRecordDetailItem("提现申请时间",data.startTime))
                add(TransactionRecordDetailItem("提现到账时间", data.endTime))
                add(TransactionRecordDetailItem("提现银行", data.bankName))
                add(TransactionRecordDetailItem("提现编号", data.sourceId))
            }
        }
    }

    // Returns the receipt caption unless sourceType contains "refund", which is tested first. So
    // "order_refund" gets the refund caption, and the payment branch only reassigns the default.
    private fun getSumHint(sourceType: String):String{
        var pay = "收款金额"
        when{
            sourceType.contains("refund") ->pay = "退款金额"
            sourceType == "order"|| sourceType.contains("payment") -> pay = "收款金额"
        }
        return pay
    }

    // In every branch, type 2 and type 3 give the same success text, and any type outside 1..4
    // gives the unknown label. For example, "user_refill" with type 4 yields the top-up-failed
    // text.
    private fun getCurrentType(sourceType: String,type: Int):String{
        return when{
            sourceType == "order"|| sourceType.contains("payment") -> {
                when(type){
                    1 -> "支付未完成"
                    2 -> "支付成功"
                    3 -> "支付成功"
                    4 -> "支付失败"
                    else ->  "未知"
                }
            }
            // Within this group, "admin_refill", "group_vote" and refund types use
            // deposit-to-balance wording, while other refill types use top-up wording.
            sourceType.contains("refill") || sourceType == "group_vote" || sourceType.contains("refund")-> {
                when(type){
                    1 -> {
                        when{
                            sourceType == "admin_refill" || sourceType == "group_vote" || sourceType.contains("refund") -> "存入余额未完成"
                            else -> "充值未完成"
                        }
                    }
                    2 -> {
                        when{
                            sourceType == "admin_refill" || sourceType == "group_vote" || sourceType.contains("refund") -> "已支付完成"
                            else -> "充值成功"
                        }
                    }
                    3 -> {
                        when{
                            sourceType == "admin_refill" || sourceType == "group_vote" || sourceType.contains("refund") -> "已支付完成"
                            else -> "充值成功"
                        }
                    }
                    4 -> {
                        when{
                            sourceType == "admin_refill" || sourceType == "group_vote" || sourceType.contains("refund") -> "存入余额失败"
                            else -> "充值失败"
                        }
                    }
                    else ->  "未知"
                }

            }
            else -> {
                // Source types not matched above get generic done/pending/failed wording.
                when(type){
                    1 -> "未完成"
                    2 -> "已完成"
                    3 -> "已完成"
                    4 -> "失败"
                    else ->  "未知"
                }
            }
        }
    }

    // Maps the reply's payType to a display name; any value other than the three known ones gives
    // the unknown label.
    private fun getPayType(paytype: String):String{
        var pay = ""
        when(paytype){
            "ali" -> pay = "支付宝支付"
            "wjj" -> pay = "网家家余额"
            "wechat" -> pay = "微信支付"
            else -> pay = "未知"
        }
        return pay
    }

    // A payType outside the three known values falls back to the loading drawable.
    private fun getPayRes(payType: String):Int{
        return when(payType){
            "ali" -> R.mipmap.ic_pay_type_zhi_fu_bao
            "wjj" -> R.mipmap.ic_pay_type_wang_jia_jia
            "wechat" -> R.mipmap.ic_pay_type_wei_xin
            else ->   R.drawable.bg_image_loading
        }
    }

}

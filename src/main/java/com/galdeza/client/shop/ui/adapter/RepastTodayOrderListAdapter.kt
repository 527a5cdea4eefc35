/*
 * Binds one order row in today's order list. It resets the row's text styling, then sets two
 * labels and fills in the customer, price and goods text. The status label is derived from the
 * order's state and delivery strings, and the delivery-method label from delivery alone. Both
 * labels go through setButtonByState, which maps an internal style key to text, border and
 * background colours and hides the button when its text is empty. The Int constants in the
 * companion are those style keys; only 10 and 9 also serve as incoming state codes.
 */
package com.galdeza.client.shop.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.ValidateOrderDataBean
import com.galdeza.client.shop.utils.TimeUtils
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.base.utils.DateUtils
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.common.utils.NumberFormatUtils
import mehdi.sakout.fancybuttons.FancyButton

/**
 * 饭后小憩-今日订单-订单列表
 */
class RepastTodayOrderListAdapter(layoutResId: Int, data: MutableList<out ValidateOrderDataBean>?) :
        BaseAdapter<ValidateOrderDataBean>(layoutResId, data) {
    /**
     * Rows are reused, so every view touched here is set again on each call and no earlier order's
     * text or colours survive. Work runs in this order: fixed styling, then the status label, then
     * the method label, then the plain text fields.
     */
    override fun convert(holder: BaseViewHolder, position: Int, item: ValidateOrderDataBean) {
        holder.itemView.run {
            findViewById<TextView>(R.id.mSweepTimeCodeTextView).setTextColor(Color.parseColor("#FF333333"))
            findViewById<TextView>(R.id.mUserNameTextView).setTextColor(Color.parseColor("#FF333333"))
            findViewById<TextView>(R.id.mPriceTextView).setTextColor(Color.parseColor("#FF333333"))
            findViewById<TextView>(R.id.mGoodsTextView).setTextColor(Color.parseColor("#FF333333"))
            findViewById<ImageView>(R.id.mRightArrowImageView).visibility= View.VISIBLE
            findViewById<TextView>(R.id.mSweepTimeCodeTextView).text=item.id
        }

        //设置订单状态
        val state = item.state
        //设置配送方式
        val delivery = item.delivery
        // State arrives as a string, so the Int constants are compared through toString(); an
        // unmatched state hides the first label.
        when(state){
            "3"->{
                holder.itemView.findViewById<FancyButton>(R.id.mFirstLabelButton).setButtonByState("待接单", STATE_WAITING_LIST)
            }
            "4"->{
                // State "4" splits on delivery: "1" shows 待配送 in orange, and any other value shows
                // 备餐中 with the #FF725C outline.
                holder.itemView.findViewById<FancyButton>(R.id.mFirstLabelButton).setButtonByState(if(delivery=="1") "待配送" else "备餐中", if(delivery=="1") STATE_FOR_THE_SHIPPING else STATE_EQUIPMENT_EAT)
            }
            "5"->{
                holder.itemView.findViewById<FancyButton>(R.id.mFirstLabelButton).setButtonByState(if(delivery=="1") "配送中" else "待取餐", if(delivery=="1") STATE_IN_THE_DISTRIBUTION else STATE_TAKE_FOOD)
            }
            "11"->{
                holder.itemView.findViewById<FancyButton>(R.id.mFirstLabelButton).setButtonByState("已完成", STATE_COMPLETED)
            }
            // Matches state "10". Delivery "2" always gives 待就餐, delivery "4" compares the booked
            // time with now, and any other delivery hides the label.
            STATE_FOR_DINNER.toString()->{
                LogUtil.e("====================delivery$delivery")
                if(delivery == "2"){
                    holder.itemView.findViewById<FancyButton>(R.id.mFirstLabelButton).setButtonByState("待就餐", STATE_FOR_DINNER)
                }else if(delivery == "4"){
                    // select_time is in seconds and is scaled to milliseconds, so "1000" becomes
                    // 1000000. The comparison below assumes getCurrentTime() returns milliseconds
                    // too.
                    val selectTime = NumberFormatUtils.toLong(item.select_time)*1000
                    val currentTime = TimeUtils.getCurrentTime()
                    LogUtil.e("===================="+selectTime+"====="+currentTime)
                    LogUtil.e("===================="+DateUtils.getYearMonthDayHourMinuteSeconds(selectTime)+"====="+DateUtils.getYearMonthDayHourMinuteSeconds(currentTime))
                    // Shows 待就餐 only when now is strictly later than the booked time; at or before
                    // it, 已预定 is shown. Both use the teal outline.
                    if(currentTime>selectTime){
                        holder.itemView.findViewById<FancyButton>(R.id.mFirstLabelButton).setButtonByState("待就餐", STATE_FOR_DINNER)
                    }else{
                        holder.itemView.findViewById<FancyButton>(R.id.mFirstLabelButton).setButtonByState("已预定", STATE_RESERVED)
                    }

                }else{
                    holder.itemView.findViewById<FancyButton>(R.id.mFirstLabelButton).setButtonByState("", -1)
                }

            }
            // Matches state "9" and shows 待确认 with the teal outline.
            STATE_RESERVED.toString()->{
                holder.itemView.findViewById<FancyButton>(R.id.mFirstLabelButton).setButtonByState("待确认", STATE_TO_BE_CONFIRMED)
            }
            "7"->{
                // Key 13 has no colour branch in setButtonByState, so 已退款 keeps the grey outline
                // defaults.
                holder.itemView.findViewById<FancyButton>(R.id.mFirstLabelButton).setButtonByState("已退款", STATE_REFUNDED)
            }
            else->{
                holder.itemView.findViewById<FancyButton>(R.id.mFirstLabelButton).setButtonByState("", -1)
            }
        }
        /**
         * 1-外卖/2-到店/3-自取/4-预定
         */

        when(delivery){
            "1"->{
                // There is no else branch, so a delivery value outside "1" to "4" leaves the
                // second label with whatever text, colours and visibility it had before.
                holder.itemView.findViewById<FancyButton>(R.id.mSecondLabelButton).setButtonByState("外卖", STATE_DELIVERY)
            }
            "2"->{
                holder.itemView.findViewById<FancyButton>(R.id.mSecondLabelButton).setButtonByState("到店", STATE_REACH_STORE)
            }
            "3"->{
                holder.itemView.findViewById<FancyButton>(R.id.mSecondLabelButton).setButtonByState("自取", STATE_INVITE)
            }
            "4"->{
                holder.itemView.findViewById<FancyButton>(R.id.mSecondLabelButton).setButtonByState("预定", STATE_RESERVE)
            }
        }
        holder.itemView.findViewById<TextView>(R.id.mUserNameTextView).text=item.username
        holder.itemView.findViewById<TextView>(R.id.mPriceTextView).text="¥${item.price}"
        // Each goods title is followed by a space, so titles A and B give "A B ". A null
        // order_detail leaves the goods text empty.
        var titles=""
        item.order_detail?.forEach {
            titles += "${it.title} "
        }
        holder.itemView.findViewById<TextView>(R.id.mGoodsTextView).text=titles

    }

    /**
     * 设置按钮
     */
    private fun FancyButton.setButtonByState(
            text:String,state: Int){
        // The defaults are a grey outline on white, and any key without a branch, such as -1 or
        // 13, keeps them.
        var colorText="#B4B4B4"
        var colorTextStorke="#B4B4B4"
        var colorTextBg="#ffffff"
        // Most keys give an outline where text and border share one colour over white. Only the
        // waiting-list and completed keys give a filled badge with white text.
        when(state){
            STATE_EQUIPMENT_EAT->{//备餐中
                colorTextStorke="#FF725C"
                colorText="#FF725C"
            }
            STATE_TAKE_FOOD,STATE_RESERVED,STATE_TO_BE_CONFIRMED,STATE_FOR_DINNER->{//待取餐//已预定//待确认//待就餐
                colorTextStorke="#28C1C6"
                colorText="#28C1C6"
            }
            STATE_FOR_THE_SHIPPING->{//待配送
                colorTextStorke="#F5A623"
                colorText="#F5A623"
            }
            STATE_IN_THE_DISTRIBUTION->{//配送中
                colorTextStorke="#BD10E0"
                colorText="#BD10E0"
            }
            STATE_WAITING_LIST->{//待接单
                colorTextStorke="#FF725C"
                colorText="#ffffff"
                colorTextBg="#FF725C"
            }
            STATE_COMPLETED->{
                colorTextStorke="#28C1C6"
                colorText="#ffffff"
                colorTextBg="#28C1C6"
            }
            STATE_INVITE, STATE_DELIVERY, STATE_REACH_STORE, STATE_RESERVE->{//外卖/自取/到店/预定
                colorTextStorke="#4A90E2"
                colorText="#4A90E2"
            }
        }
        // Empty text means GONE, so callers hide a label by passing an empty string; the colours
        // are still applied to the hidden view.
        visibility=if(TextUtils.isEmpty(text))View.GONE else View.VISIBLE
        setText(text)
        setTextColor(Color.parseColor(colorText))
        setBackgroundColor(Color.parseColor(colorTextBg))
        borderColor=Color.parseColor(colorTextStorke)
    }

    /**
     * These are style keys for setButtonByState, not server state codes. Server state "3" shows
     * 待接单 with key 0, while key 3 styles 待配送. Keys 10 and 9 are the exceptions, matched against
     * state through toString().
     */
    companion object {
        private const val STATE_FOR_DINNER=10
        private const val STATE_TAKE_FOOD=7
        private const val STATE_RESERVED=9
        private const val STATE_COMPLETED=12
        private const val STATE_TO_BE_CONFIRMED=11
        private const val STATE_DELIVERY=2
        private const val STATE_FOR_THE_SHIPPING=3
        private const val STATE_IN_THE_DISTRIBUTION=4
        private const val STATE_EQUIPMENT_EAT=1
        private const val STATE_WAITING_LIST=0
        private const val STATE_INVITE=5
        private const val STATE_REACH_STORE=6
        private const val STATE_RESERVE=8
        private const val STATE_CANCELED=14
        private const val STATE_REFUNDED=13
    }
}

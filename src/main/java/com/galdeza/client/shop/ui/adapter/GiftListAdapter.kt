/*
 * Renders gift orders in a list, with mIsReceivingGifts set at construction to pick the receiving
 * or the giving layout for every row. convert fills in the user, goods and price, then maps the
 * get_gift_state codes "1" to "6" through setOrderState to decide which status label or action
 * button appears. It also draws a six-step progress bar lit from the end backward. setStepState
 * stores each step's lit flag in its image view's tag, and each earlier step reads the tag of the
 * step after it, so the calls must run from step 6 down to step 1. In receiving mode the first two
 * steps are hidden.
 */
package com.galdeza.client.shop.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.GiftListDataBean
import com.galdeza.client.shop.utils.StringUtil
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.common.utils.ImageLeader
import com.makeramen.roundedimageview.RoundedImageView
import com.zrq.spanbuilder.Spans

import mehdi.sakout.fancybuttons.FancyButton

/**
 * 礼物 适配器
 */

class GiftListAdapter(
    private var mIsReceivingGifts: Boolean,
    layoutResId: Int,
    data: MutableList<GiftListDataBean.GiftBean>?
) : BaseAdapter<GiftListDataBean.GiftBean>(layoutResId, data) {

    /**
     * String codes compared against item.get_gift_state. Any other value, null included, falls
     * into the else branch of the when in convert.
     */
    companion object {
        private const val GIFT_STATE_PAY_ORDER = "1"
        private const val GIFT_STATE_SHARE_GIFTS = "2"
        private const val GIFT_STATE_RECEIVING_GIFTS = "3"
        /**已填写地址，等待商家发货*/
        private const val GIFT_STATE_FILL_ADDRESS = "4"
        /**商家已发货，等待收货*/
        private const val GIFT_STATE_MERCHANT_SHIPPING = "5"
        /**确认收货，完成订单*/
        private const val GIFT_STATE_CONFIRM_GOODS = "6"
    }

    /**
     * Runs for every bound row and resets text, visibility and colours on each view, so a recycled
     * row carries nothing over from the item it showed before.
     */
    override fun convert(holder: BaseViewHolder, position: Int, item: GiftListDataBean.GiftBean) {
        val mGiftUserGroup = holder.getView<Group>(R.id.mGiftUserGroup)
        val mUserCircleImageView = holder.getView<RoundedImageView>(R.id.mUserCircleImageView)
        val mUserNameTextView = holder.getView<TextView>(R.id.mUserNameTextView)
        val mGiftTypeTextView = holder.getView<TextView>(R.id.mGiftTypeTextView)
        val mGivingGiftOrderStateTexView = holder.getView<TextView>(R.id.mGivingGiftOrderStateTexView)
        val mReceivingGiftsOrderStateTextView = holder.getView<TextView>(R.id.mReceivingGiftsOrderStateTextView)
        val mReturnGiftImageView = holder.getView<ImageView>(R.id.mReturnGiftImageView)
        val mGoodsImageView = holder.getView<RoundedImageView>(R.id.mGoodsImageView)
        val mGoodsTitleTextView = holder.getView<TextView>(R.id.mGoodsTitleTextView)
        val mGoodsPriceTextView = holder.getView<TextView>(R.id.mGoodsPriceTextView)
        val mClickOnTheGiftFancyButton = holder.getView<FancyButton>(R.id.mClickOnTheGiftFancyButton)
        //STEP
        val mLineView_1 = holder.getView<View>(R.id.mLineView_1)
        val mStepProgressNestedScrollView = holder.getView<HorizontalScrollView>(R.id.mStepProgressNestedScrollView)
        val mStepImageView_1 = holder.getView<ImageView>(R.id.mStepImageView_1)
        val mStepImageView_2 = holder.getView<ImageView>(R.id.mStepImageView_2)
        val mStepImageView_3 = holder.getView<ImageView>(R.id.mStepImageView_3)
        val mStepImageView_4 = holder.getView<ImageView>(R.id.mStepImageView_4)
        val mStepImageView_5 = holder.getView<ImageView>(R.id.mStepImageView_5)
        val mStepImageView_6 = holder.getView<ImageView>(R.id.mStepImageView_6)
        val mStepLineView_1 = holder.getView<View>(R.id.mStepLineView_1)
        val mStepLineView_2 = holder.getView<View>(R.id.mStepLineView_2)
        val mStepLineView_3 = holder.getView<View>(R.id.mStepLineView_3)
        val mStepLineView_4 = holder.getView<View>(R.id.mStepLineView_4)
        val mStepLineView_5 = holder.getView<View>(R.id.mStepLineView_5)
        val mStepTextView_1 = holder.getView<TextView>(R.id.mStepTextView_1)
        val mStepTextView_2 = holder.getView<TextView>(R.id.mStepTextView_2)
        val mStepTextView_3 = holder.getView<TextView>(R.id.mStepTextView_3)
        val mStepTextView_4 = holder.getView<TextView>(R.id.mStepTextView_4)
        val mStepTextView_5 = holder.getView<TextView>(R.id.mStepTextView_5)
        val mStepTextView_6 = holder.getView<TextView>(R.id.mStepTextView_6)

        // The user header shows only when a user is present and at least one of its image or
        // username is non-empty; otherwise the whole group is hidden.
        mGiftUserGroup.visibility =
            if (item.user != null && (!TextUtils.isEmpty(item.user.img) || !TextUtils.isEmpty(item.user.username))) View.VISIBLE else View.GONE
        // A missing user or image is passed on as "" instead of null.
        ImageLeader.setImageSmall(item.user?.img ?: "", mUserCircleImageView)
        mUserNameTextView.text = item.user?.username
        mGiftTypeTextView.text = "(${if (mIsReceivingGifts) "赠礼" else "收礼"})"

        ImageLeader.setImageMiddle(item.goods?.simg, mGoodsImageView)
        mGoodsTitleTextView.text = item.goods?.title ?: ""
        mGoodsPriceTextView.text =
            Spans.builder().text("¥").size(12).text(StringUtil.saveTwoDecimal(item.price ?: "0")).build()


        // In receiving mode steps 1 and 2 get empty text, and the visibility lines below hide them
        // along with their icons and connector lines.
        mStepTextView_1.text = if (mIsReceivingGifts) "" else "支付订单"
        mStepTextView_2.text = if (mIsReceivingGifts) "" else "分享礼物"
        mStepTextView_3.text = if (mIsReceivingGifts) "点击收礼" else "收礼人收礼"
        if (!mIsReceivingGifts) {
            mStepTextView_4.text = "填写地址"
        } else {
            mStepTextView_4.text = "填写地址"
        }
        if (!mIsReceivingGifts) {
            mStepTextView_5.text = "商家发货"
        } else {
            mStepTextView_5.text = "商家发货"
        }
        if (!mIsReceivingGifts) {
            mStepTextView_6.text = "确认收货"
        } else {
            mStepTextView_6.text = "确认收货"
        }
        mStepImageView_1.visibility = if (mIsReceivingGifts) View.GONE else View.VISIBLE
        mStepLineView_1.visibility = if (mIsReceivingGifts) View.GONE else View.VISIBLE
        mStepTextView_1.visibility = if (mIsReceivingGifts) View.GONE else View.VISIBLE

        mStepImageView_2.visibility = if (mIsReceivingGifts) View.GONE else View.VISIBLE
        mStepLineView_2.visibility = if (mIsReceivingGifts) View.GONE else View.VISIBLE
        mStepTextView_2.visibility = if (mIsReceivingGifts) View.GONE else View.VISIBLE
        // Chooses the three candidate strings for the action button, the receiving-side label and
        // the giving-side label; setOrderState then decides which of them actually show in the
        // current mode.
        when (item.get_gift_state) {
            GIFT_STATE_PAY_ORDER -> {
                setOrderState(
                    mClickOnTheGiftFancyButton, "", mReceivingGiftsOrderStateTextView, "", mGivingGiftOrderStateTexView, "未分享礼物"
                )
            }
            GIFT_STATE_SHARE_GIFTS -> {
                setOrderState(
                    mClickOnTheGiftFancyButton, "", mReceivingGiftsOrderStateTextView, "", mGivingGiftOrderStateTexView, "待收礼"
                )
            }
            GIFT_STATE_RECEIVING_GIFTS -> {
                setOrderState(
                    mClickOnTheGiftFancyButton, "待填写地址", mReceivingGiftsOrderStateTextView, "", mGivingGiftOrderStateTexView, "待填写地址"
                )
            }
            GIFT_STATE_FILL_ADDRESS -> {
                //已填写地址，等待商家发货
                setOrderState(
                    mClickOnTheGiftFancyButton, "待发货", mReceivingGiftsOrderStateTextView, "", mGivingGiftOrderStateTexView, "待发货"
                )
            }
            GIFT_STATE_MERCHANT_SHIPPING -> {
                //商家已发货，等待收货
                setOrderState(
                    mClickOnTheGiftFancyButton, "待收货", mReceivingGiftsOrderStateTextView, "", mGivingGiftOrderStateTexView, "待收货"
                )
            }
            GIFT_STATE_CONFIRM_GOODS -> {
                //确认收货，完成订单
                setOrderState(
                    mClickOnTheGiftFancyButton, "", mReceivingGiftsOrderStateTextView, "已完成", mGivingGiftOrderStateTexView, "已完成"
                )
            }
            else -> {
                setOrderState(
                    mClickOnTheGiftFancyButton, "", mReceivingGiftsOrderStateTextView, "", mGivingGiftOrderStateTexView, ""
                )
            }
        }
        // Only the finished state "6" hides the progress bar.
        val isFinishedState = GIFT_STATE_CONFIRM_GOODS == item.get_gift_state
        mStepProgressNestedScrollView?.visibility = if (isFinishedState) View.GONE else View.VISIBLE
        // In receiving mode the divider is always shown. In giving mode it follows the progress
        // bar, so it is hidden only when the state is "6".
        mLineView_1?.visibility = if (mIsReceivingGifts) View.VISIBLE else if (View.GONE == mStepProgressNestedScrollView!!.visibility) View.GONE else View.VISIBLE
        // Each step lights up if it is the current state or any later step is already lit
        var isSelectedValue = GIFT_STATE_CONFIRM_GOODS == item.get_gift_state
        // Step 6 starts the chain and is lit only for state "6"; its tag becomes the fallback for
        // step 5.
        setStepState(isSelectedValue, mStepImageView_6, mStepTextView_6, mStepLineView_5)
        isSelectedValue =
                if (GIFT_STATE_MERCHANT_SHIPPING == item.get_gift_state) true else mStepImageView_6.tag as Boolean? ?: false
        setStepState(isSelectedValue, mStepImageView_5, mStepTextView_5, mStepLineView_4)
        isSelectedValue =
                if (GIFT_STATE_FILL_ADDRESS == item.get_gift_state) true else mStepImageView_5.tag as Boolean? ?: false
        setStepState(isSelectedValue, mStepImageView_4, mStepTextView_4, mStepLineView_3)
        isSelectedValue =
                if (GIFT_STATE_RECEIVING_GIFTS == item.get_gift_state) true else mStepImageView_4.tag as Boolean? ?: false
        setStepState(isSelectedValue, mStepImageView_3, mStepTextView_3, mStepLineView_2)
        // Steps 2 and 1 can only match their own state in giving mode. In receiving mode they just
        // inherit from the step after them, and they are hidden there anyway.
        isSelectedValue =
                if (!mIsReceivingGifts && GIFT_STATE_SHARE_GIFTS == item.get_gift_state) true else mStepImageView_3.tag as Boolean? ?: false
        setStepState(isSelectedValue, mStepImageView_2, mStepTextView_2, mStepLineView_1)
        isSelectedValue =
                if (!mIsReceivingGifts && GIFT_STATE_PAY_ORDER == item.get_gift_state) true else mStepImageView_2.tag as Boolean? ?: false
        // Step 1 has no connector before it, so null is passed and the line colouring is skipped.
        setStepState(isSelectedValue, mStepImageView_1, mStepTextView_1, null)
        //退货
        holder.addOnClickListener(R.id.mReturnGiftImageView)
        mReturnGiftImageView.visibility = if (mIsReceivingGifts) View.VISIBLE else View.GONE
    }

    /**
     * Applies one state's strings according to the mode. The button and the receiving label appear
     * only in receiving mode and only when their text is non-empty. For example, state "6" in
     * receiving mode hides the button, shows "已完成" on the receiving label and makes the giving
     * label invisible.
     */
    private fun setOrderState(
        mClickOnTheGiftFancyButton: FancyButton, mClickOnTheGiftFancyButtonValue: String, mReceivingGiftsOrderStateTextView: TextView,
        mReceivingGiftsOrderStateTextViewValue: String, mGivingGiftOrderStateTexView: TextView, mGivingGiftOrderStateTexViewValue: String
    ) {
        mClickOnTheGiftFancyButton.text = mClickOnTheGiftFancyButtonValue
        mClickOnTheGiftFancyButton.visibility =
                if (mIsReceivingGifts && !TextUtils.isEmpty(mClickOnTheGiftFancyButtonValue)) View.VISIBLE else View.GONE
        // The label of the other mode is cleared as well as hidden, so stale text from a recycled
        // row is never kept.
        mReceivingGiftsOrderStateTextView.text = if (mIsReceivingGifts) mReceivingGiftsOrderStateTextViewValue else ""
        mReceivingGiftsOrderStateTextView.visibility =
                if (mIsReceivingGifts && !TextUtils.isEmpty(mReceivingGiftsOrderStateTextViewValue)) View.VISIBLE else View.GONE
        mGivingGiftOrderStateTexView.text = if (mIsReceivingGifts) "" else mGivingGiftOrderStateTexViewValue
        mGivingGiftOrderStateTexView.visibility =
                if (mIsReceivingGifts) View.INVISIBLE else if (TextUtils.isEmpty(mGivingGiftOrderStateTexViewValue)) View.GONE else View.VISIBLE
    }

    /**
     * Colours one step's icon, text and the connector line leading into it with the same lit or
     * unlit choice.
     */
    private fun setStepState(isSelected: Boolean, mStepImageView: ImageView, mStepTextView: TextView, mStepLineView: View?) {
        mStepImageView.setImageResource(if (isSelected) R.mipmap.happy_china_light else R.mipmap.happy_china_no_light)
        // The Boolean stored here is what convert reads back to decide the previous step, so the
        // chain depends on this assignment running before the next read.
        mStepImageView.tag = isSelected
        mStepTextView.setTextColor(
            Color.parseColor(
                if (isSelected) "#666666" else "#CACACA"
            )
        )

        mStepLineView?.setBackgroundColor(
            Color.parseColor(
                if (isSelected) "#D0021B" else "#F0F0F0"
            )
        )
    }


}

/*
 * Handles taps on the order detail screen's bottom button by reading the label shown on
 * mOrderDesBottomButton1Fb and sending the matching TakeOutRequestUtil request for the loaded
 * order. Each branch passes the activity, the order id and the user's uid, plus a callback that
 * reloads the order through getFoodsOrderInfo. A label matching none of the six cases does
 * nothing.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.view.View

import com.galdeza.client.shop.R
import com.galdeza.client.shop.utils.TakeOutRequestUtil
import com.galdeza.module.base.ui.activity.BaseActivity
import com.galdeza.module.common.utils.CheckUtils
import com.galdeza.module.common.utils.UserUtils

import mehdi.sakout.fancybuttons.FancyButton

/**
 * 订单详情页底部按钮Listener
 */
class BottomButtonsClickListener(private val activity: RepastOrderDesActivity) : View.OnClickListener {

    /**
     * The clicked view is ignored, so the action depends only on button 1's current text.
     */
    override fun onClick(view: View?) {
        // The text is compared for equality with these literals, so an action fires only if the
        // label is set to exactly one of them.
        when (activity.findViewById<FancyButton>(R.id.mOrderDesBottomButton1Fb).text) {
            "接单" -> {
                // Skips the request unless the order data passes CheckUtils.checkData and has an
                // id; the id check is what the !! on the next line relies on.
                if (CheckUtils.checkData(activity.mData) && activity.mData!!.id != null) {
                    // The uid falls back to an empty string when UserUtils returns none, and the
                    // trailing lambda is the callback that refreshes the order details.
                    TakeOutRequestUtil.foodsReceiptHasDialog(activity as BaseActivity, activity.mData!!.id!!, UserUtils.getUid(activity.applicationContext)
                            ?: "", {
                        // 获取外卖详情信息
                        activity.getFoodsOrderInfo()
                    })
                }
            }
            "确认送达" -> {
                if (CheckUtils.checkData(activity.mData) && activity.mData!!.id != null) {
                    TakeOutRequestUtil.foodsServiceHasDialog(activity as BaseActivity, activity.mData!!.id!!, UserUtils.getUid(activity.applicationContext)
                            ?: "", {
                        // 获取外卖详情信息
                        activity.getFoodsOrderInfo()
                    })
                }
            }
            "分配骑手" -> {
                // Same guard and call shape as the branches above, differing only in which request
                // method is used.
                if (CheckUtils.checkData(activity.mData) && activity.mData!!.id != null) {
                    TakeOutRequestUtil.foodsRiderHasDialog(activity as BaseActivity, activity.mData!!.id!!, UserUtils.getUid(activity.applicationContext)
                            ?: "", {
                        // 获取外卖详情信息
                        activity.getFoodsOrderInfo()
                    })
                }
            }
            "开始配送" -> {
                if (CheckUtils.checkData(activity.mData) && activity.mData!!.id != null) {
                    TakeOutRequestUtil.foodsDeliveryHasDialog(activity as BaseActivity, activity.mData!!.id!!, UserUtils.getUid(activity.applicationContext)
                            ?: "", {
                        // 获取外卖详情信息
                        activity.getFoodsOrderInfo()
                    })
                }
            }
            "备餐完毕" -> {
                if (CheckUtils.checkData(activity.mData) && activity.mData!!.id != null) {
                    TakeOutRequestUtil.foodsMealsCompleteHasDialog(activity as BaseActivity, activity.mData!!.id!!, UserUtils.getUid(activity.applicationContext)
                            ?: "", {
                        // 获取外卖详情信息
                        activity.getFoodsOrderInfo()
                    })
                }
            }
            "已取餐" -> {
                if (CheckUtils.checkData(activity.mData) && activity.mData!!.id != null) {
                    TakeOutRequestUtil.foodsTakeMealsHasDialog(activity as BaseActivity, activity.mData!!.id!!, UserUtils.getUid(activity.applicationContext)
                            ?: "", {
                        // 获取外卖详情信息
                        activity.getFoodsOrderInfo()
                    })
                }
            }
        }
    }

}

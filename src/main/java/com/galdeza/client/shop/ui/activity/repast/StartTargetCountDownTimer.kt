/*
 * Shows how far past a target time the order is, rewriting the delivery time label each tick and
 * hiding it when the timer ends.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import com.galdeza.client.shop.R
import com.galdeza.client.shop.utils.ShopUtils

/**
 * 已超时的计时timer
 */
class StartTargetCountDownTimer(private val activity: RepastOrderDesActivity,
                                private val currentTime: Long,
                                private val targetTime: Long,
                                private val timerTime: Long,
                                private val hintStr: String,
                                millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        // Rounds timerTime - millisUntilFinished to the nearest second and adds currentTime -
        // targetTime. For example, values of 1000, 940, 60000 and 54700 give 60 + 5 = 65, shown
        // after a minus sign.
        activity.findViewById<TextView>(R.id.mOrderDesDeliveryTypeTimeTv).text = "（$hintStr：-${ShopUtils.getHoursMinutesSeconds(currentTime - targetTime + (timerTime - millisUntilFinished + 500) / 1000)}）"
    }

    override fun onFinish() {
        activity.findViewById<TextView>(R.id.mOrderDesDeliveryTypeTimeTv).visibility = View.GONE
    }

}

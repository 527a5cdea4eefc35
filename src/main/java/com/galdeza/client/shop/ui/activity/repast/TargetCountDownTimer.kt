/*
 * Counts down to a target time in the delivery time label, then has the activity start the
 * overtime timer on the same label.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.os.CountDownTimer
import android.widget.TextView

import com.galdeza.client.shop.R
import com.galdeza.client.shop.utils.ShopUtils

/**
 * 距目标时间的倒计时Timer
 */
class TargetCountDownTimer(private val activity: RepastOrderDesActivity,
                           private val hintStr: String,
                           private val targetTime: Long,
                           private val timerTime: Long,
                           millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        // Adding 500 before dividing rounds to the nearest second, so 4600 ms remaining shows as 5
        // seconds.
        activity.findViewById<TextView>(R.id.mOrderDesDeliveryTypeTimeTv).text = "（$hintStr：${ShopUtils.getHoursMinutesSeconds((millisUntilFinished + 500) / 1000)}）"
    }

    override fun onFinish() {
        // Passes targetTime as both of the first two arguments, along with the same hint text.
        activity.startTargetTimer(targetTime, targetTime, hintStr)
    }

}

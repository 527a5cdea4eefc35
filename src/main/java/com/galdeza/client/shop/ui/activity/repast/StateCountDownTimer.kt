/*
 * Counts up how long the order has been in its current state, rewriting mOrderDesStateTimeTv each
 * tick and hiding it when the timer ends.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import com.galdeza.client.shop.R
import com.galdeza.client.shop.utils.ShopUtils

/**
 * 订单状态持续时间计时
 */
class StateCountDownTimer(private val activity: RepastOrderDesActivity,
                          private val currentTime: Long,
                          private val timerTime: Long,
                          private val stateTime: Long,
                          millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        // Adds the rounded seconds of timerTime - millisUntilFinished, less stateTime, to
        // currentTime. For example, 120, 60000, 57400 and stateTime 0 give 120 + 3 = 123.
        activity.findViewById<TextView>(R.id.mOrderDesStateTimeTv).text = ShopUtils.getHoursMinutesSeconds(currentTime + ((timerTime - millisUntilFinished + 500) / 1000 - stateTime))
    }

    override fun onFinish() {
        activity.findViewById<TextView>(R.id.mOrderDesStateTimeTv).visibility = View.GONE
    }

}

/*
 * Counts down a gift's remaining validity, rewriting the activity's label each tick as hours,
 * minutes and seconds. When time runs out, it asks the activity to reload its data.
 */
package com.galdeza.client.shop.ui.activity

import android.os.CountDownTimer
import android.widget.TextView
import com.galdeza.client.shop.R
import java.util.Locale

/**
 * Shows the remaining gift validity time and reloads the page data when it runs out.
 */
internal class GiftDesCountDownTimer(private val activity: GiftDesActivity, private val shareEndTime: Long, private val currentTime: Long, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        val lastTime: Long = millisUntilFinished
        // Whole days are dropped: 3,723,000 ms shows 01：02：03, and 25 hours shows 01：00：00.
        var hour: Int = (lastTime % (24 * 60 * 60 * 1000)).toInt() / (60 * 60 * 1000)
        var minute: Int = (lastTime % (60 * 60 * 1000)).toInt() / (60 * 1000)
        var second: Int = (lastTime % (60 * 1000)).toInt() / 1000
        activity.findViewById<TextView>(R.id.mGiftDesBuyMoneyIv).text = "礼品有效期    ${String.format(Locale.CHINA, "%02d：%02d：%02d", hour, minute, second)}"
    }

    override fun onFinish() {
        activity.getNetData()
    }
}

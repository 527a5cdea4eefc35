/*
 * Keeps an app clock seeded from server time and advanced one second per tick of an Rx interval.
 * interval() fetches the server time and then starts the ticker, and getCurrentTime() reads the
 * clock, using the device clock until the server reply arrives or after onDestroy() clears it. The
 * single stored Disposable lets each new ticker and onDestroy() cancel the running one.
 */
package com.galdeza.client.shop.utils

import com.galdeza.client.shop.ext.getRepastApi
import com.galdeza.client.shop.model.CurrentTimeDataBean
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.common.utils.NumberFormatUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object TimeUtils {
    /**
     * Set in onSubscribe, so startTimer and onDestroy can cancel the active ticker.
     */
    private var mDisposable: Disposable? = null
    private var mCurrentTime: Long = 0
    fun interval() {
        getRepastApi().getTime().convertExecute(object : OnRequestListener<CurrentTimeDataBean>(null) {
            override fun onSuccess(bean: CurrentTimeDataBean) {
                // The server value is in seconds, and scaling by 1000 keeps the clock in
                // milliseconds like System.currentTimeMillis().
                mCurrentTime = NumberFormatUtils.toLong(bean.time) * 1000
                startTimer(1000)
            }
        })
    }

    fun startTimer(time: Long) {
        // Cancels any earlier ticker, so repeated calls don't advance the clock twice per second.
        mDisposable?.dispose()
        Observable.interval(time, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onNext(t: Long) {
                        // Adds a fixed 1000 ms per tick, matching the 1000 ms period that
                        // interval() passes.
                        mCurrentTime += 1 * 1000
                        LogUtil.e("========================" + t)
                    }

                    override fun onComplete() {
                        LogUtil.e("========================onComplete")
                    }

                    override fun onSubscribe(d: Disposable) {
                        mDisposable = d
                        LogUtil.e("========================onSubscribe")
                    }

                    override fun onError(e: Throwable) {
                        LogUtil.e("========================onError")
                    }

                })
    }

    fun getCurrentTime(): Long {
        // Zero means unseeded, so the device clock is used instead.
        return if (mCurrentTime == 0L) (System.currentTimeMillis()) else mCurrentTime
    }

    fun onDestroy() {
        mCurrentTime = 0L
        mDisposable?.dispose()

    }
}

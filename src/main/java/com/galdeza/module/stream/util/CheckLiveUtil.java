/*
 * Runs a heartbeat that reports a live session to the server every ten seconds.
 * startCheckLiveState starts a timer, and each tick calls checkLiveState, which sends the app id
 * and live id and only logs the reply. stopCheckLiveState cancels both the timer and any request
 * still in flight. Both Disposables are static and shared, so starting again replaces the previous
 * heartbeat instead of adding a second one.
 */
package com.galdeza.module.stream.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galdeza.libs.base.application.AppConfig;
import com.galdeza.libs.base.logic.callback.DataCallback;
import com.galdeza.module.stream.data.StreamBaseInfo;
import com.galdeza.module.stream.network.ShopStreamRequest;
import com.galdeza.module.stream.network.StreamWjjService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CheckLiveUtil {

    /**
     * Timer subscription; it is replaced on each start and disposed on stop.
     */
    public static Disposable disposable;

    /**
     * Latest heartbeat request; it is disposed before the next one is sent, so at most one is
     * pending.
     */
    public static Disposable checkLiveStateDisposable;

    /**
     * 开始定时调用心跳接口
     */
    public static void startCheckLiveState(Context context, String activityId) {
        // An empty id returns before anything else, so a heartbeat already running keeps going.
        if (TextUtils.isEmpty(activityId)) {
            return;
        }
        if (disposable != null) {
            disposable.dispose();
        }
        // The first tick fires immediately (delay 0) and then every 10 seconds, and ticks are
        // delivered on the main thread.
        disposable = Observable.interval(0, 10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        checkLiveState(context, activityId);
                    }
                });
    }

    /**
     * 停止调用心跳接口
     */
    public static void stopCheckLiveState() {
        // The fields are not cleared, so calling this again is harmless, because disposing an
        // RxJava Disposable twice has no further effect.
        if (disposable != null) {
            disposable.dispose();
        }
        if (checkLiveStateDisposable != null) {
            checkLiveStateDisposable.dispose();
        }
    }

    private static void checkLiveState(Context context, String activityId) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", AppConfig.getAppId());
        map.put("liveId", activityId);
        // Cancels the previous request if it has not finished when the next tick arrives.
        if (checkLiveStateDisposable != null) {
            checkLiveStateDisposable.dispose();
        }
        checkLiveStateDisposable = ShopStreamRequest
                .service(StreamWjjService.class, bcService -> bcService.checkLiveState(map))
                .subscribe(context, new DataCallback<StreamBaseInfo>() {
                    @Override
                    public void callback(int code, String msg, StreamBaseInfo response) {
                        Log.e("CheckLiveTest", "checkLiveState : " + code + " : " + msg);
                    }
                });
    }
}

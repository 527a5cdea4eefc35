/*
 * Downloads an APK in a started service and mirrors its progress in one notification.
 * onStartCommand takes the URL from the intent and begins a download unless one is already
 * running. DownloadUtil callbacks drive the NotificationUtils updates and the isDown flag, and
 * failures are shown as a toast. When the service is destroyed, the network call is cancelled and
 * the notification is removed.
 */
package com.galdeza.aegis.version.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.galdeza.aegis.version.down.DownloadUtil;
import com.galdeza.aegis.version.down.NotificationUtils;
import com.galdeza.aegis.version.down.OnDownloadListener;
import com.galdeza.module.base.utils.ToastManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class DownAegisAPKService extends Service {
    /**
     * 通知ID
     */
    private final int NotificationID = 65536;
    private String downUrl = "";
    /**
     * Set true on every progress callback and false on success or failure; while true, further
     * start requests are ignored.
     */
    private boolean isDown;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Intents without the "downUrl" extra, including a null redelivered intent, are ignored.
        if (intent != null && intent.hasExtra("downUrl")) {
            downUrl = intent.getStringExtra("downUrl");
            // A repeat start during a download lands in the else branch and logs the same
            // empty-URL message.
            if (!TextUtils.isEmpty(downUrl) && !isDown) {
                DownFile(downUrl);
            } else {
                Log.e("下载----------------", "下载地址为空");
            }

        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void DownFile(String downUrl) {

        // The notification is created before the download starts, so the first progress callback
        // has something to update.
        NotificationUtils.getInstance().initNotification(getApplicationContext(), NotificationID, "网家家 商家版", "正在更新 网家家商家版");

        DownloadUtil.get().downloadApk(this, downUrl, "current", "aegis", new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                NotificationUtils.getInstance().updateSucess(getApplicationContext(), "下载完成", file);
                isDown = false;
            }

            @Override
            public void onDownloading(int progress) {
                NotificationUtils.getInstance().upProgress(getApplicationContext(), progress);
                // isDown becomes true only after the first progress report, so two starts arriving
                // before that can both begin a download.
                isDown = true;
            }

            @Override
            public void onDownloadFailed(String msg) {
                showMessage(msg);
                NotificationUtils.getInstance().cancleNotification(getApplicationContext());
                isDown = false;
            }
        });
    }

    private void showMessage(String message) {
        // 打印消息显示
        Observable.create((ObservableEmitter<String> emitter) -> {
            // A null or empty failure message is replaced by a generic "try again later" text.
            if (message == null || message.length() < 1) {
                emitter.onNext("下载失败,请稍候再试!");
            } else {
                emitter.onNext(message);
            }

        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                ToastManager.showShortToast(s);
            }

            @Override
            public void onError(Throwable e) {
                // On error, the raw message is shown instead, which may be null.
                ToastManager.showShortToast(message);

            }

            @Override
            public void onComplete() {

            }
        });

    }


    @Override
    public void onDestroy() {
        // Cancels any in-flight download before removing its notification, so no later progress
        // callback can re-post it.
        DownloadUtil.get().cancleCall();
        NotificationUtils.getInstance().cancleNotification(getApplicationContext());
        super.onDestroy();
        stopSelf();
    }


}

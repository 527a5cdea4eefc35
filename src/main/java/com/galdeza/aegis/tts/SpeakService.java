/*
 * Runs a background service that speaks payment and order announcements through the shared
 * SystemTTS. On create it starts the engine and registers a local broadcast receiver for the
 * TTS_LOCALBROADCAST action. Each broadcast's type extra decides what to speak, or whether to shut
 * down. The receiver and its manager sit in static fields, so stopSpeakService can unregister them
 * without a service instance.
 */
package com.galdeza.aegis.tts;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class SpeakService extends Service {

    private static LocalBroadcastManager localBroadcastManager;
    private static TTSReceiver receiver;

    public SpeakService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance creates the shared engine on first use, so its asynchronous setup starts
        // before any broadcast arrives.
        SystemTTS.getInstance(getApplicationContext()).init();
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        receiver = new TTSReceiver();
        IntentFilter intentFilter = new IntentFilter("TTS_LOCALBROADCAST");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSpeakService();
        SystemTTS.getInstance(getApplicationContext()).destroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class TTSReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String type = intent.getStringExtra("type");
            switch (type) {
                case "TALK_MSG":
                    String customerName = intent.getStringExtra("customerName");
                    double customerCost = intent.getDoubleExtra("customerCost", 0d);
                    // For customerName "A" and customerCost 12.5 this yields 已收到A付款12.5元; a
                    // missing cost defaults to 0 and prints as 0.0.
                    String content = "已收到" + customerName + "付款" + customerCost + "元";
                    SystemTTS instance = SystemTTS.getInstance(getApplicationContext());
                    // Text sent before the engine reports a successful init is dropped, not held
                    // for later.
                    if (instance.initSuccess()) {
                        instance.playText(true, content);
                    }
                    break;
                case "YU_YIN_BO_BAO_ORDER":
                    String orderContent = intent.getStringExtra("content");
                    SystemTTS system = SystemTTS.getInstance(getApplicationContext());
                    if (system.initSuccess()) {
                        system.playText(true, orderContent);
                    }
                    break;
                case "STOP_TALK":
                    // Unregistering first stops further broadcasts; onDestroy then calls
                    // stopSpeakService again, and the null check turns that second call into a
                    // no-op.
                    stopSpeakService();
                    stopSelf();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 注销本地广播接收器
     */
    public static void stopSpeakService() {
        if (localBroadcastManager != null && receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
            receiver = null;
            localBroadcastManager = null;
        }
    }

}

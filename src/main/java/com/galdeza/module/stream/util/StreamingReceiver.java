/*
 * Turns system broadcasts into status codes and pushes them to two observable singletons:
 * connectivity changes go to the network observable and phone-state changes go to the phone-state
 * observable. The receiver keeps no state, so each broadcast is handled on its own, and actions
 * other than these two are ignored.
 */
package com.galdeza.module.stream.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.galdeza.module.stream.observable.StreamingNetworkObservable;
import com.galdeza.module.stream.observable.StreamingPhoneStateObservable;

public class StreamingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A switch on a String throws NullPointerException for a null action, so every delivered
        // intent must carry an action.
        switch (action) {
            case ConnectivityManager.CONNECTIVITY_ACTION:
                //网络发生变化
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                //获取当前的网络状态 ,如果为空,即没有网络
                if (activeNetwork != null && activeNetwork.isAvailable()) {
                    // `wifi` holds the mobile-data network and `enternet` the Wi-Fi one. Wi-Fi is
                    // checked first, so with both connected 4098 is sent. Codes: 4097 mobile, 4098
                    // Wi-Fi, 4099 none.
                    NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);//获取移动数据的连接状态
                    NetworkInfo enternet = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//获取wifi的连接状态
                    if ((enternet != null && enternet.isConnectedOrConnecting())) {
                        //wifi已连接
                        StreamingNetworkObservable.getInstance().netStatus(4098);
                    } else if ((wifi != null && wifi.isConnectedOrConnecting())) {
                        //移动数据已连接
                        StreamingNetworkObservable.getInstance().netStatus(4097);
                    } else {
                        //wifi和移动数据都没连接，即无网络状态
                        StreamingNetworkObservable.getInstance().netStatus(4099);
                    }
                } else {
                    //网络未连接
                    StreamingNetworkObservable.getInstance().netStatus(4099);
                }
                break;
            case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                receivePhoneState(context);
                break;
            default:
                break;
        }
    }

    /**
     * 接收电话状态广播
     *
     * @param context
     */
    private void receivePhoneState(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only the ringing and idle states are forwarded. The off-hook state falls to default and
        // sends nothing, so observers receive no code when a call is answered.
        switch (tm.getCallState()) {
            case TelephonyManager.CALL_STATE_RINGING:
                //来电响铃
                StreamingPhoneStateObservable.getInstance().phoneState(4097);
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                //电话空闲
                StreamingPhoneStateObservable.getInstance().phoneState(4098);
                break;
            default:
                break;
        }
    }
}

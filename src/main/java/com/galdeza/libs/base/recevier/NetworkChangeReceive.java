/*
 * Bridges network connectivity changes to the default EventBus. enabled() starts a ReactiveNetwork
 * watch held in the static disposable; it observes on an IO thread and posts each Connectivity on
 * the main thread. disabled() ends that watch so a later enabled() can start a new one. Callbacks
 * register with EventBus to receive those posts, and isNetworkConnect() gives a one-off check of
 * the mobile and Wi-Fi state.
 */
package com.galdeza.libs.base.recevier;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangeReceive {

    public interface NetworkChangeCallback {
        void onNetworkChangeEvent(Connectivity state);
    }

    /**
     * Non-null only while a watch started by enabled() is live; it is static, so every caller
     * shares it.
     */
    private static Disposable disposable;

    public static void register(NetworkChangeCallback callback) {
        if (EventBus.getDefault().isRegistered(callback)) {
            return;
        }
        EventBus.getDefault().register(callback);
    }

    public static void unregister(NetworkChangeCallback callback) {
        EventBus.getDefault().unregister(callback);
    }

    public static void enabled(Context context) {
        // Calls made while a watch is live are ignored, so at most one watch runs at a time.
        if (disposable == null) {
            disposable = ReactiveNetwork.observeNetworkConnectivity(context)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(connectivity -> EventBus.getDefault().post(connectivity));
        }
    }

    public static void disabled() {
        if (disposable != null) {
            disposable.dispose();
            // Cleared so that the next enabled() call subscribes again.
            disposable = null;
        }
    }

    public static boolean isNetworkConnect(Context context) {
        // A null context is reported as connected, not offline.
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Mobile is checked before Wi-Fi, and either one being connected is enough; a null
        // NetworkInfo counts as not connected.
        if (mobileNetInfo != null && mobileNetInfo.isConnected()) {
            return true;
        } else if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
            return true;
        }
        return false;
    }
}

/*
 * Reports whether the system has an active network marked available. It returns false for a null
 * context, a missing connectivity service, or no active network.
 */
package com.galdeza.libs.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static boolean isConnectInternet(Context context) {
        if (context == null) return false;
        boolean connect = false;
        ConnectivityManager cmgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cmgr != null) {
            NetworkInfo info = cmgr.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                connect = true;
            }
        }
        return connect;
    }

}

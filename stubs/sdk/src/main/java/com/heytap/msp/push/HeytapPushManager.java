// Stand-in for the Heytap (OPPO) push SDK's HeytapPushManager (com.heytap.msp.push, not served): plain stand-in, no push service here; registration does nothing and no register id is produced.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {

    public static void init(Context context, boolean needLog) {
    }

    /** No Heytap push service runs on this device. */
    public static boolean isSupportPush() {
        return false;
    }

    /**
     * The callback is never called.
     */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }

    public static void requestNotificationPermission() {
    }
}

/*
 * Receives push tokens from the Huawei push SDK through HmsMessageService callbacks and logs token
 * failures.
 */
package com.galdeza.aegis.thirgpush;

import android.util.Log;

import com.huawei.hms.push.HmsMessageService;

public class HuaWeiPushService extends HmsMessageService {

    public static String mRegId;
    public static final int busiid = 16807;

    @Override
    public void onNewToken(String s) {
        // Each new token overwrites the static field, which can be read without a service
        // instance.
        mRegId = s;
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
        Log.e("HuaWeiPushService", "onTokenError: " + e.getMessage());
    }
}

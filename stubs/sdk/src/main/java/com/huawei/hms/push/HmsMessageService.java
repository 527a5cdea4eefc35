// Stand-in for the Huawei HMS push SDK's HmsMessageService (com.huawei.hms.push, not served): plain stand-in, a service that no push service ever calls, so no token is produced.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onTokenError(Exception e) {
    }
}

// Stand-in for the Meizu push SDK's PushManager (com.meizu.cloud.pushsdk, not served): plain stand-in, registration does nothing and no push id is produced.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {

    public static void register(Context context, String appId, String appKey) {
    }
}

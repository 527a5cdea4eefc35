// Stand-in for MobSDK (com.mob, not served): plain stand-in that records the privacy-policy grant and hands out the application context; it contacts no service.
package com.mob;

import android.app.ActivityThread;
import android.content.Context;

public class MobSDK {

    private static volatile Boolean sPolicyGranted;

    /** Records the user's answer to the privacy policy; the callback, if any, is told it is recorded. */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        sPolicyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    /** The application context, as MobSDK's own start-up provider would have kept it. */
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}

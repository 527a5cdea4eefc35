/*
 * Shows toasts through one shared guard: success and default messages are short, failures long.
 */
package com.galdeza.libs.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts for a result: plain, success and failure (the latter stays longer).
 */
public class AlertUtil {

    public static void showDeftToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showSuccessToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showFailedToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        // A null context, or a null or empty message, shows nothing. The application context keeps
        // the toast from holding on to an activity.
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context.getApplicationContext(), msg, duration).show();
        }
    }
}

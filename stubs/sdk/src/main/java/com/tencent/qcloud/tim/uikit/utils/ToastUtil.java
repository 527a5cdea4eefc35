// Stand-in for TUIKit's ToastUtil (TUIKit for IMSDK 4.x was never published): toasts on the main thread with TUIKit's context.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class ToastUtil {

    public static void toastLongMessage(String message) {
        toast(message, Toast.LENGTH_LONG);
    }

    public static void toastShortMessage(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    private static void toast(final String message, final int duration) {
        final Context context = TUIKit.getAppContext();
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, duration).show();
            }
        });
    }
}

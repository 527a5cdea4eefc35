/*
 * Resolves the app's channel name. A value saved in shared preferences under UMENG_CHANNEL takes
 * priority, then the same key in the manifest application metadata, then "debug" or "release" from
 * the build flag.
 */
package com.galdeza.libs.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.galdeza.libs.base.application.AppConfig;

public class ChannelUtil {
    public static void setChannel(Context context, String channel) {
        // Empty values are ignored, so a saved channel can be replaced here but not cleared;
        // errors are swallowed.
        if (TextUtils.isEmpty(channel)) return;
        try {
            SharedPreferencesHelper.getInstance(context).setValue("UMENG_CHANNEL", channel);
        } catch (Exception e) {
        }
    }

    public static String getChannelFromApk(Context context) {
        String channel = AppConfig.isDebug() ? "debug" : "release";
        try {
            String cacheChannel = SharedPreferencesHelper.getInstance(context).getValue("UMENG_CHANNEL");
            if (!TextUtils.isEmpty(cacheChannel)) {
                return cacheChannel;
            }
        } catch (Exception e) {
            Log.e("ChannelUtil", "", e);
        }
        String ch = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing metadata bundle throws here and is logged, leaving ch empty so that the
            // debug/release default is kept.
            ch = info.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            Log.e("ChannelUtil", "", e);
        }
        if (!TextUtils.isEmpty(ch)) {
            channel = ch;
        }
        Log.e("ChannelUtil", channel);
        return channel;
    }
}

/*
 * Returns a per-install identifier stored in SharedPreferencesHelper under "galdeza_uuid". The
 * first call creates and saves it, and later calls return the saved value. An empty string comes
 * back when no helper instance is available.
 */
package com.galdeza.libs.base.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * UUID工具类
 *
 */
public class UUIDUtils {

    /**
     * 根据context获取uuid
     *
     * @param context
     * @return
     */
    public static String getUUID(Context context) {
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
        if (sharedPreferencesHelper == null) {
            return "";
        }
        String uuid = sharedPreferencesHelper.getValue("galdeza_uuid");
        if (TextUtils.isEmpty(uuid)) {
            // The identifier is a random 0–999 prefix joined to the current epoch millis, for
            // example "417_" followed by the timestamp.
            uuid = ((int) (Math.random() * 1000)) + "_" + System.currentTimeMillis();
            sharedPreferencesHelper.setValue("galdeza_uuid", uuid);
        }
        return uuid;
    }
}

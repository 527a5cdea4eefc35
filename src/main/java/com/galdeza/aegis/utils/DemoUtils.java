/*
 * Checks through the MobSDK context's package manager whether client apps are installed. Each
 * check counts a package as present when getPackageInfo succeeds. Some overloads show a short
 * toast when nothing is found.
 */
package com.galdeza.aegis.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galdeza.module.base.utils.ToastManager;
import com.mob.MobSDK;

public class DemoUtils {

    public static boolean isValidClient(String packageName) {
        try {
            // getPackageInfo throws when the package is absent, so reaching the return means it is
            // installed; the signatures fetched are discarded.
            MobSDK.getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return true;
        } catch (Throwable t) {
            ToastManager.showShortToast("未安装客户端或客户端版本较低");
            return false;
        }
    }

    /**
     * Same lookup as isValidClient(String) but silent, so the caller decides what to tell the
     * user.
     */
    public static boolean isValidClientSina(String packageName) {
        try {
            MobSDK.getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static void isValidClient(String[] packageNames) {
        PackageInfo info = null;
        // Stops at the first name that resolves; failed lookups leave info null, so the toast
        // shows only if every name fails, including for an empty array.
        for (String packageName : packageNames) {
            try {
                info = MobSDK.getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                if (info != null) {
                    break;
                }
            } catch (Throwable t) {
            }
        }
        if (info == null) {
            ToastManager.showShortToast("未安装客户端或客户端版本较低");
        }
    }
}

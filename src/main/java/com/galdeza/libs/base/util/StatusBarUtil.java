/*
 * Thin static wrappers over QMUIStatusBarHelper that switch an activity's status bar to light or
 * dark mode, or make it translucent with a colour resource and then apply light mode.
 */
package com.galdeza.libs.base.util;

import android.app.Activity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class StatusBarUtil {

    public static void setStatusBarWrite(Activity activity) {
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
    }

    public static void setStatusBarDarkMode(Activity activity) {
        QMUIStatusBarHelper.setStatusBarDarkMode(activity);
    }

    public static void setStatusBar(Activity activity, int colorId) {
        int color = activity.getResources().getColor(colorId);
        QMUIStatusBarHelper.translucent(activity, color);
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
    }
}

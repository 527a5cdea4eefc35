/*
 * Reports whether an activity already holds every listed permission, without asking the user for
 * any. Below API 23 it always answers true; otherwise it gathers the permissions that are not
 * granted and answers true only when there are none.
 */
package com.galdeza.aegis.version.update;

import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.galdeza.aegis.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 判断是否有权限
 */
class PermissionChecker {

    static boolean checkPermissions(Activity activity, String[] permissions, int requestCode, int rationaleDesc) {
        // Delegates with fixed string resources and always set to false.
        return checkPermissions(activity, R.string.dialog_imagepicker_permission_nerver_ask_cancel, R.string.dialog_imagepicker_permission_confirm, permissions, requestCode, rationaleDesc, false);
    }

    private static boolean checkPermissions(final Activity activity, int nerverAskCancel, int confirm, String[] permissions, int requestCode, int rationaleDesc, boolean always) {

        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        // 收集未授予的权限
        List<String> permissionList = new ArrayList();
        for (String permission : permissions) {
            // 0 is PackageManager.PERMISSION_GRANTED, so any other result counts the permission as
            // missing.
            if (ActivityCompat.checkSelfPermission(activity, permission) != 0) {
                permissionList.add(permission);
            }
        }
        // An empty permissions array leaves the list empty and so returns true.
        if (permissionList.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

}

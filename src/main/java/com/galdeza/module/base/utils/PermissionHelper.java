/*
 * Each helper keeps one message and one listener, and every requestPermissions call overwrites
 * them, so only the latest request receives the answer. The fixed REQUEST_CODE separates these
 * results from the other results the screen receives.
 */
package com.galdeza.module.base.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions: granted ones go straight to the listener; otherwise the system
 * asks, and the screen hands the answer to handleRequestPermissionsResult.
 */
public class PermissionHelper {
    private static final int REQUEST_CODE = 0x1a2;

    private final Activity activity;
    private final Fragment fragment;
    private String message;
    private PermissionListener listener;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public PermissionHelper(Fragment fragment) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
    }

    public void requestPermissions(String message, PermissionListener listener, String... permissions) {
        this.message = message;
        this.listener = listener;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not yet granted are asked for: if two are passed and one is already
            // granted, the system is asked for the other one alone.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // When all are granted, the listener is called at once with every permission passed,
            // and no result arrives later.
            listener.doAfterGrand(permissions);
        } else if (fragment != null) {
            fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with other request codes, and results that arrive before any request, are
        // ignored.
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty grantResults counts as a denial with an empty denied list. On success the
        // listener gets the permissions the system reports, which are only the missing ones.
        if (denied.isEmpty() && grantResults.length > 0) {
            listener.doAfterGrand(permissions);
        } else {
            ToastManager.showShortToast(message);
            listener.doAfterDenied(denied.toArray(new String[0]));
        }
    }

    public interface PermissionListener {
        void doAfterGrand(String... permission);

        default void doAfterDenied(String... permission) {
        }
    }
}

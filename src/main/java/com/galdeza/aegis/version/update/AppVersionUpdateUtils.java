/*
 * Runs the app-update flow in three steps. First a version check asks the server whether a newer
 * build exists and routes the answer to an OnAppUpdateListener. Next, an update dialog is built
 * from the returned VersionDataBean and the update state is saved in shared preferences. Last, a
 * storage-permission gate decides whether DownAegisAPKService is started with the download URL.
 * Callers chain these themselves, typically using the listener's success data to build the dialog,
 * and the dialog's listener to trigger the download.
 */
package com.galdeza.aegis.version.update;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.galdeza.aegis.R;
import com.galdeza.libs.base.util.AppUtil;
import com.galdeza.aegis.utils.SharedPreferencesUtils;
import com.galdeza.aegis.version.OnAppUpdateListener;
import com.galdeza.client.shop.ext.ShopExtKt;
import com.galdeza.client.shop.model.VersionDataBean;
import com.galdeza.module.base.ext.BaseExtKt;
import com.galdeza.module.base.rx.OnRequestListener;
import com.galdeza.module.base.utils.LogUtil;

public class AppVersionUpdateUtils {
    public static final String SP_VERSION = "isUpDate";//版本标识
    public static final String SP_IS_UP_DATE = "isUpDate";//是否下载更新
    /**
     * Request code handed to the permission check when the download needs write access to external
     * storage.
     */
    public static final int REQUEST_CODE_START_DOWNLOAD_READ_WRITE = 10012;//读写内存权限


    /**
     * 检测版本
     *
     * @param context
     */
    public static void checkVersion(final Activity context, final OnAppUpdateListener onAppUpdateListener) {
        if (context == null) return;
        // Sends the fixed client type "2" and the installed version name; the reply arrives
        // asynchronously through the OnRequestListener below.
        BaseExtKt.convertExecute(ShopExtKt.getVersionApi().checkVersion("2", AppUtil.getVersionName(context)), new OnRequestListener<VersionDataBean>(null) {
            @Override
            public void onSuccess(VersionDataBean data) {
                String updateFlag = data.getState();
                //存储版本更新信息
                if ("1".equals(updateFlag) || "2".equals(updateFlag)) {
                    if (onAppUpdateListener != null) {
                        onAppUpdateListener.onSuccess(data);
                    }

                } else {
                    if (onAppUpdateListener != null) {
                        onAppUpdateListener.onFailed("已是最新版本");

                    }
                    // Clears the stored update flag, so a stale "update pending" marker is not
                    // left behind once the server reports no update.
                    SharedPreferencesUtils.put(context, SP_IS_UP_DATE, false);
                }
            }

            @Override
            public void onFailed(boolean success, int code, String msg) {
                // Network or server failures forward only the message; the success flag and code
                // are dropped.
                if (onAppUpdateListener != null) {
                    onAppUpdateListener.onFailed(msg);

                }
            }
        });
    }

    /**
     * 显示下载升级弹框
     *
     * @param context
     * @param updateInfo
     * @param listener
     */
    public static UpdateVersionDialog upDataVersion(final Activity context, final VersionDataBean updateInfo, UpdateVersionDialog.UpdateVersionListener listener) {
        if (context == null) return null;//返回

        // updateInfo is dereferenced without a check, so it must be non-null.
        String downUrl = updateInfo.getUrl();
        String title = updateInfo.getTitle();
        String msg = updateInfo.getDesc();
        // "2" 为强制更新
        boolean lastUpdate = "2".equals(updateInfo.getState());

        // The dialog is built before the state is checked, so a caller always gets a dialog object
        // back when context is non-null.
        UpdateVersionDialog mUpdateVersionDialog = new UpdateVersionDialog(context, title, msg, downUrl, lastUpdate);

        mUpdateVersionDialog.setOnUpdateNickListener(listener);

        //存储版本更新信息
        if ("1".equals(updateInfo.getState()) || "2".equals(updateInfo.getState())) {
            // An update with an empty URL is logged but not shown, because the dialog would have
            // nothing to download.
            if (!TextUtils.isEmpty(downUrl)) {
                Log.e("UpdateTest", downUrl + "");
                // The flag and the server version are written before show(), so they are stored
                // even if the user dismisses the dialog.
                SharedPreferencesUtils.put(context, SP_IS_UP_DATE, true);
                SharedPreferencesUtils.put(context, SP_VERSION, updateInfo.getVersion());
                mUpdateVersionDialog.show();
            } else {
                LogUtil.e("下载地址为空----------------------");
            }


        } else {
            // A state other than "1" or "2" clears the flag and returns the dialog without showing
            // it.
            SharedPreferencesUtils.put(context, SP_IS_UP_DATE, false);
        }
        return mUpdateVersionDialog;
    }

    /**
     * 下载文件获取权限
     *
     * @param context
     */
    public static void toDownload(Activity context, String downUrl) {
        if (context == null || TextUtils.isEmpty(downUrl)) return;
        boolean requestPermissions;
        // Below API 33 the download proceeds only if WRITE_EXTERNAL_STORAGE is already granted,
        // since the checker reports status and returns false otherwise.
        if (Build.VERSION.SDK_INT < 33) {
            requestPermissions = PermissionChecker.checkPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_START_DOWNLOAD_READ_WRITE, R.string.dialog_imagepicker_permission_down_app);
        } else {// 适配 android  13
            // From API 33 on, no storage permission is checked and the download always proceeds.
            requestPermissions = true;
        }
        if (requestPermissions) {
            Intent downAPKService = new Intent(context, DownAegisAPKService.class);
            // The key "downUrl" must match the extra that DownAegisAPKService reads in
            // onStartCommand.
            downAPKService.putExtra("downUrl", downUrl);
            context.startService(downAPKService);
        }
    }


}

package com.galdeza.aegis.version.down;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.galdeza.module.base.utils.ToastManager;

import java.io.File;
import java.util.Locale;

/**
 * Opens a local file in the app that handles its type; the file is handed on through the app's
 * file provider (authority "<package>.common.fileprovider").
 */
public class FileUtils {

    /**
     * Shows a toast and returns when the path does not exist or no installed app can view the
     * file. The file must lie under a path the file provider exposes, or the URI lookup throws.
     */
    public static void openFile(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            ToastManager.showShortToast("文件不存在");
            return;
        }
        Intent intent = viewIntent(context, file);
        // A context that is not an activity, such as the application or a service, can only start
        // an activity in a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastManager.showShortToast("没有可以打开此文件的应用");
        }
    }

    /** ACTION_VIEW of the file with its MIME type (an APK opens the installer). */
    static Intent viewIntent(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".common.fileprovider", file);
        String name = file.getName();
        // Only the part after the last dot counts, e.g. "a.tar.GZ" gives "gz". Lowercasing uses
        // the root locale, so the result does not depend on the device language.
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        // An APK gets the package-archive type, so the system installer is the viewer.
        String type = "apk".equals(extension) ? "application/vnd.android.package-archive"
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // Without this grant the receiving app cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}

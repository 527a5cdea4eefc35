package com.galdeza.libs.base.down;

import android.content.Context;

import java.io.File;

/**
 * Where downloaded expression and skin packs are kept.
 */
public class Constant {
    private static final String ROOT_FOLDER = "expression";

    /**
     * The app's private files folder plus the pack folder; created on first use.
     */
    public static String rootLocalFilePath(Context context) {
        // getFilesDir is app-private, so no storage permission is needed. The folder is created
        // once and reused by later calls.
        File dir = new File(context.getFilesDir(), ROOT_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}

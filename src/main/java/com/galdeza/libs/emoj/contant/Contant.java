package com.galdeza.libs.emoj.contant;

import android.content.Context;

import com.galdeza.libs.base.down.Constant;

import java.io.File;

/**
 * Where the sticker packs come from and how they lie on disk.
 */
public class Contant {

    /**
     * Download folder of the sticker packs: a pack named n is rootDownUrl + n + ".zip".
     */
    public static String rootDownUrl = "https://emoji-cdn.example/gif/";

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static void deleteFile(File file) {
        // Children are removed before their folder, because File.delete fails on a folder that
        // still holds anything.
        if (file == null || !file.exists()) return;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // The result of delete is not checked, so a failure goes unreported.
        file.delete();
    }

    /**
     * Number of sticker packs (folders) unpacked under the folder of the user.
     */
    public static int getGifFileNum(Context context, String folderName) {
        // listFiles gives null when the folder is missing or unreadable. That counts as 0.
        File[] files = new File(Constant.rootLocalFilePath(context) + "/" + folderName).listFiles();
        int count = 0;
        if (files != null) {
            for (File file : files) {
                // Plain files are not counted.
                if (file.isDirectory()) count++;
            }
        }
        return count;
    }
}

/*
 * Reports whether external storage is mounted by comparing the platform's storage state with the
 * mounted constant.
 */
package com.galdeza.client.shop.utils;

import android.os.Environment;

public class FileUtils {
    public static boolean isSdExist(){
        boolean isSd=false;
        String state= Environment.getExternalStorageState();
        if(state.equals(Environment.MEDIA_MOUNTED)) isSd=true;
        return  isSd;
    }
}

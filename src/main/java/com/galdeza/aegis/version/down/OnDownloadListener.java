/*
 * Reports an APK download back to its caller: the finished file, integer progress updates, or a
 * failure message.
 */
package com.galdeza.aegis.version.down;

import java.io.File;

public interface OnDownloadListener {

    /**
     * 下载成功
     */

    public void onDownloadSuccess(File file);

    /**
     * 下载进度
     *
     * @param progress
     */

    public void onDownloading(int progress);

    /**
     * 下载失败
     */

    public void onDownloadFailed(String msg);

}

/*
 * A lazily created single instance runs OkHttp requests and keeps the latest Call so that
 * cancleCall can stop it. downloadApk picks the target file, enqueues the request and streams the
 * body into that file on OkHttp's thread. It then ends with success and the file, or with a
 * failure message.
 */
package com.galdeza.aegis.version.down;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new version's APK into the app's files (dir/name.apk), reporting progress in
 * percent; one download at a time, which cancleCall stops.
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private Call call;

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * Listener calls come from the download thread.
     */
    public void downloadApk(Context context, String url, String dir, String name, OnDownloadListener listener) {
        // Falls back to a folder under the internal files directory when getExternalFilesDir
        // returns null.
        File folder = context.getExternalFilesDir(dir);
        if (folder == null) {
            folder = new File(context.getFilesDir(), dir);
        }
        final File apk = new File(folder, name + ".apk");
        // Each call replaces the stored Call, so cancleCall stops only the most recent download.
        call = okHttpClient.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancel before the response arrives lands here and gets the cancelled message
                // instead of the generic one.
                listener.onDownloadFailed(call.isCanceled() ? "下载已取消" : "下载失败,请稍候再试!");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        listener.onDownloadFailed("下载失败(" + response.code() + ")");
                        return;
                    }
                    apk.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    int reported = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Long arithmetic keeps done*100 from overflowing. With a total of
                            // 2,000,000 bytes, 8,192 bytes give 0 and 20,000 bytes give 1. An
                            // unknown length, where contentLength is -1, leaves progress at 0.
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            // Because reported starts at -1, the first 0 is reported, and each
                            // percent is reported once, so there are at most 101 calls.
                            if (progress != reported) {
                                reported = progress;
                                listener.onDownloading(progress);
                            }
                        }
                    }
                    listener.onDownloadSuccess(apk);
                } catch (IOException e) {
                    // A read or write error, including the one a cancel raises mid-stream, removes
                    // the partial APK before reporting.
                    apk.delete();
                    listener.onDownloadFailed(call.isCanceled() ? "下载已取消" : "下载失败,请稍候再试!");
                }
            }
        });
    }

    public void cancleCall() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}

/*
 * Downloads one file over HTTP on a background thread, writing at a byte offset so that an
 * interrupted transfer can continue from a saved record. download picks the record to use.
 * MyThread then stores a record if the URL has none, requests the missing byte range, writes
 * chunks into a RandomAccessFile and reports progress, completion or failure through the listener.
 * Records are kept by ThreadDAO and keyed by URL: a pause saves the byte count, while clearing or
 * finishing deletes the record. Zipped downloads go to DownDecZip for unpacking instead of
 * reporting success directly.
 */
package com.galdeza.libs.base.down.http;

import android.content.Context;
import android.text.TextUtils;

import com.galdeza.libs.base.down.Constant;
import com.galdeza.libs.base.down.info.DownFileInfo;
import com.galdeza.libs.base.down.widget.DownDecZip;
import com.galdeza.libs.base.down.widget.SpSharePerUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class DownLoadUtil {
    private Context context;
    /* Bytes downloaded so far */
    private int finished = 0;
    /**
     * The download loop polls this after each chunk; setting it saves progress and ends the
     * thread, while isClear instead deletes the record and ends it.
     */
    public boolean isPause = false;
    public boolean isClear = false;
    private ThreadDAO threadDAO;
    private DownFileInfo fileInfo;
    private DownDecZip.InstanListener listener;

    public DownLoadUtil(Context context, DownFileInfo fileInfo, DownDecZip.InstanListener listener) {
        this.context = context;
        this.fileInfo = fileInfo;
        this.listener = listener;
        threadDAO = new ThreadDAOImpl(context);
    }

    /**
     * Starts the download.
     **/
    public void download() {
        // An empty or null URL fails at once with code -1, and no thread is started.
        if (TextUtils.isEmpty(fileInfo.getUrl())) {
            if (listener != null)
                listener.onFail("-1");
        } else {
            // Saved download records for this URL
            List<DownFileInfo> fileInfos = threadDAO.get(fileInfo.getUrl());
            // Only type 1 resumes; any other type, including none, starts from the passed-in info
            // and ignores saved records even when they exist.
            if (TextUtils.isEmpty(fileInfo.getType()) || !fileInfo.getType().equals("1")) {
                MyThread thread = new MyThread(fileInfo);
                thread.start();
            } else {
                // No saved record: start a new download
                if (fileInfos.size() == 0) {
                    MyThread thread = new MyThread(fileInfo);
                    thread.start();
                } else {
                    // Resume from the saved record
                    DownFileInfo fileInfo = fileInfos.get(0);
                    MyThread thread = new MyThread(fileInfo);
                    thread.start();
                }
            }
        }
    }
    /**
     * Download thread.
     */
    class MyThread extends Thread {
        private DownFileInfo info = null;

        public MyThread(DownFileInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            // The record is stored before any network work so that a later pause has a row to
            // update; an existing row for the URL is left unchanged.
            if (!threadDAO.isExits(info.getUrl())) {
                threadDAO.insert(info);
            }
            HttpURLConnection conn = null;
            RandomAccessFile raf = null;
            InputStream inputStream = null;
            try {

                URL url = new URL(info.getUrl());
                conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                conn.setConnectTimeout(3 * 1000);
                conn.setRequestMethod("GET");
                // Request only the part not yet downloaded
                int start = info.getStart() + info.getNow();
                // For example, start 1000 and now 4096 give a header of bytes=5096- followed by
                // the info length.
                conn.setRequestProperty("Range",
                        "bytes=" + (start) + "-" + info.getLength());
                File file = null;
                // Type 3 with a path writes straight to that path. Otherwise the file sits in a
                // per-user folder under the root path and is named img.zip when it must be
                // unzipped.
                if (!TextUtils.isEmpty(info.getType()) && info.getType().equals("3") && !TextUtils.isEmpty(info.getPathName())){
                    file = new File(info.getPathName());
                }else{
                    file = new File(Constant.rootLocalFilePath(context) + "/" + new SpSharePerUtil(context, "strike_user").getString("userId"), info.isNeedZip() ? "img.zip" : info.getPathName());
                }
                // Mode rwd writes file content synchronously to storage on every write, and
                // seeking to the same offset keeps the written bytes aligned with the requested
                // range.
                raf = new RandomAccessFile(file, "rwd");
                raf.seek(start);
                // finished starts from the saved count, so a value stored on pause covers both the
                // earlier bytes and the new ones.
                finished += info.getNow();
                // A 206 reply, or a 200 carrying the whole file when starting at byte 0, is
                // handled; any other code is reported as a failure.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL
                        || (start == 0 && conn.getResponseCode() == HttpURLConnection.HTTP_OK)) {
                    inputStream = conn.getInputStream();
                    byte[] buffer = new byte[4 * 1024];
                    int len = 0;
                    long time = System.currentTimeMillis();
                    while ((len = inputStream.read(buffer)) != -1) {
                        raf.write(buffer, 0, len);
                        finished += len;
                        // Progress is reported after a chunk only once more than half a second has
                        // passed, not after every chunk.
                        if (System.currentTimeMillis() - time > 500) {
                            time = System.currentTimeMillis();
                            // Report progress in percent
                            if (!"2".equals(info.getType()) && !"3".equals(info.getType()) && listener != null) {
                                // Uses the outer fileInfo length, not info; for example 512000 of
                                // 1024000 bytes gives 50. The product is computed as long.
                                if (fileInfo.getLength() > 0) {
                                    info.setNow((int) ((long) finished * 100 / fileInfo.getLength()));
                                    listener.onDownProgress(info);
                                }
                            }
                        }
                        // On pause, save the progress
                        if (isPause) {
                            // Saves the total byte count into the now column, which the next
                            // resume adds to start.
                            threadDAO.update(info.getUrl(), finished);
                            return;
                        } else if (isClear) {
                            threadDAO.delete(info.getUrl());
                            return;
                        }
                    }
                    // The final 100 is sent even when the length is unknown and no progress went
                    // out before it.
                    if (!"2".equals(info.getType()) && !"3".equals(info.getType()) && listener != null) {
                        info.setNow(100);
                        listener.onDownProgress(info);
                    }
                    // The record is deleted before the callbacks, so a later download of this URL
                    // finds no record and starts fresh.
                    threadDAO.delete(info.getUrl());
                    if (!info.isNeedZip()){
                        if (listener != null)
                            listener.onDownSuccess(fileInfo);
                    }else {
                        DownDecZip.upZipFile(file, Constant.rootLocalFilePath(context) + "/" + new SpSharePerUtil(context, "strike_user").getString("userId") + "/", info.getUrl(), context, listener, info.getType());
                    }
                } else {
                    throw new IOException("Unexpected response code " + conn.getResponseCode());
                }
            } catch (Exception e) {
                // Any failure, including a bad response code, reports the outer fileInfo's type as
                // the fail code. Nothing is reported when that type is empty, and the saved record
                // is kept.
                if (fileInfo != null && !TextUtils.isEmpty(fileInfo.getType()) && listener != null) {
                    listener.onFail(fileInfo.getType());
                }
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                try {
                    if (raf != null)
                        raf.close();
                    if (inputStream!=null)
                        inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

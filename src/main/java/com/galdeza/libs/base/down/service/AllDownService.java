/*
 * Runs file downloads as an Android service that clients can both start with intents and bind to.
 * onStartCommand reads an action and a DownFileInfo: type "1" items are queued in fileInfoList and
 * run one at a time, while other types start at once. Each attempt runs a MyThread that resolves
 * the URL, checks the response and pre-sizes the target file, then posts message 0 to mHandle,
 * which builds a DownLoadUtil and calls download(). DownLoadUtil's callbacks and the connectivity
 * receiver update the shared state (info, uriDowing, fileInfoList, downLoadUtil, netPaused) and
 * start the next item. The binder hands out the service and sets the single progress listener.
 */
package com.galdeza.libs.base.down.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.galdeza.libs.base.down.Constant;
import com.galdeza.libs.base.down.http.DownLoadUtil;
import com.galdeza.libs.base.down.info.DownFileInfo;
import com.galdeza.libs.base.down.info.GifPacketModule;
import com.galdeza.libs.base.down.obser.ExpressionShowFragmentEvent;
import com.galdeza.libs.base.down.obser.JiaShenTextObservable;
import com.galdeza.libs.base.down.widget.DownDecZip;
import com.galdeza.libs.base.down.widget.DownFileUtil;
import com.galdeza.libs.base.down.widget.SpSharePerUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllDownService extends Service {

    /**
     * Registered in onCreate and unregistered in onDestroy; MyThread also calls its onReceive
     * directly, so it can run on a worker thread as well as for broadcasts.
     */
    private NetConnectionReceiver netConnectionReceiver;

    public static final String ACTION_UPDATE = "ACTION_UPDATE";
    /**
     * Matched against the intent action in onStartCommand; START and WATI read a DownFileInfo from
     * the "fileUrl" extra.
     */
    public static final String ACTION_START = "ACTION_START";
    public static final String ACTION_STOP = "ACTION_STOP";
    public static final String ACTION_WATI = "ACTION_WATI";
    public static final String ACTION_CLEAR = "ACTION_CLEAR";

    /**
     * Used as the target file name when an item's isNeedZip() is true.
     */
    public static final String ZIP_FILE_NAME = "img.zip";
    public static final String VIDEO_NAME = "video";
    /**
     * Replaced on every message 0, so STOP, CLEAR and the receiver set their flags on whichever
     * instance was built last; it stays null until the first download reaches the handler.
     */
    private DownLoadUtil downLoadUtil = null;


    /**
     * Set through DownloadBinder.setCallBack; every call site checks for null, so events are
     * dropped while no client has set it.
     */
    private OnDownProgressListener downProgressListener;
    /**
     * The item the service treats as current; a null value or a non-"1" type lets the next type
     * "1" start launch at once.
     */
    private DownFileInfo info = null;
    private DownloadBinder binder;
    /**
     * Queue of type "1" items, with no two entries sharing a URL (hasAdd); the finished entry is
     * removed on gif success.
     */
    private List<DownFileInfo> fileInfoList = new ArrayList<>();
    /**
     * URL of the type "1" item handed to DownLoadUtil; used to find which queue entry to drop
     * after a gif success.
     */
    private String uriDowing = "";//当前正在下载
    /**
     * True only while a download is paused because the network dropped, so reconnecting resumes
     * that download and not one the user stopped.
     */
    private boolean netPaused = false;
    /**
     * Built without an explicit Looper, so it runs on the thread that constructs the service;
     * message 0 carries a DownFileInfo already sized by MyThread.
     */
    Handler mHandle = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                DownFileInfo fileInfo = (DownFileInfo) msg.obj;
                if (fileInfo.getType().equals("1")) {
                    uriDowing = fileInfo.getUrl();
                }
                // A new DownLoadUtil per message; the old reference is dropped and later flags
                // only reach the new one.
                downLoadUtil = new DownLoadUtil(AllDownService.this, fileInfo, new DownDecZip.InstanListener() {

                    @Override
                    public void onDownSuccess(DownFileInfo infos) {
                        // Clears info only when the finished item matches it by URL: if info holds
                        // B and A finishes, info stays B.
                        if (info != null && infos.getUrl().equals(info.getUrl())) {
                            info = null;
                        }
                        if (downProgressListener != null) {
                            downProgressListener.onDownSuccess(infos);
                        }
                        if(!TextUtils.isEmpty(infos.getType()) && infos.getType().equals("3")){
                            JiaShenTextObservable.getInstance().updateDownLoadInfo(true,infos.getPathName(),infos.getIndexs(),infos.getUrl());
                        }
                    }

                    @Override
                    public void onFail(String type) {
                        // The failure callback carries only a string, so the report uses info, the
                        // service's current item; with info null the listener receives null.
                        if(info!=null && info.getType()!= null && !TextUtils.isEmpty(info.getType())){
                            if (info.getType().equals("3")) {
                                JiaShenTextObservable.getInstance().updateDownLoadInfo(false,info.getPathName(),info.getIndexs(),info.getUrl());
                            }
                        }
                        if (downProgressListener != null) {
                            downProgressListener.onDownFail(info);
                        }
                        // An empty type string, a recorded uriDowing and a non-empty queue start a
                        // new attempt for the item at the head of fileInfoList; the list itself is
                        // not shortened here.
                        if (type.equals("") && !TextUtils.isEmpty(uriDowing) && fileInfoList.size() > 0) {
                            uriDowing = fileInfoList.get(0).getUrl();
                            info = fileInfoList.get(0);
                            new MyThread(fileInfoList.get(0)).start();
                        }
                    }

                    @Override
                    public void onDownProgress(DownFileInfo info) {
                        if (downProgressListener != null) {
                            downProgressListener.onProgressListener(info);
                        }
                    }

                    @Override
                    public void onDownGifSuccess(GifPacketModule info) {
                        // -1 marks that no queue entry matched uriDowing.
                        int position = -1;
                        if (info == null) return;
                        if (downProgressListener != null) {
                            downProgressListener.onDownGifSuccess(info);
                        }
                        // Sends the packet with event code 1001 on the default EventBus.
                        EventBus.getDefault().post(new ExpressionShowFragmentEvent(1001, info));
                        if (AllDownService.this.info != null && AllDownService.this.info.getType().equals("1")) {
                            AllDownService.this.info = null;
                        }
                        // Keeps the last matching index; since hasAdd keeps URLs unique, at most
                        // one entry can match.
                        for (int i = 0; i < fileInfoList.size(); i++) {
                            if (fileInfoList.get(i).getUrl().equals(uriDowing)) {
                                position = i;
                            }
                        }
                        if (position != -1) {
                            if (fileInfoList.get(position).getUrl().equals(uriDowing)) {
                                fileInfoList.remove(position);
                            }
                        }
                        // Advances the queue: with [A, B, C] and A done, the list becomes [B, C]
                        // and B becomes info, uriDowing and the new thread's item.
                        if (fileInfoList.size() > 0) {
                            uriDowing = fileInfoList.get(0).getUrl();
                            AllDownService.this.info = fileInfoList.get(0);
                            new MyThread(fileInfoList.get(0)).start();
                        }
                    }
                });
                downLoadUtil.download();
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each branch reads the action and, for START and WATI, the "fileUrl" extra.
        if (intent != null && intent.getAction().equals(ACTION_START)) {
            DownFileInfo fileInfo = (DownFileInfo) intent.getSerializableExtra("fileUrl");
            if (!TextUtils.isEmpty(fileInfo.getUrl())) {
                // Non-"1" items skip the queue, start at once and take over info.
                if (!fileInfo.getType().equals("1")) {
                    info = fileInfo;
                    new MyThread(fileInfo).start();
                } else {
                    // Example: with A of type "1" running, starting B only queues it; B runs when
                    // A's gif success advances the queue.
                    if (!TextUtils.isEmpty(fileInfo.getUrl()) && !hasAdd(fileInfo)) {
                        fileInfoList.add(fileInfo);
                    }
                    if (info == null || !info.getType().equals("1")) {
                        info = fileInfo;
                        new MyThread(info).start();
                    }
                }
            }
        } else if (intent != null && intent.getAction().equals(ACTION_STOP)) {
            // Only flags the latest DownLoadUtil; clearing netPaused keeps a later reconnect from
            // restarting it.
            if (downLoadUtil != null) {
                downLoadUtil.isPause = true;
                netPaused = false;
            }
        } else if (intent != null && intent.getAction().equals(ACTION_WATI)) {
            // Only enqueues and never starts a thread; the item runs when the queue advances to
            // it.
            DownFileInfo fileInfo = (DownFileInfo) intent.getSerializableExtra("fileUrl");
            if (!TextUtils.isEmpty(fileInfo.getUrl()) && !TextUtils.isEmpty(fileInfo.getUrl()) && !hasAdd(fileInfo)) {
                fileInfoList.add(fileInfo);
            }
        } else if (intent != null && intent.getAction().equals(ACTION_CLEAR)) {
            if (downLoadUtil != null) {
                // Sets the isClear flag on the latest DownLoadUtil; does nothing before the first
                // download has been built.
                downLoadUtil.isClear = true;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * One thread per attempt; it only probes and prepares the file, then hands off to mHandle.
     */
    class MyThread extends Thread {
        private DownFileInfo fileInfo = null;

        public MyThread(DownFileInfo fileInfo) {
            this.fileInfo = fileInfo;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            RandomAccessFile raf = null;
            try {
                // The resolved URL is written back into fileInfo, the same object held in the
                // queue and in info, so later URL comparisons use it.
                String path = DownFileUtil.resolveRedirect(fileInfo.getUrl());
                fileInfo.setUrl(path);
                URL url = new URL(path);
                conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                conn.setConnectTimeout(3000);
                conn.setRequestMethod("GET");
                // getResponseCode sends the request and waits for the status.
                int code = conn.getResponseCode();
                int len = -1;
                // Only a 200 response with a known positive length goes on. Any other code, or a
                // missing length, fails the item as an error does.
                if (code == HttpURLConnection.HTTP_OK) {
                    len = conn.getContentLength();
                }
                if (len > 0) {
                    File file;
                    // The type check reads this thread's fileInfo. A type "3" item with a path
                    // writes to its own path; anything else goes under the per-user folder.
                    if (!TextUtils.isEmpty(fileInfo.getType()) && fileInfo.getType().equals("3") && !TextUtils.isEmpty(fileInfo.getPathName())) {
                        file = new File(fileInfo.getPathName());
                    } else {
                        // Folder is the root local path plus the "userId" value stored under
                        // "strike_user".
                        File dir = new File(Constant.rootLocalFilePath(AllDownService.this.getBaseContext()) + "/" + new SpSharePerUtil(AllDownService.this.getBaseContext(), "strike_user").getString("userId"));
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        file = new File(dir, fileInfo.isNeedZip() ? AllDownService.ZIP_FILE_NAME : fileInfo.getPathName());
                    }
                    // Opening in "rwd" mode and setting the length pre-allocates the file to the
                    // reported size; the length is also stored on fileInfo for the handler side.
                    raf = new RandomAccessFile(file, "rwd");
                    raf.setLength(len);
                    fileInfo.setLength(len);
                    // Hands off to the handler thread; raf is closed in finally right after this.
                    mHandle.obtainMessage(0, fileInfo).sendToTarget();
                } else {
                    throw new IOException("answer " + code + " without a file length");
                }
            } catch (Exception e) {
                // An unknown host triggers the receiver's own connectivity check; onReceive never
                // reads the intent, so the "fresh" action only fills the parameter.
                if (e instanceof UnknownHostException) {
                    Intent intent = new Intent("fresh");
                    netConnectionReceiver.onReceive(getBaseContext(), intent);
                }
                if (downProgressListener != null) {
                    downProgressListener.onDownFail(fileInfo);
                }
                // Uses fileInfo's type to decide whether to report a type "3" failure, and reports
                // fileInfo's values.
                if(!TextUtils.isEmpty(fileInfo.getType()) && fileInfo.getType().equals("3")){
                    JiaShenTextObservable.getInstance().updateDownLoadInfo(false,fileInfo.getPathName(),fileInfo.getIndexs(),fileInfo.getUrl());
                }
                // The failed item leaves the queue; the next queued item starts, or a later start
                // runs.
                mHandle.post(() -> {
                    fileInfoList.remove(fileInfo);
                    // Advances only if this thread's item is still the current one, compared by
                    // reference; otherwise another item already owns info.
                    if (info == fileInfo) {
                        info = fileInfoList.isEmpty() ? null : fileInfoList.get(0);
                        if (info != null) new MyThread(info).start();
                    }
                });
                e.printStackTrace();
            } finally {
                // Runs on both success and failure paths so neither the connection nor the file
                // handle stays open.
                if (conn != null) {
                    conn.disconnect();
                }
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        // Listens for connectivity changes so downloads pause on loss and resume on reconnect.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netConnectionReceiver = new NetConnectionReceiver();
        registerReceiver(netConnectionReceiver, intentFilter);
        // The one binder instance returned to every client by onBind.
        binder = new DownloadBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(netConnectionReceiver);
    }

    private class NetConnectionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isNetworkAvailable = false;
            //获取手机所有连接管理对象
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                /**获取NetworkInfo 对象 1.WIFI/MOBILE总开关 2. NetworkInfo.State 存储连接状态信息*/
                NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Counts the network as available only if the mobile or wifi network reports
                // connected.
                if ((mobNetInfo != null && mobNetInfo.isConnected()) || (wifiNetInfo != null && wifiNetInfo.isConnected())) {
                    isNetworkAvailable = true;
                }
            }
            if (!isNetworkAvailable) {
                if ((info != null && info.getUrl() != null) && downLoadUtil != null) {
                    // Sets netPaused only if the download was not already paused, so a user stop
                    // stays a user stop.
                    if (!downLoadUtil.isPause) {
                        netPaused = true;
                    }
                    downLoadUtil.isPause = true;
                }
            } else {
                // Resumes only a network-caused pause, by starting a new MyThread for info, which
                // probes again and builds a new DownLoadUtil.
                if ((info != null && info.getUrl() != null) && downLoadUtil != null && downLoadUtil.isPause && netPaused) {
                    netPaused = false;
                    new MyThread(info).start();
                }

            }
        }
    }


    /**
     * Linear scan by URL equality; guards every insert into fileInfoList.
     */
    private boolean hasAdd(DownFileInfo newinfo) {
        for (int i = 0; i < fileInfoList.size(); i++) {
            if (fileInfoList.get(i).getUrl().equals(newinfo.getUrl())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Calls come from DownLoadUtil's callbacks and, for onDownFail, also straight from a MyThread
     * worker thread.
     */
    public interface OnDownProgressListener {
        void onProgressListener(DownFileInfo fileInfo);

        void onDownSuccess(DownFileInfo fileInfo);

        void onDownFail(DownFileInfo fileInfo);

        void onDownGifSuccess(GifPacketModule info);
    }

    public class DownloadBinder extends Binder {

        public AllDownService getService() {
            return AllDownService.this;
        }

        /**
         * Replaces the single listener; passing null stops all callbacks.
         */
        public void setCallBack(OnDownProgressListener callBack) {
            AllDownService.this.downProgressListener = callBack;
        }

    }
}

/*
 * Singleton Observable. updateDownLoadInfo marks it changed and passes the given DownLoadInfo
 * unchanged to each observer on the caller's thread.
 */
package com.galdeza.libs.base.down.obser;

import java.util.Observable;

/**
 * Tells observers that a skin pack was unpacked (or failed), with its folder.
 */
public class NetSkinDownLoadStateObservable extends Observable {
    private static final NetSkinDownLoadStateObservable instance = new NetSkinDownLoadStateObservable();

    public static NetSkinDownLoadStateObservable getInstance() {
        return instance;
    }

    public void updateDownLoadInfo(DownLoadInfo info) {
        setChanged();
        notifyObservers(info);
    }

    /**
     * DownDecZip posts success true with the destination folder once a skin pack is extracted.
     */
    public static class DownLoadInfo {
        public final boolean success;
        public final String path;

        public DownLoadInfo(boolean success, String path) {
            this.success = success;
            this.path = path;
        }
    }
}

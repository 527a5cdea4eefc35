/*
 * Singleton Observable. updateDownLoadInfo packs its four arguments into an immutable
 * DownLoadResult and notifies every observer synchronously on the calling thread.
 */
package com.galdeza.libs.base.down.obser;

import java.util.Observable;

/**
 * Tells observers how a queued download ended; they receive a {@link DownLoadResult}.
 */
public class JiaShenTextObservable extends Observable {
    private static final JiaShenTextObservable instance = new JiaShenTextObservable();

    public static JiaShenTextObservable getInstance() {
        return instance;
    }

    public void updateDownLoadInfo(boolean success, String pathName, int indexs, String url) {
        // notifyObservers does nothing unless the changed flag is set first; the flag is cleared
        // again as observers are notified.
        setChanged();
        notifyObservers(new DownLoadResult(success, pathName, indexs, url));
    }

    public static class DownLoadResult {
        public final boolean success;
        public final String pathName;
        public final int indexs;
        public final String url;

        public DownLoadResult(boolean success, String pathName, int indexs, String url) {
            this.success = success;
            this.pathName = pathName;
            this.indexs = indexs;
            this.url = url;
        }
    }
}

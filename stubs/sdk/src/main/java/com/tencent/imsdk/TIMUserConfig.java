// Stand-in for the Tencent IM SDK v4 API (the served imsdk 5.1.62 needs its native library, which the JVM cannot load): the listeners of a logged-in user.
package com.tencent.imsdk;

public class TIMUserConfig {
    private TIMRefreshListener refreshListener;
    private TIMUserStatusListener userStatusListener;

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /**
     * Kept but never called here, unlike the SDK's force-offline events.
     */
    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
        return this;
    }

    TIMRefreshListener getRefreshListener() {
        return refreshListener;
    }

    TIMUserStatusListener getUserStatusListener() {
        return userStatusListener;
    }
}

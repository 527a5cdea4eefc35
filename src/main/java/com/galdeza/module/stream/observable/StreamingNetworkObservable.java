/*
 * Broadcasts network-status codes to registered observers through one eagerly created shared
 * instance. netStatus wraps the code in a StreamingNetStatus and notifies, and observers compare
 * getNetStatus against the NET_STATUS constants.
 */
package com.galdeza.module.stream.observable;

import java.util.Observable;

/**
 * 网络状态切换推流obj
 */
public class StreamingNetworkObservable extends Observable {
    private static StreamingNetworkObservable instance = new StreamingNetworkObservable();

    /**
     * Codes start at 0x1001: mobile is 0x1001, wifi 0x1002 and disconnect 0x1003.
     */
    public static final int NET_STATUS_MOBILE = 0x1001;
    public static final int NET_STATUS_WIFI = NET_STATUS_MOBILE + 1;
    public static final int NET_STATUS_DISCONNECT = NET_STATUS_MOBILE + 2;

    public static StreamingNetworkObservable getInstance() {
        return instance;
    }

    public void netStatus(int netStatus) {
        this.setChanged();
        this.notifyObservers(new StreamingNetStatus(netStatus));
    }

    /**
     * Non-static inner class, so constructing it needs an enclosing instance, which netStatus
     * supplies.
     */
    public class StreamingNetStatus {
        public StreamingNetStatus(int netStatus) {
            this.netStatus = netStatus;
        }

        public int netStatus;

        public int getNetStatus() {
            return netStatus;
        }

        public void setNetStatus(int netStatus) {
            this.netStatus = netStatus;
        }
    }
}

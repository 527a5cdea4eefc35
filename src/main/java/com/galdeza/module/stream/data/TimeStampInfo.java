package com.galdeza.module.stream.data;

/**
 * The open host's server time, in seconds.
 */
public class TimeStampInfo {
    /**
     * In seconds, so multiply by 1000 before comparing with System.currentTimeMillis().
     */
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}

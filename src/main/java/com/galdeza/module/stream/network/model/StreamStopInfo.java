package com.galdeza.module.stream.network.model;

/**
 * The answer to stopping a live stream: how long it ran.
 */
public class StreamStopInfo {
    /**
     * Text exactly as the server sends it; no unit is fixed here.
     */
    private String duration;

    public String getDuration() {
        return duration;
    }
}

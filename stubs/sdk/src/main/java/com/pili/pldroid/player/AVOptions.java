// Stand-in for PLDroidPlayer's AVOptions (com.pili.pldroid.player, not served): plain stand-in holding the player options.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    public static final String KEY_LIVE_STREAMING = "live-streaming";
    public static final String KEY_MEDIACODEC = "mediacodec";
    public static final String KEY_LOG_LEVEL = "log-level";
    public static final int MEDIA_CODEC_SW_DECODE = 0;

    private final Map<String, Integer> mOptions = new HashMap<>();

    /**
     * Stored only; nothing here reads the options.
     */
    public void setInteger(String key, int value) {
        mOptions.put(key, value);
    }
}

package com.galdeza.libs.util;

import android.util.Log;

import java.util.Map;

/**
 * Usage probe of an SDK feature: the event (sdk, version, event id, optional user, page and
 * extras) goes to the log.
 */
public class ProbeUtil {
    private static final String TAG = "ProbeUtil";

    /**
     * A null userId, page or extras is left out of the line; sdk, version and eventId are always
     * written, even when null.
     */
    public static void probeApp(String sdk, String version, String eventId, String userId, String page, Map<String, String> extras) {
        Log.i(TAG, "sdk=" + sdk + " version=" + version + " event=" + eventId
                + (userId == null ? "" : " user=" + userId)
                + (page == null ? "" : " page=" + page)
                + (extras == null ? "" : " " + extras));
    }
}

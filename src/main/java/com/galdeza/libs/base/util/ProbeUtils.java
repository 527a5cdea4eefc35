/*
 * Reports a video-upload event through ProbeUtil.probeApp with fixed code, version and event
 * identifiers, and null for the last three arguments.
 */
package com.galdeza.libs.base.util;

import com.galdeza.libs.util.ProbeUtil;

public class ProbeUtils {
    private static String SDK_VERSION = "1.0";
    private static String SDK_WJIAJIA = "2010";
    private static String EVENT_ID = "2200";

    public static void probeUploadVideo() {
        ProbeUtil.probeApp(SDK_WJIAJIA, SDK_VERSION, EVENT_ID, null, null, null);
    }
}

// Stand-in for the Sobot customer-service SDK's ZCSobotApi (com.sobot.chat, not served): plain stand-in that keeps its settings and starts nothing; no chat screen opens.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

public class ZCSobotApi {

    private static String sAppKey;
    private static String sPartnerId;
    private static boolean sShowDebug;
    private static boolean sNotificationFlag;

    public static void initSobotSDK(Context context, String appkey, String partnerid) {
        sAppKey = appkey;
        sPartnerId = partnerid;
    }

    public static void checkIMConnected(Context context, String partnerid) {
    }

    public static void setShowDebug(Boolean showDebug) {
        sShowDebug = Boolean.TRUE.equals(showDebug);
    }

    public static void setNotificationFlag(Context context, boolean flag, int smallIcon, int largeIcon) {
        sNotificationFlag = flag;
    }

    /** The customer-service chat cannot be had here: nothing is started. */
    public static void openZCChat(Context context, Information info) {
    }
}

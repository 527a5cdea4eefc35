// Stand-in for the Sobot customer-service SDK's SobotBaseUrl (com.sobot.chat, not served): plain stand-in that keeps the host; nothing connects to it.
package com.sobot.chat.api.apiUtils;

public class SobotBaseUrl {

    private static String sApiHost;

    public static void setApi_Host(String host) {
        sApiHost = host;
    }
}

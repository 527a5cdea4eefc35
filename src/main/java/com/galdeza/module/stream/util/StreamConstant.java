/*
 * Holds one string prefix constant and a static price string that any caller can read or
 * overwrite.
 */
package com.galdeza.module.stream.util;

public class StreamConstant {

    public static final String av_chat_room_is_pre = "AVCR_";


    public static String aPrice;

    public static String getaPrice() {
        return aPrice;
    }

    public static void setaPrice(String aPrice) {
        StreamConstant.aPrice = aPrice;
    }
}

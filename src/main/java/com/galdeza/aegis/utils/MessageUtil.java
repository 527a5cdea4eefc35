/*
 * Turns raw custom-message bytes into a CustomBaseMessageData with Gson, returning null instead of
 * throwing for null, empty or malformed content.
 */
package com.galdeza.aegis.utils;

import com.galdeza.module.im.model.CustomBaseMessageData;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * 获取自定义消息data
 */
public class MessageUtil {

    public static CustomBaseMessageData getCustomData(byte[] content) {
        CustomBaseMessageData data=null;
        if (content != null && content.length > 0) {
            // Uses the platform default charset to decode the bytes.
            String messageStr = new String(content);
            // Checking the syntax first rejects broken text; Gson can still fail on valid JSON of
            // the wrong shape, hence the catch.
            if (MessageUtil.isJson(messageStr)) {//防止json格式错误
                try {
                    data = new Gson().fromJson(messageStr, CustomBaseMessageData.class);
                } catch (JsonParseException e) {
                    data = null;
                }
            }
        }
        return data;
    }

    private static boolean isJson(String json) {
        try {
            new JsonParser().parse(json);//json格式错误时抛出异常
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }
}

/*
 * Extracts the stream's custom payload from Tencent IM messages: the first element, if custom, has
 * its bytes decoded as text, checked as JSON and mapped by Gson to StreamCustomBaseMessageData.
 * Null input, empty data, non-JSON text, Gson parse errors and non-custom elements all yield null.
 * getName separately picks a display name from candidates.
 */
package com.galdeza.module.stream.im.util;

import android.text.TextUtils;

import com.galdeza.module.stream.im.data.StreamCustomBaseMessageData;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

public class StreamMessageUtil {

    public static StreamCustomBaseMessageData getCustomMsgData(byte[] data) {
        if (data == null || data.length <= 0) {
            return null;
        }

        StreamCustomBaseMessageData customBaseMessageData = null;

        // The bytes are decoded with the platform default charset.
        String json = new String(data);
        if (isJson(json)) {
            Gson gson = new Gson();
            try {
                // The text is parsed twice, once by isJson and again here; a JsonParseException in
                // either gives null.
                customBaseMessageData = gson.fromJson(json, StreamCustomBaseMessageData.class);
            } catch (JsonParseException e) {
                customBaseMessageData = null;
            }
        }

        return customBaseMessageData;
    }

    public static StreamCustomBaseMessageData getCustomData(TIMMessage message) {
        if(message == null){
            return null;
        }
        StreamCustomBaseMessageData data;
        // Only the first element is inspected; any later elements are ignored.
        TIMElem timElem = message.getElement(0);
        switch (timElem.getType()){
            case Custom:
                byte[] customData = ((TIMCustomElem) timElem).getData();
                data = getCustomMsgData(customData);
                break;
            default:
                data = null;
                break;
        }
        return data;
    }

    public static boolean isJson(String str){
        try {
            JsonParser parser = new JsonParser();
            parser.parse(str);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }

    /**
     * name1去掉空格后不为空则用name1，否则name2不为空则用name2，都为空时用defaultName
     */
    public static String getName(String defaultName, String name1, String name2) {
        String name;
        // Blankness is tested on a trimmed copy but name1 is returned untrimmed; for example ("d",
        // " ", "") returns "d" and ("d", " a ", "b") returns " a ".
        if (TextUtils.isEmpty(name1 == null ? "" : name1.trim())) {
            name = TextUtils.isEmpty(name2) ? defaultName : name2;
        } else {
            name = name1;
        }

        return name;
    }

}

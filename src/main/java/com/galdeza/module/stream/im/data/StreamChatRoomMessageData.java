/*
 * Holds a chat room text message's kind and its text. The setters do no checking, so a type that
 * is none of the TYPE_ strings, or null, is kept as given.
 */
package com.galdeza.module.stream.im.data;

/**
 * The JSON body of a chat room text message: its kind and its text.
 */
public class StreamChatRoomMessageData {
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_BARRAGE = "barrage";
    public static final String TYPE_LIKE = "like";
    public static final String TYPE_JOIN = "join";
    public static final String TYPE_SHARE = "share";
    public static final String TYPE_NOTICE = "notice";
    public static final String TYPE_SILENCE = "silence";

    /**
     * Meant to be one of the TYPE_ constants above, but nothing here enforces that.
     */
    private String type;
    private String msgBody;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }
}

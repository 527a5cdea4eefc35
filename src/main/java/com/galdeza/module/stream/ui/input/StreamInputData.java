package com.galdeza.module.stream.ui.input;

import com.galdeza.libs.base.arouter.input.InputEventData;

/**
 * An input event of the live chat room's input bar: the shared InputEventData, whose message is
 * the content and whose action is the page that sent it.
 */
public class StreamInputData extends InputEventData {

    public StreamInputData(int type, String toSid, String toName, String message, String currentPage) {
        super(type, toSid, toName, message, currentPage);
    }

    public StreamInputData(int type, String message, String currentPage) {
        super(type, message, currentPage);
    }

    /**
     * The content is carried in the shared message field.
     */
    public String getContent() {
        return getMsg();
    }

    /**
     * The sending page rides in InputEventData's action slot, so both names read the same value.
     */
    public String getCurrentPage() {
        return getAction();
    }
}

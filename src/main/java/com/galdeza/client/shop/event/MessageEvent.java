/*
 * Holds one message string, fixed at construction and returned unchanged.
 */
package com.galdeza.client.shop.event;

/**
 * 文字消息事件，如退款处理后的 "reduce"
 */
public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

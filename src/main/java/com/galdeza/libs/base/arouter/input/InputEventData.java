/*
 * Immutable value describing one input event; the short constructor is for events that have no
 * addressee.
 */
package com.galdeza.libs.base.arouter.input;

/**
 * An input event of InputEventObservable: 1 send, 2 save draft, 3 emoji click, 4 other; the
 * addressee (userId, name) only when replying.
 */
public class InputEventData {
    private final int type;
    private final String userId;
    private final String name;
    private final String msg;
    private final String action;

    public InputEventData(int type, String userId, String name, String msg, String action) {
        this.type = type;
        this.userId = userId;
        this.name = name;
        this.msg = msg;
        this.action = action;
    }

    public InputEventData(int type, String msg, String action) {
        // Addressee fields become empty strings, not null, when there is no addressee.
        this(type, "", "", msg, action);
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }

    public String getAction() {
        return action;
    }
}

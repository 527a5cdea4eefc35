package com.galdeza.module.stream.im.data;

/**
 * The kind of a custom chat room message: 4001 online count, 4002 video status, 4004 alert, 4005
 * share.
 */
public class StreamImCustomBaseMessageData {
    /**
     * Unset, it stays 0, which matches none of the codes listed above.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Immutable EventBus payload pairing an event code with the expression pack it concerns.
 */
package com.galdeza.libs.base.down.obser;

import com.galdeza.libs.base.down.info.GifPacketModule;

/**
 * EventBus event about an expression pack: 1001 added, 1002 deleted.
 */
public class ExpressionShowFragmentEvent {
    private final int event;
    private final GifPacketModule data;

    public ExpressionShowFragmentEvent(int event, GifPacketModule data) {
        this.event = event;
        this.data = data;
    }

    public int getEvent() {
        return event;
    }

    public GifPacketModule getData() {
        return data;
    }
}

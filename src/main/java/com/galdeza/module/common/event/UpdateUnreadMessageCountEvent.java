package com.galdeza.module.common.event;

/**
 * Posted when the unread message count has changed and the badge must be read again.
 */
public class UpdateUnreadMessageCountEvent {
    /**
     * The event has no fields; it is only a signal, so every instance is alike.
     */
    public UpdateUnreadMessageCountEvent() {
    }
}

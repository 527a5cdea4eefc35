/*
 * Shares a single Observable that wraps each (type, payload) pair in a StreamChatRoomStatus and
 * passes it to every registered observer.
 */
package com.galdeza.module.stream.observable;

import java.util.Observable;

/**
 * Passes chat room news to the streaming page: 4097 the viewer count, 4098 the live status.
 */
public class StreamChatRoomObservable extends Observable {
    private static StreamChatRoomObservable instance = new StreamChatRoomObservable();

    public static StreamChatRoomObservable getInstance() {
        return instance;
    }

    public void update(int type, Object obj) {
        // java.util.Observable's notifyObservers does nothing unless the changed flag is set, and
        // it clears the flag afterwards, so this must come first on every call.
        this.setChanged();
        // Observers run synchronously on the caller's thread, in this call.
        this.notifyObservers(new StreamChatRoomStatus(type, obj));
    }

    public class StreamChatRoomStatus {
        private int type;
        private Object object;

        public StreamChatRoomStatus(int type, Object object) {
            this.type = type;
            this.object = object;
        }

        public int getType() {
            return type;
        }

        public Object getObject() {
            return object;
        }
    }
}

package com.galdeza.module.stream.observable;

import java.util.Observable;

/**
 * Tells the live pages what the broadcast does: it started or stopped streaming (a Boolean), an
 * activity is to close (its simple class name), or streaming failed (a Boolean).
 */
public class StreamingStatusObservable extends Observable {
    private static StreamingStatusObservable instance = new StreamingStatusObservable();

    /**
     * 0x2001 = 8193, so the three types are 8193, 8194 and 8195, apart from the chat room's 4097
     * and 4098.
     */
    public static final int TYPE_START_STREAMING = 0x2001;
    public static final int TYPE_STOP_ACTIVITY = TYPE_START_STREAMING + 1;
    public static final int TYPE_STREAMING_ERROR = TYPE_START_STREAMING + 2;

    public static StreamingStatusObservable getInstance() {
        return instance;
    }

    /**
     * Observers are called synchronously on the calling thread, before this returns.
     */
    public void streamingStatus(int type, Object o) {
        // Without setChanged, notifyObservers would skip every observer.
        this.setChanged();
        this.notifyObservers(new StreamingStatus(type, o));
    }

    public class StreamingStatus {
        private int type;
        private Object o;

        public StreamingStatus(int type, Object o) {
            this.type = type;
            this.o = o;
        }

        public int getType() {
            return type;
        }

        public Object getO() {
            return o;
        }
    }
}

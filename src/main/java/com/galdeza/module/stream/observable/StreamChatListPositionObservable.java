/*
 * Passes a list position to all registered observers through one eagerly created shared instance.
 * update boxes the int into an Integer as the notification argument.
 */
package com.galdeza.module.stream.observable;

import java.util.Observable;

/**
 * 列表滚动obj
 */
public class StreamChatListPositionObservable extends Observable {
    private static StreamChatListPositionObservable instance = new StreamChatListPositionObservable();

    public static StreamChatListPositionObservable getInstance() {
        return instance;
    }

    public void update(int position) {
        this.setChanged();
        this.notifyObservers(position);
    }
}

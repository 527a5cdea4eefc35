package com.galdeza.libs.base.observable;

import java.util.Observable;

/**
 * Tells observers about a request to join a group.
 */
public class ApplyGroupObservable extends Observable {
    private static final ApplyGroupObservable instance = new ApplyGroupObservable();

    public static ApplyGroupObservable getInstance() {
        return instance;
    }

    public void update(Object data) {
        // Without setChanged, notifyObservers skips every observer.
        setChanged();
        notifyObservers(data);
    }
}

/*
 * One shared Observable. update sets the changed flag, without which notifyObservers does nothing,
 * then calls each observer on the caller's thread.
 */
package com.galdeza.libs.base.observable.control;

import java.util.Observable;

/**
 * Hands the choice of BottomControlActivity to whoever opened it.
 */
public class BottomControlObservable extends Observable {
    private static final BottomControlObservable instance = new BottomControlObservable();

    public static BottomControlObservable getInstance() {
        return instance;
    }

    public void update(BottomControlInfo info) {
        setChanged();
        notifyObservers(info);
    }
}

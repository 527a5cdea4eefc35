/*
 * Notifies observers of one shared instance with a boxed boolean result; newInstance locks the
 * class on each call and builds the instance only once.
 */
package com.galdeza.libs.base.observable;

import java.util.Observable;

/**
 * 换肤结果 被观察者.
 */
public class SkinChangeObservable extends Observable {


    static SkinChangeObservable instance;

    public static SkinChangeObservable newInstance() {
        synchronized (SkinChangeObservable.class) {
            if (instance == null) {
                instance = new SkinChangeObservable();
            }
        }
        return instance;
    }


    public void update(boolean isSuccess) {
        setChanged();
        notifyObservers(isSuccess);
    }

}

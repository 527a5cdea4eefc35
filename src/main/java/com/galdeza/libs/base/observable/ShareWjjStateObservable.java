/*
 * Broadcasts a boolean outcome, boxed to Boolean, to observers of one shared instance that
 * newInstance creates on its first call and returns on each later one.
 */
package com.galdeza.libs.base.observable;

import java.util.Observable;

/**
 * 分享结果 被观察者.
 */
public class ShareWjjStateObservable extends Observable {


    static ShareWjjStateObservable instance;

    public static ShareWjjStateObservable newInstance() {
        synchronized (ShareWjjStateObservable.class) {
            if (instance == null) {
                instance = new ShareWjjStateObservable();
            }
            return instance;
        }
    }


    public void update(boolean isSuccessed) {
        setChanged();
        notifyObservers(isSuccessed);
    }

}

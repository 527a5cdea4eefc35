/*
 * Forwards a ShareStateInfo to observers of one shared instance; newInstance locks the class on
 * each call and returns the same instance every time.
 */
package com.galdeza.libs.base.observable;

import java.util.Observable;

/**
 * 分享状态 被观察者.
 */
public class ShareStateObservable extends Observable {


    static ShareStateObservable instance;

    public static ShareStateObservable newInstance() {
        synchronized (ShareStateObservable.class){
            if(instance==null){
                instance = new ShareStateObservable();
            }
        }
        return instance;
    }



    public void update(ShareStateInfo shareStateInfo) {
        setChanged();
        notifyObservers(shareStateInfo);
    }

}

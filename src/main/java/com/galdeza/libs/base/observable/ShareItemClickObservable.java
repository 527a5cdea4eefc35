/*
 * Broadcasts a string to observers of one shared instance; newInstance takes the class lock on
 * every call and creates the instance only the first time.
 */
package com.galdeza.libs.base.observable;

import java.util.Observable;

/**
 * 分享 item 点击 被观察者.
 */
public class ShareItemClickObservable extends Observable {


    static ShareItemClickObservable instance;
    public static ShareItemClickObservable newInstance() {
        synchronized (ShareItemClickObservable.class){
            if(instance==null){
                instance = new ShareItemClickObservable();
            }
        }
        return instance;
    }



    public void update(String string) {
        setChanged();
        notifyObservers(string);
    }
}

/*
 * Broadcasts web share results: update hands a WebShareInfo holding type and result strings to
 * each observer of a singleton that getInstance creates under the class lock.
 */
package com.galdeza.libs.base.observable;

import java.util.Observable;

/**
 * 网页分享结果 被观察者.
 */
public class WebShareObservable extends Observable {


    private static WebShareObservable instance;

    /**
     * 单例
     */
    public static WebShareObservable getInstance() {
        synchronized (WebShareObservable.class) {
            if (instance == null) {
                instance = new WebShareObservable();
            }
        }
        return instance;
    }

    public void update(WebShareInfo shareResultState) {
        setChanged();
        notifyObservers(shareResultState);
    }


    /**
     * The fields are package-private with no accessors, so code outside this package cannot read
     * them directly.
     */
    public static class WebShareInfo {

        String type;
        String result;

        public WebShareInfo(String type, String result) {
            this.type = type;
            this.result = result;
        }
    }
}

/*
 * Broadcasts location address strings to registered observers through one lazily created shared
 * instance.
 */
package com.galdeza.libs.base.arouter.location;

import com.galdeza.libs.base.observable.ApplyGroupObservable;

import java.util.Observable;

public class BaiDuLocationObservable extends Observable {

    private static BaiDuLocationObservable instance;

    public static BaiDuLocationObservable getInstance() {
        if (instance == null) {
            synchronized (ApplyGroupObservable.class) {
                if (instance == null) {
                    instance = new BaiDuLocationObservable();
                }
            }
        }
        return instance;
    }


    /**
     * 通知观察者更新信息
     * @param address
     */
    public void updateLocation(String address) {
        // Observable.notifyObservers does nothing unless setChanged was called first, so this
        // order is needed for observers to receive the address.
        setChanged();
        notifyObservers(address);
    }

}

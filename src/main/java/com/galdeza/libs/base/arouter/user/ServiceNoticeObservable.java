/*
 * Holds one eagerly created Observable that broadcasts a notice count. updateNoticeCount marks it
 * changed and passes the int, boxed as an Integer, to each observer as the update argument.
 */
package com.galdeza.libs.base.arouter.user;

import java.util.Observable;

public class ServiceNoticeObservable extends Observable {

    private static ServiceNoticeObservable instance = new ServiceNoticeObservable();

    public static ServiceNoticeObservable getInstance() {
        return instance;
    }

    public void updateNoticeCount(int count) {
        setChanged();
        notifyObservers(count);
    }
}

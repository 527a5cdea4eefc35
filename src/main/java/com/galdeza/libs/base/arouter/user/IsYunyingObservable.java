/*
 * Holds one eagerly created, app-wide Observable. update() calls setChanged first, because
 * notifyObservers sends nothing otherwise, and then notifies each observer with no argument.
 */
package com.galdeza.libs.base.arouter.user;

import java.util.Observable;

public class IsYunyingObservable extends Observable {

    private static IsYunyingObservable instance = new IsYunyingObservable();

    public static IsYunyingObservable getInstance() {
        return instance;
    }

    public void update() {
        setChanged();
        notifyObservers();
    }
}

/*
 * Broadcasts status strings from one eagerly created, process-wide instance, which sets its
 * changed flag and then pushes each string to its registered observers.
 */
package com.galdeza.libs.base.observable;

import java.util.Observable;

public class CommunityRepairObservable extends Observable {

    private static CommunityRepairObservable instance = new CommunityRepairObservable();

    public static CommunityRepairObservable getInstance() {
        return instance;
    }

    public void updateRepairOrderStatus(String orderStatus) {
        setChanged();
        notifyObservers(orderStatus);
    }

}

/*
 * Sends a notification that carries no data: modifySuccess sets the changed flag and notifies each
 * observer of the lazily created, double-checked singleton with a null argument.
 */
package com.galdeza.libs.base.observable;

import java.util.Observable;

public class ModifyPaySecretObservable extends Observable{


    private static volatile ModifyPaySecretObservable instance;

    public static ModifyPaySecretObservable getInstance(){
        if(instance == null){
            synchronized (ModifyPaySecretObservable.class){
                if(instance == null){
                    instance = new ModifyPaySecretObservable();
                }
            }
        }
        return instance;
    }

    public void modifySuccess(){
        setChanged();
        notifyObservers();
    }

}

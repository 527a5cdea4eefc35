/*
 * Provides one lazily created Observable for user-info changes, whose update() notifies observers
 * with no argument. A static helper resolves GaldeZaUserService through ARouter by its PATH and
 * asks it to reload user info.
 */
package com.galdeza.libs.base.arouter.user;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Observable;

public class UserInfoChangeObservable extends Observable {

    private static UserInfoChangeObservable instance;

    public static UserInfoChangeObservable getInstance() {
        // Every call takes the class lock, even after the instance exists, so the instance is only
        // ever created once.
        synchronized (UserInfoChangeObservable.class) {
            if (instance == null) {
                instance = new UserInfoChangeObservable();
            }
        }
        return instance;
    }

    public void update() {
        setChanged();
        notifyObservers();
    }


    /**
     * Skips the reload when navigation yields no GaldeZaUserService.
     */
    public static void syncAccount(Context context) {
        GaldeZaUserService userService = (GaldeZaUserService) ARouter.getInstance().build(GaldeZaUserService.PATH).navigation(context);
        if (userService != null) {
            userService.reloadUserInfo(context);
        }
    }

}

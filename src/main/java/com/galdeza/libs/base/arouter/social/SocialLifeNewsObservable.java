/*
 * Process-wide Observable with two signals: a new-message notice that passes a null argument, and
 * an upload result that carries a Boolean.
 */
package com.galdeza.libs.base.arouter.social;

import java.util.Observable;

public class SocialLifeNewsObservable extends Observable {
    private static SocialLifeNewsObservable instance = new SocialLifeNewsObservable();

    public static SocialLifeNewsObservable getInstance() {
        return instance;
    }

    public void updateMomentNewMsg() {
        setChanged();
        // Observers get null as the argument, which sets this signal apart from updateMoment.
        notifyObservers();
    }

    /**
     * 朋友圈上传以后的状态返回
     * @param isSuccess 是否上传成功
     */
    public void updateMoment(Boolean isSuccess) {
        setChanged();
        // The Boolean is boxed, so a null from the caller reaches observers unchanged.
        notifyObservers(isSuccess);
    }
}

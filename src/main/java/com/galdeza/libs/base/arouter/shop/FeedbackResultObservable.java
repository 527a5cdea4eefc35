/*
 * Process-wide Observable that broadcasts a feedback message string to its observers; one
 * instance, created eagerly, is shared through getInstance.
 */
package com.galdeza.libs.base.arouter.shop;

import java.util.Observable;

public class FeedbackResultObservable extends Observable {
    private static FeedbackResultObservable instance = new FeedbackResultObservable();

    public static FeedbackResultObservable getInstance() {
        return instance;
    }

    public void updateFeedbackState(String message) {
        // java.util.Observable skips notification unless setChanged runs first.
        setChanged();
        notifyObservers(message);
    }
}

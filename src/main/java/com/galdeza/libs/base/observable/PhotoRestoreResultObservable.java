/*
 * Publishes a content id to observers whenever photoRestoreFinish is called, wrapped in a
 * PhotoRestoreResult. A single shared instance is created lazily under double-checked locking on
 * the class.
 */
package com.galdeza.libs.base.observable;

import java.util.Observable;

/**
 * 修复照片 修复结果Observable, 订阅结果频道得到修复完成的result
 */

public class PhotoRestoreResultObservable extends Observable {

    private static PhotoRestoreResultObservable instance;

    public static PhotoRestoreResultObservable getInstance() {
        if (instance == null) {
            synchronized (PhotoRestoreResultObservable.class) {
                if (instance == null) {
                    instance = new PhotoRestoreResultObservable();
                }
            }
        }
        return instance;
    }

    public void photoRestoreFinish(String contentId) {
        // The changed flag must be set before notifying, or Observable skips the observers; each
        // call builds a new result object.
        setChanged();
        notifyObservers(new PhotoRestoreResult(contentId));
    }


    public static class PhotoRestoreResult {
        private String contentId;

        public PhotoRestoreResult(String contentId) {
            this.contentId = contentId;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }
    }

}

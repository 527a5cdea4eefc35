/*
 * Broadcasts changes to a topic notice's read state through one lazily created Observable.
 * changeTopicNoticeReadStatus wraps the home id, timestamp and read flag in a new TopicNotice,
 * marks the observable changed and hands that object to each registered observer as its update
 * argument.
 */
package com.galdeza.libs.base.arouter.user;

import java.util.Observable;

public class TopicNoticeReadStatusObservable extends Observable {

    private static volatile TopicNoticeReadStatusObservable instance;

    /**
     * This uses double-checked locking. Because the field is volatile, the unlocked first check
     * can only see a fully built instance. The second check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static TopicNoticeReadStatusObservable getInstance() {
        if (instance == null) {
            synchronized (TopicNoticeReadStatusObservable.class) {
                if (instance == null) {
                    instance = new TopicNoticeReadStatusObservable();
                }
            }
        }
        return instance;
    }

    public void changeTopicNoticeReadStatus(String homeId, long ts, boolean hasRead) {
        setChanged();
        notifyObservers(new TopicNotice(homeId, ts, hasRead));
    }

    /**
     * This is a mutable value object built once per broadcast, so any observer that calls its
     * setters changes the copy the remaining observers receive.
     */
    public static class TopicNotice {
        private String homeId;
        private long ts;
        private boolean hasRead;

        public TopicNotice(String homeId, long ts, boolean hasRead) {
            this.homeId = homeId;
            this.ts = ts;
            this.hasRead = hasRead;
        }

        public String getHomeId() {
            return homeId;
        }

        public void setHomeId(String homeId) {
            this.homeId = homeId;
        }

        public long getTs() {
            return ts;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }

        public boolean isHasRead() {
            return hasRead;
        }

        public void setHasRead(boolean hasRead) {
            this.hasRead = hasRead;
        }
    }
}

/*
 * Broadcasts live-list changes to registered observers through one shared instance; each change is
 * a LiveListStatus carrying an action code and an activity id. The caller builds the status
 * object, and updateStatus passes that same reference to every observer. An observer that modifies
 * it therefore changes what later observers see.
 */
package com.galdeza.module.stream.observable;

import java.util.Observable;

public class UpdateLiveListObservable extends Observable {
    private static UpdateLiveListObservable instance=new UpdateLiveListObservable();

    /**
     * Action codes run 0 to 4 in this order: cancel, reupload, create, start stream, stop stream.
     * LiveListStatus.type holds one of them.
     */
    public static final int LIVE_LIST_STATUS_CANCEL = 0;
    public static final int LIVE_LIST_STATUS_REUPLOAD = 1;
    public static final int LIVE_LIST_STATUS_CREATE = 2;
    public static final int LIVE_LIST_STATUS_START_STREAM = 3;
    public static final int LIVE_LIST_STATUS_STOP_STREAM = 4;

    public static UpdateLiveListObservable getInstance() {
        return instance;
    }

    public void updateStatus(LiveListStatus status) {
        this.setChanged();
        this.notifyObservers(status);
    }

    public static class LiveListStatus{
        private int type;
        private String activityId;

        /**
         * Leaves type at 0, which equals LIVE_LIST_STATUS_CANCEL, and activityId null until the
         * setters are called.
         */
        public LiveListStatus() {
        }

        public LiveListStatus(int type, String activityId) {
            this.type = type;
            this.activityId = activityId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }
    }
}

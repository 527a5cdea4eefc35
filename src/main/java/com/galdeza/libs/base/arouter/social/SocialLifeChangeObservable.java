/*
 * Process-wide Observable that tells observers a moment was deleted or uploaded. Each call wraps
 * the kind of change and the item id in a MomentItemChange and notifies observers on the calling
 * thread before returning.
 */
package com.galdeza.libs.base.arouter.social;

import java.util.Observable;

public class SocialLifeChangeObservable extends Observable {
    private static SocialLifeChangeObservable instance = new SocialLifeChangeObservable();

    public static SocialLifeChangeObservable getInstance() {
        return instance;
    }


    /**
     * Type code in MomentItemChange for deletions; observers compare getType against it.
     */
    public static final int delete = 1;

    /**
     * Type code for uploads; these changes carry a null item id.
     */
    public static final int upload = 2;

    /**
     * Payload given to observers as the notifyObservers argument.
     */
    public static class MomentItemChange {
        private int type;
        private String itemId;

        public MomentItemChange(int type, String itemId) {
            this.type = type;
            this.itemId = itemId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }
    }

    public void deleteMoment(String itemId) {
        // Without setChanged, notifyObservers would reach no observer.
        setChanged();
        notifyObservers(new MomentItemChange(delete, itemId));
    }


    public void uploadMoment() {
        setChanged();
        // An upload has no item id, so observers reading getItemId must allow for null.
        notifyObservers(new MomentItemChange(upload, null));
    }
}

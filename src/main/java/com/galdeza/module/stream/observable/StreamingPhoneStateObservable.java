/*
 * Broadcasts phone-state codes to registered observers through one shared instance. phoneState
 * wraps the code in a StreamingPhoneState and notifies, and observers compare getPhoneState with
 * PHONE_STATE_RINGING (0x1001) or PHONE_STATE_IDLE (0x1002).
 */
package com.galdeza.module.stream.observable;

import java.util.Observable;

public class StreamingPhoneStateObservable extends Observable {
    public static StreamingPhoneStateObservable instance = new StreamingPhoneStateObservable();

    public static final int PHONE_STATE_RINGING = 0x1001;
    public static final int PHONE_STATE_IDLE = PHONE_STATE_RINGING + 1;


    public static StreamingPhoneStateObservable getInstance() {
        return instance;
    }

    /**
     * setChanged must come first, since notifyObservers skips all observers while the changed flag
     * is clear.
     */
    public void phoneState(int phoneState) {
        this.setChanged();
        this.notifyObservers(new StreamingPhoneState(phoneState));
    }

    public class StreamingPhoneState{

        public StreamingPhoneState(int phoneState) {
            this.phoneState = phoneState;
        }

        private int phoneState;

        public int getPhoneState() {
            return phoneState;
        }

        public void setPhoneState(int phoneState) {
            this.phoneState = phoneState;
        }
    }
}

/*
 * Broadcasts group and member change events to every registered java.util.Observable observer
 * through one process-wide instance. A caller invokes update with an event type code and up to
 * three untyped payloads. The instance marks itself changed and passes an UpdateStatus wrapping
 * those values to each observer's update method. Observers read getType to decide how to cast the
 * data fields.
 */
package com.galdeza.module.stream.observable;

import java.util.Observable;

//* 腾讯聊天高级接口obj
public class ChatRoomGroupAssistantObservable extends Observable {
    /**
     * Event type codes start at 0x1001 and rise by one each, so type_newMembersData is 0x1007.
     * Observers compare UpdateStatus.getType against these.
     */
    public static final int type_onMemberJoin = 0x1001;
    public static final int type_onMemberQuit = type_onMemberJoin + 1;
    public static final int type_onMemberUpdate = type_onMemberJoin + 2;
    public static final int type_onGroupAdd = type_onMemberJoin + 3;
    public static final int type_onGroupDelete = type_onMemberJoin + 4;
    public static final int type_onGroupUpdate = type_onMemberJoin + 5;
    public static final int type_newMembersData = type_onMemberJoin + 6;

    public static class UpdateStatus {
        private int type;
        private Object data;
        private Object data2;
        private Object data3;

        public UpdateStatus(int type, Object data, Object data2, Object data3) {
            super();
            this.type = type;
            this.data = data;
            this.data2 = data2;
            this.data3 = data3;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public Object getData2() {
            return data2;
        }

        public void setData2(Object data2) {
            this.data2 = data2;
        }

        public Object getData3() {
            return data3;
        }

        public void setData3(Object data3) {
            this.data3 = data3;
        }

    }

    private static volatile ChatRoomGroupAssistantObservable instance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance. The second check inside the lock stops two threads that both saw null from
     * each creating one.
     */
    public static ChatRoomGroupAssistantObservable getInstance() {
        if (instance == null) {
            synchronized (ChatRoomGroupAssistantObservable.class) {
                if (instance == null) {
                    instance = new ChatRoomGroupAssistantObservable();
                }
            }
        }
        return instance;
    }

    public void update(int type, Object data, Object data2, Object data3) {
        // notifyObservers does nothing unless setChanged was called first, so the flag is set on
        // each call; Observable clears it again while notifying.
        setChanged();
        notifyObservers(new UpdateStatus(type, data, data2, data3));
    }

}

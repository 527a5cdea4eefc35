/*
 * Relays an IM reconnect signal through the default EventBus: callbacks register there, and
 * reconnect() posts an empty IMConnectState to each registered subscriber.
 */
package com.galdeza.libs.base.recevier;

import org.greenrobot.eventbus.EventBus;

public class IMReconnectReceive {

    public static class IMConnectState {
    }

    public interface IMReconnectCallback {
        void onIMReconnectEvent(IMConnectState state);
    }

    public static void register(IMReconnectCallback callback) {
        // EventBus throws when one object is registered twice, so an already registered callback
        // is left as it is.
        if (EventBus.getDefault().isRegistered(callback)) {
            return;
        }
        EventBus.getDefault().register(callback);
    }

    public static void unregister(IMReconnectCallback callback) {
        EventBus.getDefault().unregister(callback);
    }

    public static void reconnect() {
        EventBus.getDefault().post(new IMConnectState());
    }
}

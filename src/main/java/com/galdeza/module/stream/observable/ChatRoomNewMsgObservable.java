/*
 * Relays each new chat message to registered observers through one eagerly created shared
 * instance. updateChatRoomMsg marks the state changed and passes the TIMMessage itself as the
 * notification argument.
 */
package com.galdeza.module.stream.observable;

import com.tencent.imsdk.TIMMessage;

import java.util.Observable;

/**
 * 获取腾讯聊天新消息obj
 */

public class ChatRoomNewMsgObservable extends Observable {
    private static ChatRoomNewMsgObservable instance = new ChatRoomNewMsgObservable();

    public static ChatRoomNewMsgObservable getInstance() {
        return instance;
    }

    public void updateChatRoomMsg(TIMMessage message) {
        this.setChanged();
        this.notifyObservers(message);
    }
}

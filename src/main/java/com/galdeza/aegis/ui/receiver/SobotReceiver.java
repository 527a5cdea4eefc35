/*
 * Handles two broadcast actions: the unread-count broadcast passes its "noReadCount" extra (0 when
 * absent) to the shared notice observable, and the notification-click broadcast opens the chat
 * screen through SobotUtil. Any other action is ignored.
 */
package com.galdeza.aegis.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdeza.aegis.utils.SobotUtil;
import com.galdeza.libs.base.arouter.user.ServiceNoticeObservable;

/**
 * 智齿 接受消息的广播
 */
public class SobotReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int count = intent.getIntExtra("noReadCount", 0);
        String content = intent.getStringExtra("content");
        if ("sobot_unreadCountBrocast".equals(intent.getAction())) {
            ServiceNoticeObservable.getInstance().updateNoticeCount(count);
        } else if ("sobot_notification_click".equals(intent.getAction())) {
            SobotUtil.jumpSobotChat(context);
        }
    }
}

// Stand-in for TUIKit's entry point (TUIKit for IMSDK 4.x was never published): keeps the config and hooks the served IMSDK v4 API.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIKit {

    private static Context sAppContext;
    private static TUIKitConfigs sConfigs;
    private static final List<IMEventListener> sIMEventListeners = new CopyOnWriteArrayList<>();

    /**
     * Keeps the configs, starts the IM SDK with their SDK config and forwards its user-status,
     * refresh and message events to the registered {@link IMEventListener}s.
     */
    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        sAppContext = context.getApplicationContext();
        sConfigs = configs;
        if (configs.getSdkConfig() == null) {
            configs.setSdkConfig(new TIMSdkConfig(sdkAppID));
        }
        TIMManager manager = TIMManager.getInstance();
        // A user config only means something to a started SDK.
        if (manager.init(sAppContext, configs.getSdkConfig())) {
            TIMUserConfig userConfig = new TIMUserConfig();
            userConfig.setUserStatusListener(new TIMUserStatusListener() {
                @Override
                public void onForceOffline() {
                    for (IMEventListener l : sIMEventListeners) {
                        l.onForceOffline();
                    }
                }

                // onUserSigExpired is dropped here and never reaches the IMEventListeners, unlike
                // TUIKit, whose IMEventListener has an onUserSigExpired that it passes this event
                // on to.
                @Override
                public void onUserSigExpired() {
                }
            });
            userConfig.setRefreshListener(new TIMRefreshListener() {
                @Override
                public void onRefresh() {
                }

                @Override
                public void onRefreshConversation(List<TIMConversation> conversations) {
                    for (IMEventListener l : sIMEventListeners) {
                        l.onRefreshConversation(conversations);
                    }
                }
            });
            manager.setUserConfig(userConfig);
        }
        manager.addMessageListener(new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                for (TIMMessage msg : msgs) {
                    for (int i = 0; i < msg.getElementCount(); i++) {
                        TIMElem elem = msg.getElement(i);
                        if (elem instanceof TIMGroupTipsElem) {
                            for (IMEventListener l : sIMEventListeners) {
                                l.onGroupTipsEvent((TIMGroupTipsElem) elem);
                            }
                        }
                    }
                }
                for (IMEventListener l : sIMEventListeners) {
                    l.onNewMessages(msgs);
                }
                // Other message listeners still receive the messages.
                return false;
            }
        });
    }

    public static TUIKitConfigs getConfigs() {
        if (sConfigs == null) {
            sConfigs = new TUIKitConfigs();
        }
        return sConfigs;
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !sIMEventListeners.contains(listener)) {
            sIMEventListeners.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        sIMEventListeners.remove(listener);
    }
}

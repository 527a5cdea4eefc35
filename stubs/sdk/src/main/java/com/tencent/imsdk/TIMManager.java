// Stand-in for the Tencent IM SDK v4 API (the served imsdk 5.1.62 needs its native library, which the JVM cannot load): the login, the conversations in memory, and the messages the IM server delivers (fetched once a second).
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Conversations and messages are kept only in memory and are cleared on every login and logout,
 * and new messages come by polling rather than by the SDK's pushed delivery. The SDK keeps
 * messages on the device across sessions, and its calls return at once instead of blocking until
 * the server answers.
 */
public class TIMManager {
    /** How often the logged-in SDK asks the IM server for new messages. */
    static final long SYNC_MILLIS = 1000;
    static final int NOT_LOGGED_IN = 6014;
    static final int INVALID_PARAMS = 6017;

    private static final TIMManager instance = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private TIMUserConfig userConfig;
    private Handler handler;
    private String loginUser = "";
    private String userSig = "";
    private long lastSeq;
    /** Changes with every login and logout, so the sync of an earlier login stops. */
    private int session;

    public static TIMManager getInstance() {
        return instance;
    }

    /** Starts the SDK: a new process has no login, conversations or listeners. */
    public boolean init(Context context, TIMSdkConfig config) {
        // The context and the app id in config are ignored here, and init always returns true,
        // while the SDK sets itself up for that app id.
        messageListeners.clear();
        userConfig = null;
        endSession();
        handler = new Handler(Looper.getMainLooper());
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** Logs in at the IM server with the user's id and signature and loads the user's messages. */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            fail(callBack, INVALID_PARAMS, "identifier and userSig are required");
            return;
        }
        try {
            ImLink.call("/login", "identifier", identifier, "usersig", userSig);
        } catch (ImLink.ImError e) {
            fail(callBack, e.code, e.getMessage());
            return;
        }
        endSession();
        loginUser = identifier;
        this.userSig = userSig;
        sync(false);
        final int current = session;
        handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (current != session) return;
                sync(true);
                handler().postDelayed(this, SYNC_MILLIS);
            }
        }, SYNC_MILLIS);
        if (callBack != null) {
            handler().post(callBack::onSuccess);
        }
        refreshed(new ArrayList<>(conversations.values()));
    }

    public void logout(TIMCallBack callBack) {
        // Nothing is sent to the server here; the login is only forgotten on this device, whereas
        // the SDK also logs out at the server.
        endSession();
        if (callBack != null) handler().post(callBack::onSuccess);
    }

    /** The logged-in user's id, "" when nobody is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    /** The conversations that hold messages. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation conversation : conversations.values()) {
            if (!conversation.messages.isEmpty()) list.add(conversation);
        }
        return list;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /** Forgets a conversation and its messages on this device. */
    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        conversations.remove(type + "/" + peer);
        return true;
    }

    void send(final TIMConversation conversation, final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        if (loginUser.isEmpty()) {
            fail(callBack, NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (msg.getElementCount() == 0) {
            fail(callBack, INVALID_PARAMS, "the message has no element");
            return;
        }
        JSONObject answer;
        try {
            answer = ImLink.call("/send", "identifier", loginUser, "usersig", userSig, "to", conversation.getPeer(),
                    "type", conversation.getType().name(), "elems", msg.elemsJson());
        } catch (ImLink.ImError e) {
            fail(callBack, e.code, e.getMessage());
            return;
        }
        msg.seq = answer.optLong("seq");
        msg.time = answer.optLong("time");
        msg.sender = loginUser;
        msg.read = true;
        add(conversation, msg);
        answer(callBack, msg);
        List<TIMConversation> changed = new ArrayList<>();
        changed.add(conversation);
        refreshed(changed);
    }

    void markRead(TIMConversation conversation, TIMCallBack callBack) {
        if (loginUser.isEmpty()) {
            fail(callBack, NOT_LOGGED_IN, "not logged in");
            return;
        }
        try {
            ImLink.call("/read", "identifier", loginUser, "usersig", userSig, "peer", conversation.getPeer(),
                    "type", conversation.getType().name());
        } catch (ImLink.ImError e) {
            fail(callBack, e.code, e.getMessage());
            return;
        }
        for (TIMMessage message : conversation.messages) message.read = true;
        if (callBack != null) handler().post(callBack::onSuccess);
        List<TIMConversation> changed = new ArrayList<>();
        changed.add(conversation);
        refreshed(changed);
    }

    /** Takes the messages the IM server has for the user since the last sync; tells the listeners when asked. */
    private void sync(boolean notify) {
        JSONArray messages;
        try {
            messages = ImLink.call("/sync", "identifier", loginUser, "usersig", userSig, "after", String.valueOf(lastSeq))
                    .optJSONArray("messages");
        } catch (ImLink.ImError e) {
            return;
        }
        List<TIMMessage> arrived = new ArrayList<>();
        Set<TIMConversation> changed = new LinkedHashSet<>();
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject json = messages.optJSONObject(i);
            JSONObject profile = json.optJSONObject("fromProfile");
            if (profile != null) TIMFriendshipManager.getInstance().remember(TIMFriendshipManager.profile(profile));
            TIMMessage message = TIMMessage.fromJson(json);
            lastSeq = Math.max(lastSeq, message.seq);
            boolean group = "Group".equals(json.optString("type"));
            String peer = group ? json.optString("to") : (loginUser.equals(message.sender) ? json.optString("to") : message.sender);
            TIMConversation conversation = getConversation(group ? TIMConversationType.Group : TIMConversationType.C2C, peer);
            if (add(conversation, message)) {
                arrived.add(message);
                changed.add(conversation);
            }
        }
        if (notify && !arrived.isEmpty()) {
            for (TIMMessageListener listener : messageListeners) {
                if (listener.onNewMessages(arrived)) break;
            }
            refreshed(new ArrayList<>(changed));
        }
    }

    /** Adds a message to its conversation unless it is there already; false when it was. */
    private boolean add(TIMConversation conversation, TIMMessage message) {
        for (TIMMessage known : conversation.messages) {
            if (known == message || (message.seq != 0 && known.seq == message.seq)) return false;
        }
        message.conversation = conversation;
        conversation.messages.add(message);
        return true;
    }

    private void refreshed(List<TIMConversation> changed) {
        TIMRefreshListener listener = userConfig == null ? null : userConfig.getRefreshListener();
        if (listener != null && !changed.isEmpty()) listener.onRefreshConversation(changed);
    }

    private void endSession() {
        session++;
        loginUser = "";
        userSig = "";
        lastSeq = 0;
        conversations.clear();
    }

    String userSig() {
        return userSig;
    }

    Handler handler() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    /** Hands a value to a callback on the main thread, as the SDK does. */
    <T> void answer(final TIMValueCallBack<T> callBack, final T value) {
        if (callBack != null) handler().post(() -> callBack.onSuccess(value));
    }

    void fail(final Object callBack, final int code, final String desc) {
        if (callBack instanceof TIMCallBack) handler().post(() -> ((TIMCallBack) callBack).onError(code, desc));
        if (callBack instanceof TIMValueCallBack) handler().post(() -> ((TIMValueCallBack<?>) callBack).onError(code, desc));
    }
}

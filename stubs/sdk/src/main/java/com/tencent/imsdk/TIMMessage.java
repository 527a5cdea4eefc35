// Stand-in for the Tencent IM SDK v4 API (the served imsdk 5.1.62 needs its native library, which the JVM cannot load): a message: its elements, sender, time and conversation.
package com.tencent.imsdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only text, custom and group-tip elements exist here, and elemsJson writes only the text of a
 * text element and the data of a custom one. The SDK's messages can also carry other kinds, such
 * as images and sound.
 */
public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    long seq;
    String sender = "";
    long time = System.currentTimeMillis() / 1000;
    boolean read;
    TIMConversation conversation;

    /** Adds an element; 0 when added, 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elems.add(elem);
        return 0;
    }

    /** The element at i, or null when there is none. */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public int getElementCount() {
        return elems.size();
    }

    /** True for a message of the logged-in user (and for one built here and not sent yet). */
    public boolean isSelf() {
        return sender.isEmpty() || sender.equals(TIMManager.getInstance().getLoginUser());
    }

    public String getSender() {
        return sender.isEmpty() ? TIMManager.getInstance().getLoginUser() : sender;
    }

    public String getSenderNickname() {
        TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(getSender());
        return profile == null ? null : profile.getNickName();
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return time;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public void getSenderProfile(final TIMValueCallBack<TIMUserProfile> callBack) {
        TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(getSender()), false,
                new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError(code, desc);
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> profiles) {
                        callBack.onSuccess(profiles.get(0));
                    }
                });
    }

    /** The elements as the IM server keeps them: [{"type":"Text","text":..}, {"type":"Custom","data":..}]. */
    String elemsJson() {
        JSONArray array = new JSONArray();
        try {
            for (TIMElem elem : elems) {
                JSONObject item = new JSONObject().put("type", elem.getType().name());
                if (elem instanceof TIMTextElem) item.put("text", ((TIMTextElem) elem).getText());
                if (elem instanceof TIMCustomElem) item.put("data", new String(((TIMCustomElem) elem).getData(), StandardCharsets.UTF_8));
                array.put(item);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array.toString();
    }

    /** A message as the IM server hands it out. */
    static TIMMessage fromJson(JSONObject json) {
        TIMMessage message = new TIMMessage();
        message.seq = json.optLong("seq");
        message.sender = json.optString("from");
        message.time = json.optLong("time");
        message.read = json.optBoolean("read");
        JSONArray elems = json.optJSONArray("elems");
        for (int i = 0; elems != null && i < elems.length(); i++) {
            JSONObject item = elems.optJSONObject(i);
            String type = item.optString("type");
            // An element whose type is none of these three is skipped when a message is read, so
            // it never reaches the app.
            if ("Text".equals(type)) {
                TIMTextElem text = new TIMTextElem();
                text.setText(item.optString("text"));
                message.addElement(text);
            } else if ("Custom".equals(type)) {
                TIMCustomElem custom = new TIMCustomElem();
                custom.setData(item.optString("data").getBytes(StandardCharsets.UTF_8));
                message.addElement(custom);
            } else if ("GroupTips".equals(type)) {
                TIMGroupTipsElem tips = new TIMGroupTipsElem(TIMGroupTipsType.valueOf(item.optString("tipsType", "Invalid")),
                        item.optString("groupId"));
                tips.getUserList().addAll(ImLink.strings(item.optJSONArray("users")));
                JSONArray profiles = item.optJSONArray("profiles");
                for (int p = 0; profiles != null && p < profiles.length(); p++) {
                    TIMUserProfile profile = TIMFriendshipManager.profile(profiles.optJSONObject(p));
                    tips.getChangedUserInfo().put(profile.getIdentifier(), profile);
                }
                message.addElement(tips);
            }
        }
        return message;
    }
}

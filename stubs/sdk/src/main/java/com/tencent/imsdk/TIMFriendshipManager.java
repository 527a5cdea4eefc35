// Stand-in for the Tencent IM SDK v4 API (the served imsdk 5.1.62 needs its native library, which the JVM cannot load): profiles and the friend list, asked of the IM server.
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMFriend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Profiles are kept only in this process's memory, and each request blocks its caller until the
 * server answers, unlike the SDK, whose calls return at once and answer through the callback
 * later.
 */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** The profiles of the users; from memory unless forceUpdate or some are not known yet. */
    public void getUsersProfile(List<String> users, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        TIMManager manager = TIMManager.getInstance();
        List<TIMUserProfile> out = new ArrayList<>();
        for (String user : users) {
            TIMUserProfile known = profiles.get(user);
            if (known == null || forceUpdate) {
                out = null;
                break;
            }
            out.add(known);
        }
        if (out == null) {
            out = new ArrayList<>();
            try {
                JSONArray answer = ImLink.call("/profiles", "ids", String.join(",", users)).optJSONArray("profiles");
                for (int i = 0; answer != null && i < answer.length(); i++) {
                    TIMUserProfile profile = profile(answer.optJSONObject(i));
                    remember(profile);
                    out.add(profile);
                }
            } catch (ImLink.ImError e) {
                manager.fail(callBack, e.code, e.getMessage());
                return;
            }
        }
        manager.answer(callBack, out);
    }

    /** A profile known on this device, or null. */
    public TIMUserProfile queryUserProfile(String identifier) {
        return profiles.get(identifier);
    }

    /** The logged-in user's friends. */
    public void getFriendList(TIMValueCallBack<List<TIMFriend>> callBack) {
        TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginUser().isEmpty()) {
            manager.fail(callBack, TIMManager.NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMFriend> friends = new ArrayList<>();
        try {
            JSONArray answer = ImLink.call("/friends", "identifier", manager.getLoginUser(), "usersig", manager.userSig())
                    .optJSONArray("friends");
            for (int i = 0; answer != null && i < answer.length(); i++) {
                JSONObject friend = answer.optJSONObject(i);
                TIMUserProfile profile = profile(friend.optJSONObject("profile"));
                remember(profile);
                friends.add(new TIMFriend(friend.optString("identifier"), friend.optString("remark"), profile));
            }
        } catch (ImLink.ImError e) {
            manager.fail(callBack, e.code, e.getMessage());
            return;
        }
        manager.answer(callBack, friends);
    }

    /** Changes a friend's fields; the stand-in knows "Tag_SNS_IM_Remark". */
    public void modifyFriend(String identifier, HashMap<String, Object> values, final TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginUser().isEmpty()) {
            manager.fail(callBack, TIMManager.NOT_LOGGED_IN, "not logged in");
            return;
        }
        // Keys other than the remark are ignored here, while the SDK can also change other friend
        // fields.
        Object remark = values.get("Tag_SNS_IM_Remark");
        if (remark == null) {
            manager.fail(callBack, TIMManager.INVALID_PARAMS, "no field to change");
            return;
        }
        try {
            ImLink.call("/friend/remark", "identifier", manager.getLoginUser(), "usersig", manager.userSig(),
                    "friend", identifier, "remark", String.valueOf(remark));
        } catch (ImLink.ImError e) {
            manager.fail(callBack, e.code, e.getMessage());
            return;
        }
        if (callBack != null) manager.handler().post(callBack::onSuccess);
    }

    void remember(TIMUserProfile profile) {
        profiles.put(profile.getIdentifier(), profile);
    }

    static TIMUserProfile profile(JSONObject json) {
        return new TIMUserProfile(json.optString("identifier"), json.optString("nickName"), json.optString("faceUrl"));
    }
}

// Stand-in for the Tencent IM SDK v4 API (the served imsdk 5.1.62 needs its native library, which the JVM cannot load): joining and leaving groups (the live rooms) at the IM server.
package com.tencent.imsdk;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Each call blocks its caller until the server answers, unlike the SDK's asynchronous calls.
 */
public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        // The reason is dropped here, while the SDK sends it with the join request.
        member("/group/join", groupId, callBack);
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        member("/group/quit", groupId, callBack);
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        TIMManager manager = TIMManager.getInstance();
        List<TIMGroupMemberInfo> members = new ArrayList<>();
        try {
            JSONArray answer = ImLink.call("/group/members", "identifier", manager.getLoginUser(), "usersig", manager.userSig(),
                    "group", groupId).optJSONArray("members");
            for (String user : ImLink.strings(answer)) members.add(new TIMGroupMemberInfo(user));
        } catch (ImLink.ImError e) {
            manager.fail(callBack, e.code, e.getMessage());
            return;
        }
        manager.answer(callBack, members);
    }

    private void member(String path, String groupId, TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginUser().isEmpty()) {
            manager.fail(callBack, TIMManager.NOT_LOGGED_IN, "not logged in");
            return;
        }
        try {
            ImLink.call(path, "identifier", manager.getLoginUser(), "usersig", manager.userSig(), "group", groupId);
        } catch (ImLink.ImError e) {
            manager.fail(callBack, e.code, e.getMessage());
            return;
        }
        if (callBack != null) manager.handler().post(callBack::onSuccess);
    }
}

// Server stand-in for the Tencent IM server behind the IM SDK stand-in (host imsdk.example): logins, messages, read marks, friends, profiles, groups, and the hook that delivers a message to a user.
package com.galdeza.stubs.server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Form POSTs; answers {"ErrorCode": 0 | code, "ErrorInfo": text, ...}. A user is an IM id; a
 * merchant logs in with the im_id and im_token (the user signature) of its merchants row, the one
 * isSellerNew hands the app. Messages are rows of im_messages, numbered by their id (the sequence
 * the SDK syncs from): from, to (a user or a group), type C2C or Group, time in seconds, read,
 * elems [{type Text, text} | {type Custom, data} | {type GroupTips, ...}].
 */
final class ImServer extends Area {
    static final int INVALID_SIG = 70003;
    static final int BAD_PARAMS = 10004;
    static final int NOT_MEMBER = 10007;

    ImServer(Store store) {
        super(store);
        on("/login", r -> me(r) == null ? error(INVALID_SIG, "invalid identifier or usersig") : Answer.json(200, ok()));
        on("/sync", this::sync);
        on("/send", this::send);
        on("/read", this::read);
        on("/profiles", this::profiles);
        on("/friends", this::friends);
        on("/friend/remark", this::remark);
        on("/group/join", this::join);
        on("/group/quit", this::quit);
        on("/group/members", this::members);
        on("/deliver", this::deliver);
    }

    /** The IM id of a request's valid identifier and usersig, or null. */
    private String me(Request r) {
        String id = r.required("identifier");
        Map<String, Object> merchant = store.find("merchants", "im_id", id);
        // The usersig is only compared as text with the im_token of a merchants row, so only
        // merchants can sign in here; Tencent IM instead checks a UserSig as a signature that has
        // an expiry time.
        return merchant != null && Store.str(merchant, "im_token").equals(r.param("usersig")) ? id : null;
    }

    private Answer sync(Request r) {
        String me = me(r);
        if (me == null) return error(INVALID_SIG, "invalid identifier or usersig");
        long after = number(r.param("after"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> message : store.table("im_messages")) {
            if (number(Store.str(message, "id")) <= after) continue;
            String to = Store.str(message, "to");
            boolean group = "Group".equals(Store.str(message, "type"));
            if (group ? !isMember(to, me) : !me.equals(to) && !me.equals(Store.str(message, "from"))) continue;
            Map<String, Object> item = new LinkedHashMap<>(message);
            item.put("seq", number(Store.str(message, "id")));
            item.put("time", number(Store.str(message, "time")));
            // live rooms keep no unread count
            item.put("read", group || Boolean.TRUE.equals(message.get("read")));
            item.put("fromProfile", profile(Store.str(message, "from")));
            out.add(item);
        }
        Map<String, Object> answer = ok();
        answer.put("messages", out);
        return Answer.json(200, answer);
    }

    private Answer send(Request r) {
        String me = me(r);
        if (me == null) return error(INVALID_SIG, "invalid identifier or usersig");
        String to = r.required("to");
        String type = "Group".equals(r.param("type")) ? "Group" : "C2C";
        List<Map<String, Object>> elems = elems(r.param("elems"));
        if (to == null || elems == null || elems.isEmpty()) return error(BAD_PARAMS, "to and elems are required");
        if ("Group".equals(type) && !isMember(to, me)) return error(NOT_MEMBER, "not a member of " + to);
        return stored(add(me, to, type, elems));
    }

    /** Marks the messages of a peer to the user read. */
    private Answer read(Request r) {
        String me = me(r);
        if (me == null) return error(INVALID_SIG, "invalid identifier or usersig");
        String peer = r.param("peer");
        for (Map<String, Object> message : store.table("im_messages")) {
            if (me.equals(Store.str(message, "to")) && Store.str(message, "from").equals(peer)) message.put("read", true);
        }
        return Answer.json(200, ok());
    }

    private Answer profiles(Request r) {
        List<Object> out = new ArrayList<>();
        String ids = r.param("ids");
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            if (!id.trim().isEmpty()) out.add(profile(id.trim()));
        }
        Map<String, Object> answer = ok();
        answer.put("profiles", out);
        return Answer.json(200, answer);
    }

    private Answer friends(Request r) {
        String me = me(r);
        if (me == null) return error(INVALID_SIG, "invalid identifier or usersig");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> friend : store.all("im_friends", "owner", me)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("identifier", Store.str(friend, "friend"));
            item.put("remark", Store.str(friend, "remark"));
            item.put("profile", profile(Store.str(friend, "friend")));
            out.add(item);
        }
        Map<String, Object> answer = ok();
        answer.put("friends", out);
        return Answer.json(200, answer);
    }

    private Answer remark(Request r) {
        String me = me(r);
        if (me == null) return error(INVALID_SIG, "invalid identifier or usersig");
        String friend = r.param("friend");
        for (Map<String, Object> row : store.all("im_friends", "owner", me)) {
            if (Store.str(row, "friend").equals(friend)) {
                row.put("remark", r.param("remark") == null ? "" : r.param("remark"));
                return Answer.json(200, ok());
            }
        }
        return error(BAD_PARAMS, friend + " is not a friend");
    }

    /** Joins a group (a live room is made on its first join) and tells the group in a Join tip. */
    private Answer join(Request r) {
        String me = me(r);
        if (me == null) return error(INVALID_SIG, "invalid identifier or usersig");
        String group = r.required("group");
        if (group == null) return error(BAD_PARAMS, "group is required");
        if (!isMember(group, me)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("group", group);
            row.put("user", me);
            store.insert("im_members", row);
            Map<String, Object> tips = new LinkedHashMap<>();
            tips.put("type", "GroupTips");
            tips.put("tipsType", "Join");
            tips.put("groupId", group);
            tips.put("users", Arrays.asList(me));
            tips.put("profiles", Arrays.asList(profile(me)));
            add(me, group, "Group", new ArrayList<>(Arrays.asList(tips)));
        }
        return Answer.json(200, ok());
    }

    private Answer quit(Request r) {
        String me = me(r);
        if (me == null) return error(INVALID_SIG, "invalid identifier or usersig");
        String group = r.param("group");
        boolean removed = store.table("im_members").removeIf(row -> Store.str(row, "group").equals(group) && Store.str(row, "user").equals(me));
        return removed ? Answer.json(200, ok()) : error(NOT_MEMBER, "not a member of " + group);
    }

    private Answer members(Request r) {
        String me = me(r);
        if (me == null) return error(INVALID_SIG, "invalid identifier or usersig");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> row : store.all("im_members", "group", r.param("group"))) out.add(Store.str(row, "user"));
        Map<String, Object> answer = ok();
        answer.put("members", out);
        return Answer.json(200, answer);
    }

    /**
     * The hook by which the other side speaks (a customer, a system account): from, to, and a
     * text or a custom message's data (JSON), optionally type=Group. No signature: only tests and
     * the stand-in itself call it.
     */
    private Answer deliver(Request r) {
        String from = r.required("from");
        String to = r.required("to");
        Map<String, Object> elem = new LinkedHashMap<>();
        if (r.param("data") != null) {
            elem.put("type", "Custom");
            elem.put("data", r.param("data"));
        } else if (r.param("text") != null) {
            elem.put("type", "Text");
            elem.put("text", r.param("text"));
        }
        if (from == null || to == null || elem.isEmpty()) return error(BAD_PARAMS, "from, to and text or data are required");
        return stored(add(from, to, "Group".equals(r.param("type")) ? "Group" : "C2C", new ArrayList<>(Arrays.asList(elem))));
    }

    private Map<String, Object> add(String from, String to, String type, List<Map<String, Object>> elems) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("from", from);
        row.put("to", to);
        row.put("type", type);
        row.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        row.put("read", false);
        row.put("elems", elems);
        return store.insert("im_messages", row);
    }

    private static Answer stored(Map<String, Object> row) {
        Map<String, Object> answer = ok();
        answer.put("seq", number(Store.str(row, "id")));
        answer.put("time", number(Store.str(row, "time")));
        return Answer.json(200, answer);
    }

    /** A user's profile: a seeded im_profiles row, else a merchant's title and logo, else just the id. */
    private Map<String, Object> profile(String id) {
        Map<String, Object> seeded = store.find("im_profiles", "identifier", id);
        if (seeded != null) return Store.pick(seeded, "identifier", "nickName", "faceUrl");
        Map<String, Object> merchant = store.find("merchants", "im_id", id);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("identifier", id);
        out.put("nickName", Store.str(merchant, "title"));
        out.put("faceUrl", Store.str(merchant, "logo"));
        return out;
    }

    private boolean isMember(String group, String user) {
        for (Map<String, Object> row : store.all("im_members", "group", group)) {
            if (Store.str(row, "user").equals(user)) return true;
        }
        return false;
    }

    private static List<Map<String, Object>> elems(String json) {
        try {
            return Answer.GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() {}.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static long number(String value) {
        try {
            return (long) Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Map<String, Object> ok() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ErrorCode", 0);
        answer.put("ErrorInfo", "");
        return answer;
    }

    private static Answer error(int code, String info) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ErrorCode", code);
        answer.put("ErrorInfo", info);
        return Answer.json(200, answer);
    }
}

// Server stand-in for the live-streaming hosts (bc, open, cms and api .vendor.example with their test hosts): shops, types, applications, start, stop, state checks.
package com.galdeza.stubs.server;

import java.nio.charset.StandardCharsets;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Parameters come in the query string, signed: "sign" is the MD5 (hex) of every other parameter,
 * sorted by name, as k=v joined by '&'. Answers are the StreamBaseInfo envelope {code, msg, data},
 * code "0" for success. A live stream is a row of "lives": reviewStatus 1 approved, 2 under review,
 * 3 rejected; liveStatus 0 not started, 1 live, 4 ended.
 */
final class Live extends Area {
    static final String BAD_SIGN = "40001";
    static final String BAD_PARAMS = "40002";
    static final String NOT_FOUND = "40004";
    static final long HOUR = 3600_000L;

    /** The area that had the main backend's host before: its paths go on being answered there. */
    private final Area next;

    Live(Store store, Area next) {
        super(store);
        this.next = next;
        on("/api/v1/shopLiveList", this::list);
        on("/open/api2/timestamp", signed(r -> ok(timestamp())));
        on("/bokong/store/spInfo", signed(r -> ok(sps(r.param("merchantsId")))));
        on("/contentApi/liveTypeList", signed(r -> ok(store.table("live_types"))));
        on("/contentApi/createShopActivity", signed(this::create));
        on("/contentApi/cancelShopLive", signed(this::cancel));
        on("/open/api2/live_epg/startActivity", signed(this::start));
        on("/bokong/start/activity", signed(this::start));
        on("/open/api2/live_epg/stopActivity", signed(this::stop));
        on("/bokong/stop/activity", signed(this::stop));
        on("/Daren/live/checkLiveState.action", signed(this::check));
    }

    @Override
    public Answer handle(Request request) {
        Answer answer = super.handle(request);
        return answer.status == 404 && next != null ? next.handle(request) : answer;
    }

    /**
     * The main backend's list of a shop's streams (CMSBaseResp): type "1" the approved ones, "2"
     * those under review or rejected; newest start first, page_size a page.
     */
    private Answer list(Request r) {
        String merchantsId = r.required("merchants_id");
        if (merchantsId == null) return Answer.cms(400, "缺少参数 merchants_id", null);
        boolean approved = !"2".equals(r.param("type"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> live : store.all("lives", "merchants_id", merchantsId)) {
            if ("1".equals(Store.str(live, "reviewStatus")) == approved) rows.add(live);
        }
        rows.sort((a, b) -> Long.compare(number(Store.str(b, "beginTime")), number(Store.str(a, "beginTime"))));
        int size = (int) Math.max(1, number(r.param("page_size")));
        int from = (int) Math.max(0, (number(r.param("page")) - 1) * size);
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> live : rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))) {
            Map<String, Object> item = Store.pick(live, "activityId", "activityName", "coverImgUrl", "duration", "tags", "goods",
                    "spId", "spName", "shareUrl", "beginTime", "endTime", "liveStatus", "reviewStatus", "show");
            Map<String, Object> sp = null;
            for (Map<String, Object> row : store.all("live_sps", "merchants_id", merchantsId)) {
                if (Store.str(row, "spId").equals(Store.str(live, "spId"))) sp = row;
            }
            if ("1".equals(Store.str(live, "reviewStatus"))) item.put("liveBean", liveBean(live, sp));
            page.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (!page.isEmpty()) data.put("list", page);
        return Answer.cms(0, "success", data);
    }

    private Endpoint signed(Endpoint endpoint) {
        return r -> valid(r.query) ? endpoint.answer(r) : error(BAD_SIGN, "签名错误");
    }

    /** The check the app's SignEncryptInterceptor makes possible. */
    static boolean valid(Map<String, String> params) {
        String sign = params.get("sign");
        if (sign == null || !params.containsKey("timestamp")) return false;
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey().equals("sign")) continue;
            if (plain.length() > 0) plain.append('&');
            plain.append(e.getKey()).append('=').append(e.getValue());
        }
        return sign.equals(md5(plain.toString()));
    }

    private Map<String, Object> timestamp() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("timestamp", System.currentTimeMillis() / 1000);
        return data;
    }

    private List<Map<String, Object>> sps(String merchantsId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> sp : store.all("live_sps", "merchants_id", merchantsId)) out.add(Store.pick(sp, "spId", "spName"));
        return out;
    }

    /**
     * A new application, or a rejected one sent again (activityId set): a test stream (isTest 1)
     * is approved at once and answered with where to push; any other waits for review.
     */
    private Answer create(Request r) {
        String merchantsId = r.required("merchantsId");
        String title = r.required("activityName");
        String cover = r.required("coverImgUrl");
        String spId = r.required("spId");
        String duration = r.required("duration");
        long begin = number(r.param("beginTime"));
        if (merchantsId == null || title == null || cover == null || spId == null || duration == null || r.required("tags") == null) {
            return error(BAD_PARAMS, "缺少参数");
        }
        if (begin <= System.currentTimeMillis()) return error(BAD_PARAMS, "开始时间不能早于当前时间");
        Map<String, Object> sp = null;
        for (Map<String, Object> row : store.all("live_sps", "merchants_id", merchantsId)) {
            if (spId.equals(Store.str(row, "spId"))) sp = row;
        }
        if (sp == null) return error(BAD_PARAMS, "所属机构不存在");
        Map<String, Object> live = store.find("lives", "activityId", r.required("activityId"));
        if (live != null && !merchantsId.equals(Store.str(live, "merchants_id"))) return error(NOT_FOUND, "直播不存在");
        if (live == null) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("merchants_id", merchantsId);
            live = store.insert("lives", row);
            live.put("activityId", "L" + Store.str(live, "id"));
            live.put("chatRoomId", "AVCR_L" + Store.str(live, "id"));
        }
        boolean test = "1".equals(r.param("isTest"));
        live.put("activityName", title);
        live.put("coverImgUrl", cover);
        live.put("spId", spId);
        live.put("spName", Store.str(sp, "spName"));
        live.put("tags", r.param("tags"));
        live.put("goods", goods(r.param("goods")));
        live.put("beginTime", String.valueOf(begin));
        live.put("endTime", String.valueOf(begin + number(duration) * HOUR));
        live.put("duration", duration);
        live.put("show", "1".equals(r.param("show")));
        live.put("isTest", test ? "1" : "0");
        live.put("reviewStatus", test ? "1" : "2");
        live.put("liveStatus", "0");
        live.put("shareUrl", "https://portal.example/live/" + Store.str(live, "activityId"));
        return ok(liveBean(live, sp));
    }

    /** The goods of the application as the list item carries them: JSON text of the shop's goods rows. */
    private String goods(String ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (id.trim().isEmpty()) continue;
                Map<String, Object> item = store.find("goods", "id", id.trim());
                Map<String, Object> entry = Store.pick(item, "title", "price", "ads");
                entry.put("id", id.trim());
                entry.put("img", Store.str(item, "simg"));
                entry.put("shop_id", Store.str(item, "shopid"));
                out.add(entry);
            }
        }
        return Answer.GSON.toJson(out);
    }

    /** An application under review or a stream not yet started is withdrawn. */
    private Answer cancel(Request r) {
        Map<String, Object> live = own(r);
        if (live == null) return error(NOT_FOUND, "直播不存在");
        if (!"2".equals(Store.str(live, "reviewStatus")) && !"0".equals(Store.str(live, "liveStatus"))) {
            return error(BAD_PARAMS, "直播已开始，不能取消");
        }
        store.table("lives").remove(live);
        return ok(null);
    }

    private Answer start(Request r) {
        Map<String, Object> live = store.find("lives", "activityId", r.required("activityId"));
        if (live == null) return error(NOT_FOUND, "直播不存在");
        if (!"1".equals(Store.str(live, "reviewStatus"))) return error(BAD_PARAMS, "直播未通过审核");
        if ("4".equals(Store.str(live, "liveStatus"))) return error(BAD_PARAMS, "直播已结束");
        if (!"1".equals(Store.str(live, "liveStatus"))) live.put("startedAt", String.valueOf(System.currentTimeMillis()));
        live.put("liveStatus", "1");
        return ok(null);
    }

    /** Ends a running stream; duration is in seconds (a second stop, from the other host, gives the same). */
    private Answer stop(Request r) {
        Map<String, Object> live = store.find("lives", "activityId", r.required("activityId"));
        if (live == null) return error(NOT_FOUND, "直播不存在");
        if ("1".equals(Store.str(live, "liveStatus"))) {
            live.put("liveStatus", "4");
            live.put("liveSeconds", String.valueOf((System.currentTimeMillis() - number(Store.str(live, "startedAt"))) / 1000));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("duration", Store.str(live, "liveSeconds").isEmpty() ? "0" : Store.str(live, "liveSeconds"));
        return ok(data);
    }

    /** The periodic check of a running stream: counted on the row, answered with its live status. */
    private Answer check(Request r) {
        Map<String, Object> live = store.find("lives", "activityId", r.required("liveId"));
        if (live == null) return error(NOT_FOUND, "直播不存在");
        live.put("checks", String.valueOf(number(Store.str(live, "checks")) + 1));
        return ok(Store.pick(live, "liveStatus"));
    }

    private Map<String, Object> own(Request r) {
        Map<String, Object> live = store.find("lives", "activityId", r.required("activityId"));
        return live != null && Store.str(live, "merchants_id").equals(r.param("merchantsId")) ? live : null;
    }

    /** Where and for which shop a stream is pushed: the list item's liveBean, the create answer. */
    static Map<String, Object> liveBean(Map<String, Object> live, Map<String, Object> sp) {
        Map<String, Object> bean = Store.pick(live, "activityId", "chatRoomId", "spId", "spName");
        bean.put("streamLocation", "rtmp://pili-publish.example/live/" + Store.str(live, "activityId"));
        bean.put("spIcon", Store.str(sp, "spIcon"));
        bean.put("fansNum", Store.str(sp, "fansNum"));
        bean.put("appLiveNotice", "欢迎来到直播间，请文明发言");
        bean.put("spLiveNotice", Store.str(sp, "notice"));
        bean.put("chatRoomNum", Store.str(live, "chatRoomId"));
        return bean;
    }

    static long number(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Answer ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", "0");
        reply.put("msg", "success");
        if (data != null) reply.put("data", data);
        return Answer.json(200, reply);
    }

    private static Answer error(String code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return Answer.json(200, reply);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Server stand-in for the restaurant's orders on the main backend: dashboards, the order's states, verifying a customer's code.
package com.galdeza.stubs.server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The table repast_orders (seed key) holds a store's orders. delivery is "1" take-out, "2" dine-in
 * or booking, "3" pick-up; state "1" unpaid, "2" cancelled, "3" new (paid, waiting to be taken),
 * "4" being prepared (take-out: user_id "0" until a rider is assigned), "5" on its way / ready to
 * pick up, "10" a dine-in order taken, "9" delivered or picked up and waiting for the customer's
 * confirmation, "11" done (verified by the customer's code), "7" refunded. A seed order carries
 * "age", the seconds since it was placed; its times are set from it the first time it is read.
 * Each state call moves an order one step and refuses an order in another state; a verified order
 * can't be verified again. Paths this area does not know go on to the area registered before it.
 */
final class RepastOrderArea extends Area {
    static final int BAD_REQUEST = 400;
    static final int NO_ORDER = 401;
    static final int CONFIRM_PICKUP = 402;
    static final int PAGE = 20;
    /** A booking is verified without asking only from this many seconds before its time. */
    static final long EARLY = 30 * 60;
    private static final String[][] DELIVERIES = {{"1", "外卖"}, {"2", "堂食"}, {"3", "自取"}};
    private static final String[][] STATES = {{"3", "待接单"}, {"4", "备餐中"}, {"5", "配送中/待取餐"}, {"10", "待就餐"},
            {"9", "待确认"}, {"11", "已完成"}, {"7", "已退款"}, {"2", "已取消"}};

    private final Area next;

    RepastOrderArea(Store store, Area next) {
        super(store);
        this.next = next;
        on("/api/v1/getOrderState", r -> Answer.base(orderStates()));
        on("/api/v1/getOrderTotalInfo", this::totalInfo);
        on("/api/v1/getTodayFoodsOrdersDelivery", this::dayOrders);
        on("/api/v1/getTodayFoodsOrderCountDelivery", this::foodCounts);
        on("/api/v1/getFoodsOrderDetailByTypeDelivery", this::foodCountsByDelivery);
        on("/api/v1/getMonthFoodsOrder", this::monthOrders);
        on("/api/v1/getOrderDetailBak", this::detail);
        on("/api/v1/foodsReceipt", r -> move(r, "receipt_time", "3", null));
        on("/api/v1/shopOrderTaking", r -> move(r, "uid", "receipt_time", "3", null));
        on("/api/v1/foodsRider", r -> move(r, "rider_time", "4", "1"));
        on("/api/v1/foodsDelivery", r -> move(r, "sendtime", "4", "1"));
        on("/api/v1/foodsService", r -> move(r, "confirm_time", "5", "1"));
        on("/api/v1/foodsMealsComplete", r -> move(r, "sendtime", "4", "3"));
        on("/api/v1/foodsTakeMeals", r -> move(r, "confirm_time", "5", "3"));
        on("/api/v1/validateOrder", this::validate);
        on("/api/v1/getStoreCoupon", this::coupons);
        on("/api/v1/viewStoreCoupon", r -> {
            Map<String, Object> c = store.find("repast_coupons", "id", r.required("id"));
            return c == null ? Answer.baseError(BAD_REQUEST, "满减券不存在") : Answer.base(coupon(c));
        });
        on("/api/v1/changeCouponState", this::changeCouponState);
        on("/api/v1/editStoreCoupon", this::editCoupon);
        on("/api/v1/readStoreConfig", r -> Answer.base(Store.pick(store.find("repast_config_remarks", "kind", "config"), "simg", "cont")));
        on("/api/v1/readConfigRemark", r -> Answer.base(Store.pick(store.find("repast_config_remarks", "kind", "remark"), "simg", "cont")));
        on("/api/v1/foodsComplainList", this::complaints);
        on("/api/v1/foodsComplainDetail", this::complaint);
    }

    @Override
    public Answer handle(Request request) {
        Answer answer = super.handle(request);
        return answer.status == 404 && next != null ? next.handle(request) : answer;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The orders of a store, their times set from their age on first reading; within the first
     * half hour of a day the ages shrink in step, so that the seed's orders stay today's.
     */
    private static List<Map<String, Object>> orders(Store store, String storeId) {
        List<Map<String, Object>> rows = store.all("repast_orders", "store_id", storeId);
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        long sinceMidnight = now() - midnight.getTimeInMillis() / 1000;
        for (Map<String, Object> row : rows) {
            if (Store.str(row, "addtime").isEmpty()) {
                long age = Long.parseLong(Store.str(row, "age"));
                long added = now() - (sinceMidnight < 1800 ? age * sinceMidnight / 1800 : age);
                row.put("addtime", String.valueOf(added));
                row.put("buytime", String.valueOf(added + 60));
                String in = Store.str(row, "select_in");
                row.put("select_time", in.isEmpty() ? "0" : String.valueOf(now() + Long.parseLong(in)));
                for (String t : new String[]{"receipt_time", "rider_time", "sendtime", "confirm_time"}) {
                    if (row.containsKey(t)) row.put(t, String.valueOf(added + 120));
                }
            }
        }
        rows.sort(Comparator.comparingLong((Map<String, Object> m) -> Long.parseLong(Store.str(m, "addtime"))).reversed());
        return rows;
    }

    private static String day(String seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(seconds) * 1000));
    }

    private static boolean paid(Map<String, Object> o) {
        String s = Store.str(o, "state");
        return !"1".equals(s) && !"2".equals(s);
    }

    static BigDecimal money(Map<String, Object> o) {
        return new BigDecimal(Store.str(o, "price").isEmpty() ? "0" : Store.str(o, "price"));
    }

    /** The orders placed on a day (yyyy-MM-dd) or in a month (yyyy-MM). */
    private static List<Map<String, Object>> within(Store store, String storeId, String period) {
        String pattern = period.length() == 7 ? "yyyy-MM" : "yyyy-MM-dd";
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : orders(store, storeId)) {
            if (period.equals(day(Store.str(o, "addtime"), pattern))) out.add(o);
        }
        return out;
    }

    private static String today() {
        return day(String.valueOf(now()), "yyyy-MM-dd");
    }

    private Map<String, Object> orderStates() {
        List<Map<String, Object>> states = new ArrayList<>();
        states.add(option("", "全部"));
        for (String[] s : STATES) states.add(option(s[0], s[1]));
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> all = option("", "全部");
        all.put("data", states);
        list.add(all);
        for (String[] d : DELIVERIES) {
            Map<String, Object> kind = option(d[0], d[1]);
            kind.put("data", states);
            list.add(kind);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    private static Map<String, Object> option(String id, String title) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("title", title);
        return m;
    }

    private Answer totalInfo(Request r) {
        String storeId = r.required("storeId"), period = r.required("dateStr");
        if (storeId == null || period == null) return Answer.baseError(BAD_REQUEST, "缺少参数");
        int orders = 0, dishes = 0, closed = 0;
        BigDecimal sum = BigDecimal.ZERO, closedSum = BigDecimal.ZERO, refunded = BigDecimal.ZERO;
        for (Map<String, Object> o : within(store, storeId, period)) {
            if (!paid(o)) continue;
            if ("7".equals(Store.str(o, "state"))) {
                refunded = refunded.add(money(o));
                continue;
            }
            orders++;
            sum = sum.add(money(o));
            for (Map<String, Object> g : goods(o)) dishes += Integer.parseInt(Store.str(g, "num"));
            if ("11".equals(Store.str(o, "state"))) {
                closed++;
                closedSum = closedSum.add(money(o));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalNum", String.valueOf(dishes));
        data.put("totalOrderNum", String.valueOf(orders));
        data.put("totalCloseOrderNum", String.valueOf(closed));
        data.put("totalOrderPrice", sum.toPlainString());
        data.put("totalCloseOrderPrice", closedSum.toPlainString());
        data.put("totalRefundPrice", refunded.toPlainString());
        return Answer.base(data);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> goods(Map<String, Object> o) {
        Object g = o.get("goods");
        return g instanceof List ? (List<Map<String, Object>>) g : new ArrayList<>();
    }

    /** An order as a list row (ValidateOrderDataBean). */
    private static Map<String, Object> row(Map<String, Object> o) {
        Map<String, Object> out = Store.pick(o, "id", "state", "delivery", "select_time", "username", "price");
        out.put("repast_time", Store.str(o, "confirm_time").isEmpty() ? Store.str(o, "select_time") : Store.str(o, "confirm_time"));
        out.put("image", Store.str(o, "user_img"));
        List<Map<String, Object>> detail = new ArrayList<>();
        for (Map<String, Object> g : goods(o)) {
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("title", Store.str(g, "title") + " x" + Store.str(g, "num"));
            detail.add(line);
        }
        out.put("order_detail", detail);
        return out;
    }

    private Answer dayOrders(Request r) {
        String storeId = r.required("storeId");
        if (storeId == null) return Answer.baseError(BAD_REQUEST, "缺少参数 storeId");
        String date = r.required("time") == null ? today() : r.required("time");
        String delivery = r.required("delivery"), state = r.required("state");
        boolean closure = "1".equals(r.required("is_closure"));
        int page = r.required("page") == null ? 1 : Integer.parseInt(r.required("page"));
        List<Map<String, Object>> all = new ArrayList<>();
        int closed = 0;
        for (Map<String, Object> o : within(store, storeId, date)) {
            boolean done = "11".equals(Store.str(o, "state"));
            if (done) closed++;
            if (closure) {
                if (done) all.add(o);
                continue;
            }
            if (delivery != null && !delivery.equals(Store.str(o, "delivery"))) continue;
            if (state != null && !state.equals(Store.str(o, "state"))) continue;
            all.add(o);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) list.add(row(all.get(i)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("closeNum", String.valueOf(closed));
        data.put("list", list);
        return Answer.base(data);
    }

    /** Counts of one dish in today's paid orders: total, new, verified, not yet verified. */
    private static Map<String, Object> counts(Map<String, Object> into, Map<String, Object> o, int num) {
        String state = Store.str(o, "state");
        into.merge("total", num, (a, b) -> (Integer) a + (Integer) b);
        into.merge("waitConfirm", "3".equals(state) ? num : 0, (a, b) -> (Integer) a + (Integer) b);
        into.merge("closeNum", "11".equals(state) ? num : 0, (a, b) -> (Integer) a + (Integer) b);
        into.merge("noCloseNum", "11".equals(state) ? 0 : num, (a, b) -> (Integer) a + (Integer) b);
        return into;
    }

    /** A store's paid orders placed today, refunded ones left out. */
    static List<Map<String, Object>> todayPaid(Store store, String storeId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : within(store, storeId, today())) {
            if (paid(o) && !"7".equals(Store.str(o, "state"))) out.add(o);
        }
        return out;
    }

    private Answer foodCounts(Request r) {
        String storeId = r.required("storeId");
        if (storeId == null) return Answer.baseError(BAD_REQUEST, "缺少参数 storeId");
        Map<String, Map<String, Object>> byFood = new LinkedHashMap<>();
        for (Map<String, Object> o : todayPaid(store, storeId)) {
            for (Map<String, Object> g : goods(o)) {
                String title = Store.str(g, "title");
                Map<String, Object> child = byFood.computeIfAbsent(title, t -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("food_name", t);
                    m.put("type", t);
                    return m;
                });
                counts(child, o, Integer.parseInt(Store.str(g, "num")));
            }
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("children", new ArrayList<>(byFood.values()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", byFood.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(group)));
        return Answer.base(data);
    }

    private Answer foodCountsByDelivery(Request r) {
        String storeId = r.required("storeId"), food = r.required("type");
        if (storeId == null || food == null) return Answer.baseError(BAD_REQUEST, "缺少参数");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] d : DELIVERIES) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", d[1]);
            row.put("total", 0);
            row.put("waitConfirm", 0);
            row.put("closeNum", 0);
            row.put("noCloseNum", 0);
            for (Map<String, Object> o : todayPaid(store, storeId)) {
                if (!d[0].equals(Store.str(o, "delivery"))) continue;
                for (Map<String, Object> g : goods(o)) {
                    if (food.equals(Store.str(g, "title"))) counts(row, o, Integer.parseInt(Store.str(g, "num")));
                }
            }
            for (String k : new String[]{"total", "waitConfirm", "closeNum", "noCloseNum"}) row.put(k, String.valueOf(row.get(k)));
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Answer.base(data);
    }

    private Answer monthOrders(Request r) {
        String storeId = r.required("storeId"), month = r.required("dateStr");
        if (storeId == null || month == null) return Answer.baseError(BAD_REQUEST, "缺少参数");
        Map<String, Map<String, Object>> days = new LinkedHashMap<>();
        for (Map<String, Object> o : within(store, storeId, month.substring(0, Math.min(7, month.length())))) {
            if (!paid(o) || "7".equals(Store.str(o, "state"))) continue;
            String date = day(Store.str(o, "addtime"), "yyyy-MM-dd");
            Map<String, Object> d = days.computeIfAbsent(date, k -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("date", k);
                m.put("time", Store.str(o, "addtime"));
                m.put("group_name", k);
                m.put("total_order", BigDecimal.ZERO);
                m.put("total_close_order", BigDecimal.ZERO);
                m.put("total_price", BigDecimal.ZERO);
                m.put("total_close_price", BigDecimal.ZERO);
                return m;
            });
            boolean closed = "11".equals(Store.str(o, "state"));
            d.put("total_order", ((BigDecimal) d.get("total_order")).add(BigDecimal.ONE));
            d.put("total_price", ((BigDecimal) d.get("total_price")).add(money(o)));
            if (closed) {
                d.put("total_close_order", ((BigDecimal) d.get("total_close_order")).add(BigDecimal.ONE));
                d.put("total_close_price", ((BigDecimal) d.get("total_close_price")).add(money(o)));
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : days.values()) {
            for (String k : new String[]{"total_order", "total_close_order", "total_price", "total_close_price"}) {
                d.put(k, ((BigDecimal) d.get(k)).toPlainString());
            }
            list.add(d);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Answer.base(data);
    }

    /** The order by its id, its times set. */
    private Map<String, Object> order(String id) {
        Map<String, Object> o = store.find("repast_orders", "id", id);
        if (o != null) orders(store, Store.str(o, "store_id"));
        return o;
    }

    private Answer detail(Request r) {
        Map<String, Object> o = order(r.required("id"));
        if (o == null) return Answer.baseError(NO_ORDER, "订单不存在");
        Map<String, Object> data = new LinkedHashMap<>(o);
        data.remove("age");
        data.remove("select_in");
        data.put("time", String.valueOf(now()));
        data.put("shop_title", Store.str(store.find("stores", "id", Store.str(o, "store_id")), "title"));
        return Answer.base(data);
    }

    /**
     * One step of an order: it must be in the given state (and of the given delivery kind when one
     * is named); the seller must own the store. The time field of the step is set to now.
     */
    private Answer move(Request r, String timeField, String from, String delivery) {
        return move(r, "shop_uid", timeField, from, delivery);
    }

    /** The same, the seller's uid sent under the given name (the notice feed's "accept" sends uid). */
    private Answer move(Request r, String uidField, String timeField, String from, String delivery) {
        Map<String, Object> o = order(r.required("id"));
        if (o == null) return Answer.baseError(NO_ORDER, "订单不存在");
        Map<String, Object> st = store.find("stores", "id", Store.str(o, "store_id"));
        Map<String, Object> seller = store.find("merchants", "id", Store.str(st, "shop_id"));
        if (!Store.str(seller, "uid").equals(r.required(uidField))) return Answer.baseError(BAD_REQUEST, "无权操作该订单");
        String d = Store.str(o, "delivery");
        boolean riderSet = !Store.str(o, "user_id").isEmpty() && !"0".equals(Store.str(o, "user_id"));
        boolean rider = "rider_time".equals(timeField), sending = "1".equals(delivery) && "sendtime".equals(timeField);
        if (!from.equals(Store.str(o, "state")) || (delivery != null && !delivery.equals(d))
                || (rider && riderSet) || (sending && !riderSet)) {
            return Answer.baseError(BAD_REQUEST, "订单状态已改变，请刷新");
        }
        o.put(timeField, String.valueOf(now()));
        if ("receipt_time".equals(timeField)) {
            o.put("state", "2".equals(d) ? "10" : "4");
        } else if (rider) {
            o.put("user_id", "20001");
        } else if ("sendtime".equals(timeField)) {
            o.put("state", "5");
        } else {
            o.put("state", "9");
        }
        return Answer.base(option(Store.str(o, "id"), "操作成功"));
    }

    /**
     * Verifies the code a customer shows (the order's id or its consume code) in the store: an
     * unknown, unpaid or already verified order is 401; a booking more than EARLY before its time,
     * or an order not yet ready, asks the seller first (402) unless type is "1".
     */
    private Answer validate(Request r) {
        String storeId = r.required("storeId"), code = r.required("id");
        Map<String, Object> o = order(code);
        if (o == null) o = store.find("repast_orders", "consume_code", code);
        if (o == null || !Store.str(o, "store_id").equals(storeId) || !paid(o)
                || "11".equals(Store.str(o, "state")) || "7".equals(Store.str(o, "state"))) {
            return Answer.baseError(NO_ORDER, "订单不存在");
        }
        order(Store.str(o, "id"));
        long select = Long.parseLong(Store.str(o, "select_time").isEmpty() ? "0" : Store.str(o, "select_time"));
        boolean early = select > now() + EARLY;
        boolean notReady = "3".equals(Store.str(o, "state")) || "4".equals(Store.str(o, "state"));
        if ((early || notReady) && !"1".equals(r.required("type"))) {
            return Answer.baseError(CONFIRM_PICKUP, (early ? "未到取餐时间" : "订单尚未备餐完毕") + "\\n是否允许取餐？");
        }
        o.put("state", "11");
        o.put("confirm_time", String.valueOf(now()));
        o.put("finishtime", String.valueOf(now()));
        return Answer.base(row(o));
    }

    // ---- coupons (seed key repast_coupons): a store's full-reduction coupons; state 1 shown, 2 hidden

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private Map<String, Object> coupon(Map<String, Object> c) {
        Map<String, Object> out = Store.pick(c, "title", "store_id", "cate_id", "week_str", "fulfil", "minus", "starth", "startm", "stoph", "stopm", "ord");
        out.put("id", Integer.parseInt(Store.str(c, "id")));
        out.put("state", Integer.parseInt(Store.str(c, "state")));
        out.put("store_name", Store.str(store.find("stores", "id", Store.str(c, "store_id")), "title"));
        out.put("cate_name", Store.str(store.find("repast_groups", "id", Store.str(c, "cate_id")), "title"));
        StringBuilder days = new StringBuilder();
        for (String d : Store.str(c, "week_str").split(",")) {
            if (!d.isEmpty()) days.append(days.length() == 0 ? "" : "、").append(WEEK[Integer.parseInt(d)]);
        }
        out.put("desc", days + " " + Store.str(c, "starth") + ":" + Store.str(c, "startm") + "-" + Store.str(c, "stoph") + ":" + Store.str(c, "stopm"));
        return out;
    }

    private Answer coupons(Request r) {
        Map<String, Object> seller = store.find("merchants", "uid", r.required("uid"));
        if (seller == null) return Answer.baseError(BAD_REQUEST, "商家不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> st : store.all("stores", "shop_id", Store.str(seller, "id"))) {
            for (Map<String, Object> c : store.all("repast_coupons", "store_id", Store.str(st, "id"))) list.add(coupon(c));
        }
        return Answer.base(list);
    }

    private Answer changeCouponState(Request r) {
        Map<String, Object> c = store.find("repast_coupons", "id", r.required("id"));
        String state = r.required("state");
        if (c == null) return Answer.baseError(BAD_REQUEST, "满减券不存在");
        if (!"1".equals(state) && !"2".equals(state)) return Answer.baseError(BAD_REQUEST, "状态错误");
        c.put("state", state);
        return Answer.base(option(Store.str(c, "id"), "操作成功"));
    }

    /** Adds (empty id) or changes a coupon; the minus must be below the threshold and the store and category must exist. */
    private Answer editCoupon(Request r) {
        String[] fields = {"storeId", "title", "cate_id", "fulfil", "minus", "starth", "startm", "stoph", "stopm", "week_str", "state", "ord"};
        Map<String, Object> values = new LinkedHashMap<>();
        for (String f : fields) {
            if (r.required(f) == null) return Answer.baseError(BAD_REQUEST, "缺少参数 " + f);
            values.put("storeId".equals(f) ? "store_id" : f, r.required(f));
        }
        if (store.find("stores", "id", r.required("storeId")) == null) return Answer.baseError(BAD_REQUEST, "店铺不存在");
        if (store.find("repast_groups", "id", r.required("cate_id")) == null) return Answer.baseError(BAD_REQUEST, "分类不存在");
        BigDecimal fulfil, minus;
        try {
            fulfil = new BigDecimal(r.required("fulfil"));
            minus = new BigDecimal(r.required("minus"));
        } catch (NumberFormatException e) {
            return Answer.baseError(BAD_REQUEST, "金额格式错误");
        }
        if (minus.signum() <= 0 || minus.compareTo(fulfil) >= 0) return Answer.baseError(BAD_REQUEST, "减免金额须小于满足金额");
        Map<String, Object> c = r.required("id") == null ? null : store.find("repast_coupons", "id", r.required("id"));
        if (r.required("id") != null && c == null) return Answer.baseError(BAD_REQUEST, "满减券不存在");
        if (c == null) c = store.insert("repast_coupons", values);
        else c.putAll(values);
        return Answer.base(coupon(c));
    }

    // ---- complaints (seed key repast_complaints): state 1 open, 2 handled, 3 withdrawn

    private Answer complaints(Request r) {
        String storeId = r.required("id"), state = r.required("state");
        int page = r.required("page") == null ? 1 : Integer.parseInt(r.required("page"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> c : store.all("repast_complaints", "store_id", storeId)) {
            if (state == null || state.equals(Store.str(c, "state"))) all.add(c);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
            Map<String, Object> c = all.get(i);
            Map<String, Object> row = Store.pick(c, "id", "title", "content", "state");
            row.put("addtime", String.valueOf(now() - Long.parseLong(Store.str(c, "age"))));
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Answer.base(data);
    }

    private Answer complaint(Request r) {
        Map<String, Object> c = store.find("repast_complaints", "id", r.required("id"));
        if (c == null) return Answer.baseError(BAD_REQUEST, "投诉不存在");
        Map<String, Object> data = Store.pick(c, "id", "title", "content", "state", "uid", "user_img", "username", "order_id");
        data.put("addtime", now() - Long.parseLong(Store.str(c, "age")));
        Map<String, Object> o = order(Store.str(c, "order_id"));
        if (o != null) {
            data.put("goods", goods(o));
            Map<String, Object> brief = Store.pick(o, "addtime", "coupon_price", "delivery", "express_price", "id", "lessen_price", "orderid",
                    "payment", "price", "select_phone", "select_time", "state", "tableware", "tableware_price", "uid", "user_id", "username");
            brief.put("time", String.valueOf(now()));
            data.put("order", brief);
        }
        return Answer.base(data);
    }
}

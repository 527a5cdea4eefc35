// Server stand-in for the restaurant's orders on the main backend: dashboards, the order's states, verifying a customer's code.
package com.galdeza.stubs.server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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
        on("/api/v1/foodsRider", r -> move(r, "rider_time", "4", "1"));
        on("/api/v1/foodsDelivery", r -> move(r, "sendtime", "4", "1"));
        on("/api/v1/foodsService", r -> move(r, "confirm_time", "5", "1"));
        on("/api/v1/foodsMealsComplete", r -> move(r, "sendtime", "4", "3"));
        on("/api/v1/foodsTakeMeals", r -> move(r, "confirm_time", "5", "3"));
        on("/api/v1/validateOrder", this::validate);
    }

    @Override
    public Answer handle(Request request) {
        Answer answer = super.handle(request);
        return answer.status == 404 && next != null ? next.handle(request) : answer;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The orders of a store, their times set from their age on first reading. */
    private List<Map<String, Object>> orders(String storeId) {
        List<Map<String, Object>> rows = store.all("repast_orders", "store_id", storeId);
        for (Map<String, Object> row : rows) {
            if (Store.str(row, "addtime").isEmpty()) {
                long added = now() - Long.parseLong(Store.str(row, "age"));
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

    private static BigDecimal money(Map<String, Object> o) {
        return new BigDecimal(Store.str(o, "price").isEmpty() ? "0" : Store.str(o, "price"));
    }

    /** The orders placed on a day (yyyy-MM-dd) or in a month (yyyy-MM). */
    private List<Map<String, Object>> within(String storeId, String period) {
        String pattern = period.length() == 7 ? "yyyy-MM" : "yyyy-MM-dd";
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : orders(storeId)) {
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
        for (Map<String, Object> o : within(storeId, period)) {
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
        out.put("image", "");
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
        for (Map<String, Object> o : within(storeId, date)) {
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

    private List<Map<String, Object>> todayPaid(String storeId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : within(storeId, today())) {
            if (paid(o) && !"7".equals(Store.str(o, "state"))) out.add(o);
        }
        return out;
    }

    private Answer foodCounts(Request r) {
        String storeId = r.required("storeId");
        if (storeId == null) return Answer.baseError(BAD_REQUEST, "缺少参数 storeId");
        Map<String, Map<String, Object>> byFood = new LinkedHashMap<>();
        for (Map<String, Object> o : todayPaid(storeId)) {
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
            for (Map<String, Object> o : todayPaid(storeId)) {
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
        for (Map<String, Object> o : within(storeId, month.substring(0, Math.min(7, month.length())))) {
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
        if (o != null) orders(Store.str(o, "store_id"));
        return o;
    }

    private Answer detail(Request r) {
        Map<String, Object> o = order(r.required("id"));
        if (o == null) return Answer.baseError(NO_ORDER, "订单不存在");
        Map<String, Object> data = new LinkedHashMap<>(o);
        data.remove("age");
        data.remove("select_in");
        data.put("time", String.valueOf(now()));
        return Answer.base(data);
    }

    /**
     * One step of an order: it must be in the given state (and of the given delivery kind when one
     * is named); the seller must own the store. The time field of the step is set to now.
     */
    private Answer move(Request r, String timeField, String from, String delivery) {
        Map<String, Object> o = order(r.required("id"));
        if (o == null) return Answer.baseError(NO_ORDER, "订单不存在");
        Map<String, Object> st = store.find("stores", "id", Store.str(o, "store_id"));
        Map<String, Object> seller = store.find("merchants", "id", Store.str(st, "shop_id"));
        if (!Store.str(seller, "uid").equals(r.required("shop_uid"))) return Answer.baseError(BAD_REQUEST, "无权操作该订单");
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
}

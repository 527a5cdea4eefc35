// Server stand-in for the goods-order endpoints of the main backend (ShopOrderApi): orders, shipping, logistics, refunds.
package com.galdeza.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shares the host apiwjj.example (and shop-api.example) with the areas registered before it: a path this area does not
 * know goes on to them. State, as the app's screens read it: an order's state is "1" unpaid, "2"
 * to ship, "3" shipped, "4" done, "5" closed, "6" refunded; is_send is "" before any parcel, "0"
 * when some goods still wait, "1" when all went out; a line's send_num counts its goods still to
 * ship. A refund's state is "1" applied, "2" agreed (status "1" waiting for the goods back, "2"
 * refunded), "3" refused, "5" withdrawn; an order's is_tui is "2" while a refund is open, "3"
 * once one was paid. Times are Unix seconds, as the app multiplies them by 1000.
 */
final class ShopOrderArea extends Area {
    static final int BAD_REQUEST = 400;
    /** One page of a list, as the app's paged lists load them (MyRecyclerView's load size). */
    static final int PAGE_SIZE = 20;

    private final Area next;

    ShopOrderArea(Store store, Area next) {
        super(store);
        this.next = next;
        on("/api/v1/orders", this::orders);
        on("/api/v1/order", r -> withOrder(r, order -> Answer.base(orderBean(order))));
        on("/api/v1/notifyOrder", this::notifyOrder);
        on("/api/v1/editAddress", this::editAddress);
        on("/api/v1/expressList", r -> Answer.base(wrap(store.table("express_companies"), "id", "com", "simg", "tel")));
        on("/api/v1/sellerStore", this::sellerStore);
        on("/api/v1/express", r -> "POST".equals(r.method) ? ship(r) : express(r));
        on("/api/v1/editExpress", this::editExpress);
        on("/api/v1/orderMoreExp", this::parcels);
        on("/api/v1/step", this::step);
        on("/api/v1/refundList", this::refundList);
        on("/api/v1/refund", r -> refundAnswer(newest(store.all("refunds", "order_id", r.required("id")))));
        on("/api/v1/refundById", r -> refundAnswer(store.find("refunds", "id", r.required("id"))));
        on("/api/v1/getRefundExpress", this::refundExpress);
        on("/api/v1/agreeRefundApply", this::agreeRefund);
        on("/api/v1/refuse", this::refuseRefund);
        on("/api/v1/confirmRefund", this::confirmRefund);
        // shop-api.example: the server's clock, which the order lists start from (ZLDateUtils)
        on("/Api/Index3/get_time", r -> {
            Map<String, Object> time = new LinkedHashMap<>();
            time.put("time", now());
            return Answer.base(time);
        });
    }

    @Override
    public Answer handle(Request request) {
        Answer answer = super.handle(request);
        return answer.status == 404 && next != null ? next.handle(request) : answer;
    }

    // ---- orders ----

    /** A seller's orders, newest first, filtered by state, buyer, delivery and keyword; 20 a page. */
    private Answer orders(Request r) {
        Map<String, Object> seller = store.find("merchants", "uid", r.required("uid"));
        if (seller == null) return Answer.baseError(BAD_REQUEST, "商家不存在");
        String state = r.required("state"), buyer = r.required("user_id"), delivery = r.required("delivery");
        String keyword = r.required("keyword");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> order : store.all("orders", "shop_id", Store.str(seller, "id"))) {
            if (state != null && !state.equals(Store.str(order, "state"))) continue;
            if (buyer != null && !buyer.equals(Store.str(order, "uid"))) continue;
            if (delivery != null && !delivery.equals(Store.str(order, "delivery"))) continue;
            if (keyword != null && !matches(order, keyword)) continue;
            found.add(order);
        }
        found.sort((a, b) -> Long.compare(seconds(b, "addtime"), seconds(a, "addtime")));
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> order : page(found, r)) page.add(orderBean(order));
        return Answer.base(page);
    }

    /** The keyword is found in the order's id or number, a goods title, or the receiver's name, phone or address. */
    private static boolean matches(Map<String, Object> order, String keyword) {
        for (String field : new String[]{"id", "orderid", "address_name", "address_phone", "address_address", "username"}) {
            if (Store.str(order, field).contains(keyword)) return true;
        }
        for (Map<String, Object> line : lines(order)) {
            if (Store.str(line, "title").contains(keyword)) return true;
        }
        return false;
    }

    private static Map<String, Object> orderBean(Map<String, Object> order) {
        Map<String, Object> bean = Store.pick(order, "id", "orderid", "uid", "price", "coupon_price", "pay_price",
                "coupon_type", "username", "user_phone", "address_address", "address_name", "address_phone", "type",
                "payment", "delivery", "yunfei_fee", "state", "express_id", "express_num", "express_state", "addtime",
                "buytime", "sendtime", "finishtime", "is_tui", "is_send", "send_num", "content", "ems");
        List<Object> details = new ArrayList<>();
        for (Map<String, Object> line : lines(order)) {
            details.add(Store.pick(line, "id", "goods_id", "title", "simg", "ads", "num", "price", "prices",
                    "coupon_price", "username", "send_num", "refund_num"));
        }
        bean.put("order_detail", details);
        return bean;
    }

    private Answer notifyOrder(Request r) {
        return withOrder(r, order -> {
            Map<String, Object> seller = store.find("merchants", "id", Store.str(order, "shop_id"));
            if (!Store.str(seller, "uid").equals(r.required("uid"))) return Answer.baseError(BAD_REQUEST, "无权操作该订单");
            String state = Store.str(order, "state");
            if (!"2".equals(state) && !"3".equals(state)) return Answer.baseError(BAD_REQUEST, "订单当前状态无需通知");
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("order_id", Store.str(order, "id"));
            notice.put("uid", Store.str(order, "uid"));
            notice.put("time", now());
            store.insert("order_notices", notice);
            // a pickup order whose buyer was told to come is ready: "备货完毕"
            if (!"1".equals(Store.str(order, "delivery")) && "2".equals(state)) {
                order.put("state", "3");
                order.put("is_send", "1");
                order.put("sendtime", now());
            }
            return Answer.base(null);
        });
    }

    private Answer editAddress(Request r) {
        return withOrder(r, order -> {
            String name = r.required("address_name"), phone = r.required("address_phone"), address = r.required("address_address");
            if (name == null || phone == null || address == null) return Answer.baseError(BAD_REQUEST, "请填写完整的收货信息");
            String state = Store.str(order, "state");
            if (!"1".equals(state) && !"2".equals(state) || !"".equals(Store.str(order, "is_send"))) {
                return Answer.baseError(BAD_REQUEST, "订单已发货，无法修改收货地址");
            }
            order.put("address_name", name);
            order.put("address_phone", phone);
            order.put("address_address", address);
            return Answer.base(null);
        });
    }

    /** The shops a seller ships from (the app sends the seller's uid as id). */
    private Answer sellerStore(Request r) {
        Map<String, Object> seller = store.find("merchants", "uid", r.required("id"));
        if (seller == null) return Answer.baseError(BAD_REQUEST, "商家不存在");
        return Answer.base(wrap(store.all("ship_stores", "shop_id", Store.str(seller, "id")), "id", "title"));
    }

    // ---- shipping ----

    /**
     * Ships goods_arr ([{id: goods id, num}], or all that is left when empty) in one parcel: the
     * lines' counts still to ship go down, the order becomes shipped ("3"), wholly or in part.
     */
    private Answer ship(Request r) {
        return withOrder(r, order -> {
            Map<String, Object> seller = store.find("merchants", "id", Store.str(order, "shop_id"));
            if (!Store.str(seller, "uid").equals(r.required("uid"))) return Answer.baseError(BAD_REQUEST, "无权操作该订单");
            String state = Store.str(order, "state");
            if (!("2".equals(state) || "3".equals(state) && "0".equals(Store.str(order, "is_send")))) {
                return Answer.baseError(BAD_REQUEST, "订单当前状态不能发货");
            }
            if ("2".equals(Store.str(order, "is_tui"))) return Answer.baseError(BAD_REQUEST, "订单有退款申请待处理，暂不能发货");
            Map<String, Object> company = store.find("express_companies", "id", r.required("express_id"));
            if (company == null) return Answer.baseError(BAD_REQUEST, "请选择快递公司");
            String number = r.required("express_num");
            if (number == null) return Answer.baseError(BAD_REQUEST, "请输入快递单号");
            Map<String, Object> from = store.find("ship_stores", "id", r.required("store_id"));
            if (from == null || !Store.str(from, "shop_id").equals(Store.str(order, "shop_id"))) {
                return Answer.baseError(BAD_REQUEST, "请选择发货店铺");
            }
            Map<String, Integer> wanted = new LinkedHashMap<>();
            String goods = r.required("goods_arr");
            if (goods != null) {
                try {
                    for (JsonElement item : JsonParser.parseString(goods).getAsJsonArray()) {
                        JsonObject o = item.getAsJsonObject();
                        wanted.merge(o.get("id").getAsString(), Integer.parseInt(o.get("num").getAsString()), Integer::sum);
                    }
                } catch (JsonParseException | IllegalStateException | NullPointerException | NumberFormatException e) {
                    return Answer.baseError(BAD_REQUEST, "发货商品有误");
                }
            }
            List<Object> sent = new ArrayList<>();
            for (Map<String, Object> line : lines(order)) {
                int left = number(line, "send_num") - number(line, "refund_num");
                Integer asked = goods == null ? Integer.valueOf(left) : wanted.remove(Store.str(line, "goods_id"));
                if (asked == null || asked <= 0) continue;
                if (asked > left) return Answer.baseError(BAD_REQUEST, "发货数量超过待发货数量");
                line.put("send_num", String.valueOf(number(line, "send_num") - asked));
                Map<String, Object> item = Store.pick(line, "title", "simg");
                item.put("id", Store.str(line, "goods_id"));
                item.put("num", String.valueOf(asked));
                sent.add(item);
            }
            if (!wanted.isEmpty() || sent.isEmpty()) return Answer.baseError(BAD_REQUEST, "请选择发货商品");
            Map<String, Object> parcel = new LinkedHashMap<>();
            parcel.put("order_id", Store.str(order, "id"));
            parcel.put("express_id", Store.str(company, "id"));
            parcel.put("express_num", number);
            parcel.put("store_id", Store.str(from, "id"));
            parcel.put("create_time", now());
            parcel.put("detail_goods", sent);
            store.insert("order_parcels", parcel);
            boolean all = true;
            for (Map<String, Object> line : lines(order)) {
                if (number(line, "send_num") - number(line, "refund_num") > 0) all = false;
            }
            order.put("state", "3");
            order.put("is_send", all ? "1" : "0");
            order.put("express_id", Store.str(company, "id"));
            order.put("express_num", number);
            order.put("sendtime", now());
            order.put("send_num", String.valueOf(store.all("order_parcels", "order_id", Store.str(order, "id")).size()));
            return Answer.base(null);
        });
    }

    /** Changes the courier and waybill of a parcel (exp_id "0": the order's first parcel). */
    private Answer editExpress(Request r) {
        return withOrder(r, order -> {
            Map<String, Object> parcel = parcel(order, r.required("exp_id"));
            if (parcel == null) return Answer.baseError(BAD_REQUEST, "物流信息不存在");
            Map<String, Object> company = store.find("express_companies", "id", r.required("express_id"));
            if (company == null) return Answer.baseError(BAD_REQUEST, "请选择快递公司");
            String number = r.required("express_num");
            if (number == null) return Answer.baseError(BAD_REQUEST, "请输入快递单号");
            boolean latest = Store.str(order, "express_num").equals(Store.str(parcel, "express_num"));
            parcel.put("express_id", Store.str(company, "id"));
            parcel.put("express_num", number);
            if (latest) {
                order.put("express_id", Store.str(company, "id"));
                order.put("express_num", number);
            }
            return Answer.base(null);
        });
    }

    /** The tracking of one parcel: courier, receiver's address, and its events, newest first. */
    private Answer express(Request r) {
        return withOrder(r, order -> {
            Map<String, Object> parcel = parcel(order, r.required("exp_id"));
            if (parcel == null) return Answer.base(null);
            Map<String, Object> company = store.find("express_companies", "id", Store.str(parcel, "express_id"));
            boolean signed = "4".equals(Store.str(order, "state"));
            List<Object> events = new ArrayList<>();
            if (signed) {
                events.add(event(Store.str(order, "finishtime"), "已签收，签收人：" + Store.str(order, "address_name")));
            }
            Map<String, Object> from = store.find("ship_stores", "id", Store.str(parcel, "store_id"));
            events.add(event(Store.str(parcel, "create_time"), "【" + Store.str(from, "title") + "】商家已发货，"
                    + Store.str(company, "com") + " 运单号 " + Store.str(parcel, "express_num")));
            return Answer.base(tracking(company, "收货地址：" + Store.str(order, "address_address"), signed, events));
        });
    }

    /** The parcels of an order, each with its goods and its newest event. */
    private Answer parcels(Request r) {
        return withOrder(r, order -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> parcel : store.all("order_parcels", "order_id", Store.str(order, "id"))) {
                Map<String, Object> company = store.find("express_companies", "id", Store.str(parcel, "express_id"));
                Map<String, Object> bean = Store.pick(parcel, "id", "order_id", "express_num", "create_time", "detail_goods");
                bean.put("simg", Store.str(company, "simg"));
                bean.put("express", Store.str(company, "com"));
                Map<String, Object> newest = new LinkedHashMap<>();
                newest.put("AcceptTime", time(Store.str(parcel, "create_time")));
                newest.put("AcceptStation", "商家已发货，等待快递揽收");
                newest.put("accept_time", time(Store.str(parcel, "create_time")));
                bean.put("expressNew", newest);
                list.add(bean);
            }
            return Answer.base(list);
        });
    }

    /** An order's progress, newest step first: ordered, paid, ready or shipped, done, refunds. */
    private Answer step(Request r) {
        return withOrder(r, order -> {
            boolean delivery = "1".equals(Store.str(order, "delivery"));
            List<Map<String, Object>> steps = new ArrayList<>();
            steps.add(event(Store.str(order, "addtime"), "买家已下单"));
            if (!Store.str(order, "buytime").isEmpty()) steps.add(event(Store.str(order, "buytime"), "买家已付款，商家备货中"));
            if (!Store.str(order, "sendtime").isEmpty()) {
                steps.add(event(Store.str(order, "sendtime"), delivery ? "商家已发货" : "备货完毕，已通知买家自取"));
            }
            if ("4".equals(Store.str(order, "state"))) steps.add(event(Store.str(order, "finishtime"), delivery ? "买家已收货" : "自取完毕"));
            for (Map<String, Object> refund : store.all("refunds", "order_id", Store.str(order, "id"))) {
                steps.add(event(Store.str(refund, "addtime"), "买家申请退款：" + Store.str(refund, "title")));
                if ("3".equals(Store.str(refund, "state"))) {
                    steps.add(event(Store.str(refund, "refundtime"), "商家拒绝退款：" + Store.str(refund, "desc")));
                } else if ("2".equals(Store.str(refund, "state"))) {
                    steps.add(event(Store.str(refund, "statetime"), "商家同意退款申请"));
                    if ("2".equals(Store.str(refund, "status"))) steps.add(event(Store.str(refund, "refundtime"), "退款成功"));
                }
            }
            // the times are "yyyy-MM-dd HH:mm:ss", which sort as text
            steps.sort((a, b) -> Store.str(b, "acceptTime").compareTo(Store.str(a, "acceptTime")));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("data", steps);
            return Answer.base(answer);
        });
    }

    // ---- refunds ----

    private Answer refundList(Request r) {
        Map<String, Object> seller = store.find("merchants", "uid", r.required("uid"));
        if (seller == null) return Answer.baseError(BAD_REQUEST, "商家不存在");
        List<Map<String, Object>> found = new ArrayList<>(store.all("refunds", "shop_id", Store.str(seller, "id")));
        found.sort((a, b) -> Long.compare(seconds(b, "addtime"), seconds(a, "addtime")));
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> refund : page(found, r)) {
            Map<String, Object> bean = Store.pick(refund, "id", "title", "price", "addtime", "state", "status");
            List<Object> details = new ArrayList<>();
            for (Map<String, Object> line : refundLines(refund)) {
                details.add(Store.pick(line, "simg", "title", "ads", "num", "goods_id"));
            }
            bean.put("order_detail", details);
            page.add(bean);
        }
        return Answer.base(page);
    }

    private Answer refundAnswer(Map<String, Object> refund) {
        if (refund == null) return Answer.baseError(BAD_REQUEST, "退款信息不存在");
        Map<String, Object> bean = Store.pick(refund, "id", "uid", "type", "num", "express", "express_num", "desc",
                "tui_mode", "state", "status", "username", "addtime", "statetime", "refundtime", "title", "price",
                "content", "phone", "img");
        bean.put("orderid", Store.str(refund, "order_id"));
        List<Object> details = new ArrayList<>();
        for (Map<String, Object> line : refundLines(refund)) {
            details.add(Store.pick(line, "id", "goods_id", "title", "simg", "ads", "num", "price", "prices",
                    "coupon_price", "username", "send_num", "refund_num"));
        }
        bean.put("with_order_detail", details);
        return Answer.base(bean);
    }

    /** The return parcel the buyer sent back (the refund's courier name and waybill). */
    private Answer refundExpress(Request r) {
        Map<String, Object> refund = store.find("refunds", "id", r.required("id"));
        if (refund == null) return Answer.baseError(BAD_REQUEST, "退款信息不存在");
        if (Store.str(refund, "express_num").isEmpty()) return Answer.base(null);
        Map<String, Object> company = store.find("express_companies", "com", Store.str(refund, "express"));
        if (company == null) company = new LinkedHashMap<>();
        company.putIfAbsent("com", Store.str(refund, "express"));
        Map<String, Object> shop = store.find("merchants", "id", Store.str(refund, "shop_id"));
        List<Object> events = new ArrayList<>();
        events.add(event(Store.str(refund, "sendtime"), "买家已寄回退货，" + Store.str(refund, "express") + " 运单号 " + Store.str(refund, "express_num")));
        return Answer.base(tracking(company, "退货寄往：" + Store.str(shop, "title"), false, events));
    }

    /** Agrees to a return: the buyer is to send the goods back (state "2", status "1"). */
    private Answer agreeRefund(Request r) {
        return withRefund(r, refund -> {
            if (!"1".equals(Store.str(refund, "state"))) return Answer.baseError(BAD_REQUEST, "该退款申请已处理");
            refund.put("state", "2");
            refund.put("status", "1");
            refund.put("statetime", now());
            return Answer.base(null);
        });
    }

    /** Refuses an open refund with the seller's reason; the order can be shipped again. */
    private Answer refuseRefund(Request r) {
        return withRefund(r, refund -> {
            String reason = r.required("desc");
            if (reason == null) return Answer.baseError(BAD_REQUEST, "请输入拒绝退款原因");
            if (!open(refund)) return Answer.baseError(BAD_REQUEST, "该退款申请已处理");
            refund.put("state", "3");
            refund.put("desc", reason);
            refund.put("refundtime", now());
            Map<String, Object> order = store.find("orders", "id", Store.str(refund, "order_id"));
            if (order != null && "2".equals(Store.str(order, "is_tui"))) order.put("is_tui", "0");
            return Answer.base(null);
        });
    }

    /**
     * Pays a refund back: a refund without return at once, a return once it was agreed. The goods
     * count as refunded on the order; an order refunded whole is state "6".
     */
    private Answer confirmRefund(Request r) {
        return withRefund(r, refund -> {
            boolean direct = "1".equals(Store.str(refund, "state")) && !"1".equals(Store.str(refund, "tui_mode"));
            boolean returned = "2".equals(Store.str(refund, "state")) && "1".equals(Store.str(refund, "status"));
            if (!direct && !returned) {
                return Answer.baseError(BAD_REQUEST, open(refund) ? "请先同意退货申请，待买家寄回后再确认退款" : "该退款申请已处理");
            }
            refund.put("state", "2");
            refund.put("status", "2");
            if (direct) refund.put("statetime", now());
            refund.put("refundtime", now());
            Map<String, Object> order = store.find("orders", "id", Store.str(refund, "order_id"));
            if (order == null) return Answer.base(null);
            boolean whole = true;
            for (Map<String, Object> line : lines(order)) {
                if ("1".equals(Store.str(refund, "type")) || Store.str(line, "goods_id").equals(Store.str(refund, "goods_id"))) {
                    int count = "1".equals(Store.str(refund, "type")) ? number(line, "num") : number(refund, "num");
                    line.put("refund_num", String.valueOf(Math.min(number(line, "num"), number(line, "refund_num") + count)));
                }
                if (number(line, "refund_num") < number(line, "num")) whole = false;
            }
            order.put("is_tui", "3");
            if (whole) order.put("state", "6");
            return Answer.base(null);
        });
    }

    private static boolean open(Map<String, Object> refund) {
        String state = Store.str(refund, "state");
        return "1".equals(state) || "2".equals(state) && "1".equals(Store.str(refund, "status"));
    }

    /** The order lines a refund is about: the one goods line, or every line for a whole-order refund. */
    private List<Map<String, Object>> refundLines(Map<String, Object> refund) {
        Map<String, Object> order = store.find("orders", "id", Store.str(refund, "order_id"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> line : lines(order)) {
            if ("1".equals(Store.str(refund, "type")) || Store.str(line, "goods_id").equals(Store.str(refund, "goods_id"))) {
                found.add(line);
            }
        }
        return found;
    }

    // ---- helpers ----

    private interface OrderAction {
        Answer run(Map<String, Object> row);
    }

    private Answer withOrder(Request r, OrderAction action) {
        Map<String, Object> order = store.find("orders", "id", r.required("id"));
        return order == null ? Answer.baseError(BAD_REQUEST, "订单不存在") : action.run(order);
    }

    private Answer withRefund(Request r, OrderAction action) {
        Map<String, Object> refund = store.find("refunds", "id", r.required("id"));
        return refund == null ? Answer.baseError(BAD_REQUEST, "退款信息不存在") : action.run(refund);
    }

    /** The parcel with this id, or for "0" (or none) the order's first parcel. */
    private Map<String, Object> parcel(Map<String, Object> order, String id) {
        List<Map<String, Object>> parcels = store.all("order_parcels", "order_id", Store.str(order, "id"));
        if (id != null && !"0".equals(id)) {
            for (Map<String, Object> parcel : parcels) {
                if (id.equals(Store.str(parcel, "id"))) return parcel;
            }
            return null;
        }
        return parcels.isEmpty() ? null : parcels.get(0);
    }

    private static Map<String, Object> tracking(Map<String, Object> company, String address, boolean signed, List<Object> events) {
        Map<String, Object> express = Store.pick(company, "id", "com", "simg");
        express.put("address", address);
        express.put("state", signed ? "3" : "2");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("express", express);
        answer.put("data", events);
        return answer;
    }

    private static Map<String, Object> event(String seconds, String station) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("acceptStation", station);
        event.put("acceptTime", time(seconds));
        return event;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> order) {
        Object lines = order == null ? null : order.get("order_detail");
        return lines instanceof List ? (List<Map<String, Object>>) lines : Collections.emptyList();
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Request r) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(r.required("page")));
        } catch (NumberFormatException | NullPointerException e) {
            page = 1;
        }
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    private static Map<String, Object> wrap(List<Map<String, Object>> rows, String... fields) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> row : rows) data.add(Store.pick(row, fields));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> newest(List<Map<String, Object>> rows) {
        Map<String, Object> newest = null;
        for (Map<String, Object> row : rows) {
            if (newest == null || seconds(row, "addtime") >= seconds(newest, "addtime")) newest = row;
        }
        return newest;
    }

    private static int number(Map<String, Object> row, String field) {
        try {
            return Integer.parseInt(Store.str(row, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long seconds(Map<String, Object> row, String field) {
        try {
            return Long.parseLong(Store.str(row, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String time(String seconds) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}

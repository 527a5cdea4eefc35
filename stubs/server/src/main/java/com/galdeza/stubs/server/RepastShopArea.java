// Server stand-in for a restaurant's stores: adding and editing them, and the storefront a customer sees (header, sale types, on-sale menu, seller info, tables).
package com.galdeza.stubs.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores are rows of stores (shop_id the merchant); a storefront's own settings are rows of
 * repast_storefronts (store_id: bg_img, grade, notice, price, pv, the sale types is_take_out,
 * is_take_self, is_order_food, is_book_table, delivery, starttime, stoptime), its tables rows of
 * repast_tables (title, min and max people, count), a customer's bookings rows of repast_bookings.
 * The on-sale menu is today's periods of the store's running weekly menu and its fixed periods
 * (RepastMenuArea's tables), a category each. Paths this area does not know go on to the area
 * registered before it on the same host.
 */
final class RepastShopArea extends Area {
    static final int BAD_REQUEST = 400;
    private static final String[] DAYS = {"今天", "明天", "后天"};

    private final Area next;

    RepastShopArea(Store store, Area next) {
        super(store);
        this.next = next;
        on("/api/v1/viewFoodStore", r -> {
            Map<String, Object> s = store.find("stores", "id", r.required("storeId"));
            return s == null ? Answer.baseError(BAD_REQUEST, "餐厅不存在") : Answer.base(storeRow(s));
        });
        on("/api/v1/editFoodStore", this::editStore);
        on("/api/v1/foodsStoreInfo", r -> withStore(r, this::storeInfo));
        on("/api/v1/foodsShopSaleType", r -> withStore(r, s -> Store.pick(front(s), "id", "is_take_out", "is_take_self", "is_order_food", "is_book_table")));
        on("/api/v1/foodsSaleLists", this::saleList);
        on("/api/v1/foodsStoreSeller", r -> withStore(r, this::seller));
        on("/Api/Foods2/getFoodsTable", this::tables);
    }

    @Override
    public Answer handle(Request request) {
        Answer answer = super.handle(request);
        return answer.status == 404 && next != null ? next.handle(request) : answer;
    }

    private interface Part {
        Map<String, Object> of(Map<String, Object> store);
    }

    private Answer withStore(Request r, Part part) {
        Map<String, Object> s = store.find("stores", "id", r.required("store_id"));
        return s == null ? Answer.baseError(BAD_REQUEST, "店铺不存在") : Answer.base(part.of(s));
    }

    /** A store as FoodsStoreListDataBean.ListBean. */
    private static Map<String, Object> storeRow(Map<String, Object> s) {
        Map<String, Object> row = Store.pick(s, "id", "title", "simg", "phone", "address");
        row.put("latitude", number(Store.str(s, "latitude")));
        row.put("longitude", number(Store.str(s, "longitude")));
        return row;
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Adds (empty storeId) or changes one of the seller's stores; every field is needed. */
    private Answer editStore(Request r) {
        Map<String, Object> seller = store.find("merchants", "uid", r.required("uid"));
        if (seller == null) return Answer.baseError(BAD_REQUEST, "商家不存在");
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("shop_id", Store.str(seller, "id"));
        for (String f : new String[]{"simg", "title", "phone", "address", "longitude", "latitude"}) {
            if (r.required(f) == null) return Answer.baseError(BAD_REQUEST, "缺少参数 " + f);
            values.put(f, r.required(f));
        }
        String id = r.required("storeId");
        Map<String, Object> s = id == null ? null : store.find("stores", "id", id);
        if (id != null && (s == null || !Store.str(s, "shop_id").equals(Store.str(seller, "id")))) {
            return Answer.baseError(BAD_REQUEST, "餐厅不存在");
        }
        if (s == null) s = store.insert("stores", values);
        else s.putAll(values);
        return Answer.base(storeRow(s));
    }

    /** The storefront settings of a store (empty fields when it has none). */
    private Map<String, Object> front(Map<String, Object> s) {
        Map<String, Object> f = store.find("repast_storefronts", "store_id", Store.str(s, "id"));
        Map<String, Object> out = f == null ? new LinkedHashMap<>() : new LinkedHashMap<>(f);
        out.put("id", Store.str(s, "id"));
        return out;
    }

    /** The store's paid orders that were not refunded. */
    private int sales(Map<String, Object> s) {
        int n = 0;
        for (Map<String, Object> o : store.all("repast_orders", "store_id", Store.str(s, "id"))) {
            String state = Store.str(o, "state");
            if (!"1".equals(state) && !"2".equals(state) && !"7".equals(state)) n++;
        }
        return n;
    }

    private Map<String, Object> storeInfo(Map<String, Object> s) {
        Map<String, Object> f = front(s);
        Map<String, Object> seller = store.find("merchants", "id", Store.str(s, "shop_id"));
        Map<String, Object> out = Store.pick(s, "id", "title", "simg");
        out.putAll(Store.pick(f, "bg_img", "grade", "notice"));
        out.put("sale_count", String.valueOf(sales(s)));
        out.put("seller_id", Store.str(seller, "uid"));
        out.put("daren_id", Store.str(seller, "daren_id"));
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (Map<String, Object> c : store.all("repast_coupons", "store_id", Store.str(s, "id"))) {
            if ("1".equals(Store.str(c, "state"))) coupons.add(Store.pick(c, "id", "fulfil", "minus"));
        }
        out.put("coupon", coupons);
        return out;
    }

    private Map<String, Object> seller(Map<String, Object> s) {
        Map<String, Object> f = front(s);
        Map<String, Object> out = Store.pick(s, "id", "shop_id", "title", "phone", "address", "latitude", "longitude");
        out.putAll(Store.pick(f, "price", "pv", "delivery", "starttime", "stoptime"));
        out.put("sale_count", String.valueOf(sales(s)));
        out.put("is_store_content", "0");
        return out;
    }

    /** Today's categories on sale in the store with their dishes (FoodsMenuDataBean); type 1 take-out, 2 dine-in. */
    private Answer saleList(Request r) {
        Map<String, Object> s = store.find("stores", "id", r.required("store_id"));
        String type = r.required("type");
        if (s == null) return Answer.baseError(BAD_REQUEST, "店铺不存在");
        if (!"1".equals(type) && !"2".equals(type)) return Answer.baseError(BAD_REQUEST, "类型错误");
        String storeId = Store.str(s, "id");
        String today = String.valueOf((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7);
        List<Map<String, Object>> periods = new ArrayList<>();
        for (Map<String, Object> menu : store.all("repast_week_menus", "store_id", storeId)) {
            if (!"1".equals(Store.str(menu, "is_run"))) continue;
            for (Map<String, Object> p : store.all("repast_periods", "owner_id", Store.str(menu, "id"))) {
                if ("1".equals(Store.str(p, "kind")) && today.equals(Store.str(p, "week"))) periods.add(p);
            }
        }
        for (Map<String, Object> p : store.all("repast_periods", "owner_id", storeId)) {
            if ("3".equals(Store.str(p, "kind"))) periods.add(p);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : periods) {
            Map<String, Object> cate = store.find("repast_groups", "id", Store.str(p, "cate_id"));
            if (!"2".equals(Store.str(cate, "state"))) continue;
            List<Map<String, Object>> foods = new ArrayList<>();
            for (Map<String, Object> pf : store.all("repast_period_foods", "period_id", Store.str(p, "id"))) {
                Map<String, Object> food = store.find("repast_foods", "id", Store.str(pf, "food_id"));
                if (food == null) continue;
                Map<String, Object> bean = Store.pick(food, "title", "simg", "ads", "price");
                bean.put("foods_id", Store.str(food, "id"));
                bean.put("num", Store.str(pf, "num"));
                bean.put("count", "0");
                bean.put("sale_count", "0");
                foods.add(bean);
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("title", Store.str(cate, "title"));
            group.put("list", foods);
            list.add(group);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Answer.base(data);
    }

    /** The store's tables, the party sizes they seat, the next days, the meal times and the customer's bookings. */
    private Answer tables(Request r) {
        Map<String, Object> s = store.find("stores", "id", r.required("id"));
        if (s == null) return Answer.baseError(BAD_REQUEST, "店铺不存在");
        String storeId = Store.str(s, "id");
        List<Map<String, Object>> tables = new ArrayList<>();
        int most = 0;
        for (Map<String, Object> t : store.all("repast_tables", "store_id", storeId)) {
            tables.add(Store.pick(t, "id", "title", "min", "max", "count"));
            most = Math.max(most, new BigDecimal(Store.str(t, "max")).intValue());
        }
        List<String> num = new ArrayList<>();
        for (int i = 1; i <= most; i++) num.add(String.valueOf(i));
        List<Map<String, Object>> days = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        for (String title : DAYS) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("time", String.valueOf(day.getTimeInMillis() / 1000));
            d.put("title", title);
            days.add(d);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        List<Map<String, Object>> meals = new ArrayList<>();
        for (Map<String, Object> cate : store.all("repast_groups", "store_id", storeId)) {
            if (!"2".equals(Store.str(cate, "state")) || !"1".equals(Store.str(cate, "is_limit"))) continue;
            Map<String, Object> m = Store.pick(cate, "id", "title");
            m.put("desc", Store.str(cate, "starth") + ":" + Store.str(cate, "startm") + "-" + Store.str(cate, "stoph") + ":" + Store.str(cate, "stopm"));
            meals.add(m);
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> b : store.all("repast_bookings", "store_id", storeId)) {
            if (Store.str(b, "uid").equals(r.required("uid"))) mine.add(Store.pick(b, "id", "book_time", "shop_id", "shop_title", "status", "title", "count", "type"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", tables);
        data.put("num", num);
        data.put("day", days);
        data.put("type", meals);
        data.put("user_book_table", mine);
        data.put("is_book", "1".equals(Store.str(front(s), "is_book_table")) ? "1" : "0");
        return Answer.base(data);
    }
}

// Server stand-in for the restaurant menus on the main backend: head-office dishes, store menus, categories, templates, weekly menus, fixed periods.
package com.galdeza.stubs.server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tables (seed keys repast_*): repast_foods, the head office's dishes of a shop;
 * repast_store_foods, the dishes a store took from them (its menu); repast_groups, a store's dish
 * categories with their time slots; repast_templates, a store's weekly templates;
 * repast_week_menus, a store's weekly menus made from a template; repast_periods, the meal periods
 * (kind "1" a day of a weekly menu, "3" a fixed period of a store, "4" a day of a template, each
 * one category); repast_period_foods, the dishes of a period, taken from the store's menu. The
 * list types the app sends (dataType) are these kinds, and "2" for the store's menu. Weekdays are
 * 0 (Monday) to 6. Paths this area does not know go on to the area registered before it.
 */
final class RepastMenuArea extends Area {
    static final int BAD_REQUEST = 400;
    /** A dish that is still sold in a store (a weekly or fixed period holds it). */
    static final int ON_SALE = 401;
    static final int PAGE = 20;
    static final String WEEKLY = "1", STORE_MENU = "2", FIXED = "3", TEMPLATE = "4";
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final Area next;

    RepastMenuArea(Store store, Area next) {
        super(store);
        this.next = next;
        on("/api/v1/getFoodsStoreList", this::storeList);
        on("/api/v1/getStoreFoodsMenu", this::storeFoodsMenu);
        on("/api/v1/addMainStoreFood", r -> saveFood(r, null));
        on("/api/v1/submitUpdateMainStoreFood", r -> saveFood(r, store.find("repast_foods", "id", r.required("id"))));
        on("/api/v1/delMainStoreFood", this::deleteFood);
        on("/api/v1/delFood", this::takeOffSale);
        on("/api/v1/getFoodsDataList", this::foodsDataList);
        on("/api/v1/addFoodsData", this::addFoodsData);
        on("/api/v1/delFoodsData", this::delFoodsData);
        on("/api/v1/editFoodsNum", this::editFoodsNum);
        on("/api/v1/getStoreGroups", this::storeGroups);
        on("/api/v1/viewGroup", this::viewGroup);
        on("/api/v1/changeGroupState", this::changeGroupState);
        on("/api/v1/editGroupData", this::editGroup);
        on("/api/v1/readTemplateRemark", r -> Answer.base(Store.pick(first("repast_remarks"), "simg", "cont")));
        on("/api/v1/templateList", this::templateList);
        on("/api/v1/createTemplate", this::createTemplate);
        on("/api/v1/editTemplate", this::editTemplate);
        on("/api/v1/delTemplate", this::deleteTemplate);
        on("/api/v1/getTemplateList", r -> Answer.base(templates(r.required("storeId"))));
        on("/api/v1/viewTemplate", r -> Answer.base(details(TEMPLATE, r.required("id"), r.required("week"))));
        on("/api/v1/getTemNoAddGroup", r -> freeGroups(TEMPLATE, r.required("id"), r.required("week")));
        on("/api/v1/subTemAddGroup", r -> addPeriod(TEMPLATE, r.required("id"), r.required("week"), r.param("cate_id"), r.param("ord")));
        on("/api/v1/delTemplateGroup", this::deletePeriods);
        on("/api/v1/getStoreTemplate", this::storeTemplate);
        on("/api/v1/createStoreTemplate", this::createStoreTemplate);
        on("/api/v1/getWeekTempDetail", this::weekDetail);
        on("/api/v1/getGroupList", r -> freeGroups(WEEKLY, r.required("id"), r.required("week")));
        on("/api/v1/addGroup", r -> addPeriod(WEEKLY, r.required("id"), r.required("week"), r.param("cateId"), r.param("ord")));
        on("/api/v1/delGroup", this::deletePeriods);
        on("/api/v1/getFixedGroupList", this::fixedGroupList);
        on("/api/v1/getFixedGroup", r -> freeGroups(FIXED, r.required("storeId"), "0"));
        on("/api/v1/subAddFixedGroup", r -> addPeriod(FIXED, r.required("storeId"), "0", r.param("groupId"), r.param("ord")));
    }

    @Override
    public Answer handle(Request request) {
        Answer answer = super.handle(request);
        return answer.status == 404 && next != null ? next.handle(request) : answer;
    }

    // ---- sellers and stores

    /** The stores a parameter names: one store by its id, or every store of a shop by the shop's id. */
    private List<Map<String, Object>> stores(String storeOrShopId) {
        Map<String, Object> one = store.find("stores", "id", storeOrShopId);
        if (one != null) return new ArrayList<>(Arrays.asList(one));
        return store.all("stores", "shop_id", storeOrShopId);
    }

    /** The shop (merchant id) behind a store id or a shop id, or null. */
    private String shopOf(String storeOrShopId) {
        Map<String, Object> one = store.find("stores", "id", storeOrShopId);
        if (one != null) return Store.str(one, "shop_id");
        return store.find("merchants", "id", storeOrShopId) == null ? null : storeOrShopId;
    }

    /** The stores of the seller a user is, or of the one store asked for when it is the seller's. */
    private List<Map<String, Object>> sellerStores(String uid, String storeId) {
        Map<String, Object> seller = store.find("merchants", "uid", uid);
        List<Map<String, Object>> own = seller == null ? new ArrayList<>() : store.all("stores", "shop_id", Store.str(seller, "id"));
        if (storeId != null) own.removeIf(s -> !storeId.equals(Store.str(s, "id")));
        return own;
    }

    private Answer storeList(Request r) {
        String uid = r.required("uid");
        if (uid == null) return Answer.baseError(BAD_REQUEST, "缺少参数 uid");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : sellerStores(uid, null)) {
            Map<String, Object> row = Store.pick(s, "id", "title", "simg", "phone", "address");
            row.put("latitude", number(Store.str(s, "latitude")));
            row.put("longitude", number(Store.str(s, "longitude")));
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("isAdmin", 1);
        return Answer.base(data);
    }

    // ---- dishes: head office, store menus and the dishes of periods

    /** A dish as HeadOfficeMenuDataBean.ListBean: id is the row of the list it is in, mid the head-office dish. */
    private Map<String, Object> dish(String id, Map<String, Object> food, String num) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", id);
        out.put("mid", Store.str(food, "id"));
        out.putAll(Store.pick(food, "title", "price", "ads", "simg"));
        out.put("num", num);
        return out;
    }

    private Map<String, Object> food(Map<String, Object> row) {
        return store.find("repast_foods", "id", Store.str(row, "food_id"));
    }

    /** One page of a list, newest first: the rows whose id is below minId (all when it is empty). */
    private Answer page(List<Map<String, Object>> rows, String minId, int total) {
        rows.sort(Comparator.comparingLong((Map<String, Object> m) -> Long.parseLong(Store.str(m, "id"))).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (list.size() < PAGE && (minId == null || Long.parseLong(Store.str(row, "id")) < Long.parseLong(minId))) list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("totalNum", total);
        return Answer.base(data);
    }

    private List<Map<String, Object>> headOffice(String shopId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> food : store.all("repast_foods", "shop_id", shopId)) {
            rows.add(dish(Store.str(food, "id"), food, Store.str(food, "num")));
        }
        return rows;
    }

    private List<Map<String, Object>> storeMenu(String storeId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> link : store.all("repast_store_foods", "store_id", storeId)) {
            Map<String, Object> food = food(link);
            if (food != null) rows.add(dish(Store.str(link, "id"), food, Store.str(link, "num")));
        }
        return rows;
    }

    private List<Map<String, Object>> periodFoods(String periodId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.all("repast_period_foods", "period_id", periodId)) {
            Map<String, Object> food = food(row);
            if (food != null) rows.add(dish(Store.str(row, "id"), food, Store.str(row, "num")));
        }
        return rows;
    }

    /** type "2" the head office's dishes of the store's shop, else the store's own menu. */
    private Answer storeFoodsMenu(Request r) {
        String storeId = r.required("storeId");
        String shop = shopOf(storeId);
        if (shop == null) return Answer.baseError(BAD_REQUEST, "店铺不存在");
        List<Map<String, Object>> rows = STORE_MENU.equals(r.required("type")) ? headOffice(shop) : storeMenu(storeId);
        return page(rows, r.required("minId"), rows.size());
    }

    private Answer saveFood(Request r, Map<String, Object> existing) {
        String shop = existing == null ? shopOf(r.required("storeId")) : Store.str(existing, "shop_id");
        if (shop == null) return Answer.baseError(BAD_REQUEST, existing == null && r.required("id") == null ? "店铺不存在" : "餐品不存在");
        String title = r.required("title");
        if (title == null) return Answer.baseError(BAD_REQUEST, "请设置商品名称");
        BigDecimal price = number(r.required("price"));
        if (price == null || price.signum() < 0 || price.scale() > 2) return Answer.baseError(BAD_REQUEST, "请设置正确的商品价格");
        if (count(r.required("num")) < 0) return Answer.baseError(BAD_REQUEST, "默认库存需为整数");
        Map<String, Object> row = existing != null ? existing : new LinkedHashMap<>();
        row.put("shop_id", shop);
        row.put("title", title);
        row.put("price", price.setScale(2).toPlainString());
        row.put("simg", r.param("simg") == null ? "" : r.param("simg"));
        row.put("num", r.required("num"));
        row.put("ads", r.param("ads") == null ? "" : r.param("ads").trim());
        if (existing == null) store.insert("repast_foods", row);
        return Answer.base(null);
    }

    /** The period rows of a dish in the stores named, that sell it: weekly and fixed periods. */
    private List<Map<String, Object>> onSale(String foodId, List<Map<String, Object>> stores) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.all("repast_period_foods", "food_id", foodId)) {
            Map<String, Object> period = store.find("repast_periods", "id", Store.str(row, "period_id"));
            if (period != null && stores.contains(store.find("stores", "id", periodStore(period)))
                    && (WEEKLY.equals(Store.str(period, "kind")) || FIXED.equals(Store.str(period, "kind")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A head-office dish goes only when no store sells it; it leaves the store menus and templates with it. */
    private Answer deleteFood(Request r) {
        Map<String, Object> food = store.find("repast_foods", "id", r.required("id"));
        if (food == null) return Answer.baseError(BAD_REQUEST, "餐品不存在");
        String id = Store.str(food, "id");
        if (!onSale(id, store.all("stores", "shop_id", Store.str(food, "shop_id"))).isEmpty()) {
            return Answer.baseError(ON_SALE, "该餐品仍在店铺销售中");
        }
        store.table("repast_period_foods").removeIf(row -> id.equals(Store.str(row, "food_id")));
        store.table("repast_store_foods").removeIf(row -> id.equals(Store.str(row, "food_id")));
        store.table("repast_foods").remove(food);
        return Answer.base(null);
    }

    /** Takes a dish off sale in stores: type "1" a head-office dish in the stores named, "2" a dish of a store's menu. */
    private Answer takeOffSale(Request r) {
        List<Map<String, Object>> stores = stores(r.required("storeId"));
        String foodId = r.required("id");
        if ("2".equals(r.required("type"))) {
            Map<String, Object> link = store.find("repast_store_foods", "id", foodId);
            foodId = link == null ? null : Store.str(link, "food_id");
        }
        if (foodId == null || stores.isEmpty()) return Answer.baseError(BAD_REQUEST, "餐品不存在");
        store.table("repast_period_foods").removeAll(onSale(foodId, stores));
        return Answer.base(null);
    }

    private Answer foodsDataList(Request r) {
        String storeId = r.required("storeId");
        String kind = r.required("dataType");
        boolean candidates = "2".equals(r.required("type"));
        if (STORE_MENU.equals(kind)) {
            String shop = shopOf(storeId);
            if (shop == null) return Answer.baseError(BAD_REQUEST, "店铺不存在");
            if (!candidates) return page(storeMenu(storeId), r.required("minId"), store.all("repast_store_foods", "store_id", storeId).size());
            List<Map<String, Object>> all = headOffice(shop);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> dish : all) {
                if (link(storeId, Store.str(dish, "mid")) == null) rows.add(dish);
            }
            return page(rows, r.required("minId"), all.size());
        }
        Map<String, Object> period = period(kind, r.required("id"));
        if (period == null) return Answer.baseError(BAD_REQUEST, "餐次不存在");
        List<Map<String, Object>> inPeriod = periodFoods(Store.str(period, "id"));
        if (!candidates) return page(inPeriod, r.required("minId"), inPeriod.size());
        List<Map<String, Object>> all = storeMenu(storeId);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> dish : all) {
            if (inPeriod.stream().noneMatch(d -> d.get("mid").equals(dish.get("mid")))) rows.add(dish);
        }
        return page(rows, r.required("minId"), all.size());
    }

    private Map<String, Object> link(String storeId, String foodId) {
        for (Map<String, Object> link : store.all("repast_store_foods", "store_id", storeId)) {
            if (Store.str(link, "food_id").equals(foodId)) return link;
        }
        return null;
    }

    /** Adds a head-office dish to a store's menu (dataType "2"), or a dish of the store's menu to a period. */
    private Answer addFoodsData(Request r) {
        String storeId = r.required("storeId");
        String kind = r.required("dataType");
        if (STORE_MENU.equals(kind)) {
            Map<String, Object> food = store.find("repast_foods", "id", r.required("foodId"));
            if (food == null || store.find("stores", "id", storeId) == null || !Store.str(food, "shop_id").equals(shopOf(storeId))) {
                return Answer.baseError(BAD_REQUEST, "餐品不存在");
            }
            if (link(storeId, Store.str(food, "id")) != null) return Answer.baseError(BAD_REQUEST, "该餐品已在本店菜单中");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("store_id", storeId);
            row.put("food_id", Store.str(food, "id"));
            row.put("num", Store.str(food, "num"));
            row = store.insert("repast_store_foods", row);
            return Answer.base(dish(Store.str(row, "id"), food, Store.str(row, "num")));
        }
        Map<String, Object> period = period(kind, r.required("id"));
        Map<String, Object> link = store.find("repast_store_foods", "id", r.required("foodId"));
        if (period == null) return Answer.baseError(BAD_REQUEST, "餐次不存在");
        if (link == null || !Store.str(link, "store_id").equals(storeId) || food(link) == null) {
            return Answer.baseError(BAD_REQUEST, "本店菜单中没有该餐品");
        }
        for (Map<String, Object> row : store.all("repast_period_foods", "period_id", Store.str(period, "id"))) {
            if (Store.str(row, "food_id").equals(Store.str(link, "food_id"))) return Answer.baseError(BAD_REQUEST, "该餐品已在本餐次中");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("period_id", Store.str(period, "id"));
        row.put("food_id", Store.str(link, "food_id"));
        row.put("num", "0");
        row = store.insert("repast_period_foods", row);
        return Answer.base(dish(Store.str(row, "id"), food(link), "0"));
    }

    /** Removes a dish from a store's menu or a period; the answer is the dish as the list it can be added from shows it. */
    private Answer delFoodsData(Request r) {
        String storeId = r.required("storeId");
        if (STORE_MENU.equals(r.required("dataType"))) {
            Map<String, Object> link = store.find("repast_store_foods", "id", r.required("id"));
            if (link == null || !Store.str(link, "store_id").equals(storeId)) return Answer.baseError(BAD_REQUEST, "餐品不存在");
            Map<String, Object> food = food(link);
            if (!onSale(Store.str(link, "food_id"), stores(storeId)).isEmpty()) return Answer.baseError(ON_SALE, "该餐品仍在店铺销售中");
            store.table("repast_store_foods").remove(link);
            return Answer.base(dish(Store.str(food, "id"), food, Store.str(food, "num")));
        }
        Map<String, Object> row = store.find("repast_period_foods", "id", r.required("id"));
        Map<String, Object> period = row == null ? null : store.find("repast_periods", "id", Store.str(row, "period_id"));
        if (period == null || !Store.str(period, "kind").equals(r.required("dataType"))) return Answer.baseError(BAD_REQUEST, "餐品不存在");
        store.table("repast_period_foods").remove(row);
        Map<String, Object> link = link(storeId, Store.str(row, "food_id"));
        return Answer.base(dish(Store.str(link, "id"), food(row), Store.str(link, "num")));
    }

    /** The quantities a period sells: type "1" dishes of weekly periods, "2" of fixed ones; ids and numbers pair up. */
    private Answer editFoodsNum(Request r) {
        String kind = "1".equals(r.required("type")) ? WEEKLY : FIXED;
        String[] ids = r.required("idStr") == null ? new String[0] : r.required("idStr").split(",");
        String[] nums = r.param("numStr") == null ? new String[0] : r.param("numStr").split(",", -1);
        if (ids.length == 0 || ids.length != nums.length) return Answer.baseError(BAD_REQUEST, "请填写每个餐品的可售数量");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            Map<String, Object> row = store.find("repast_period_foods", "id", ids[i].trim());
            Map<String, Object> period = row == null ? null : store.find("repast_periods", "id", Store.str(row, "period_id"));
            if (period == null || !kind.equals(Store.str(period, "kind"))) return Answer.baseError(BAD_REQUEST, "餐品不存在");
            if (count(nums[i].trim()) < 0) return Answer.baseError(BAD_REQUEST, "可售数量需为整数");
            rows.add(row);
        }
        for (int i = 0; i < rows.size(); i++) rows.get(i).put("num", String.valueOf(count(nums[i].trim())));
        return Answer.base(null);
    }

    // ---- categories (groups) with their time slots

    private Map<String, Object> group(Map<String, Object> row) {
        Map<String, Object> out = Store.pick(row, "id", "store_id", "title", "ord", "is_limit", "starth", "startm", "stoph", "stopm");
        out.put("store_name", Store.str(store.find("stores", "id", Store.str(row, "store_id")), "title"));
        out.put("state", count(Store.str(row, "state")));
        out.put("start_time", Store.str(row, "starth") + ":" + Store.str(row, "startm"));
        out.put("stop_time", Store.str(row, "stoph") + ":" + Store.str(row, "stopm"));
        return out;
    }

    private List<Map<String, Object>> groups(String storeId) {
        List<Map<String, Object>> rows = store.all("repast_groups", "store_id", storeId);
        rows.sort(Comparator.comparingLong((Map<String, Object> m) -> count(Store.str(m, "ord"))).thenComparing(m -> Long.parseLong(Store.str(m, "id"))));
        return rows;
    }

    private Answer storeGroups(Request r) {
        String uid = r.required("uid");
        if (uid == null) return Answer.baseError(BAD_REQUEST, "缺少参数 uid");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : sellerStores(uid, r.required("storeId"))) {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> row : groups(Store.str(s, "id"))) groups.add(group(row));
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("title", Store.str(s, "title"));
            entry.put("list", groups);
            list.add(entry);
        }
        return Answer.base(list);
    }

    private Answer viewGroup(Request r) {
        Map<String, Object> row = store.find("repast_groups", "id", r.required("id"));
        return row == null ? Answer.baseError(BAD_REQUEST, "分类不存在") : Answer.base(group(row));
    }

    /** state "2" switches a category on, "1" off. */
    private Answer changeGroupState(Request r) {
        Map<String, Object> row = store.find("repast_groups", "id", r.required("id"));
        String state = r.required("state");
        if (row == null) return Answer.baseError(BAD_REQUEST, "分类不存在");
        if (!"1".equals(state) && !"2".equals(state)) return Answer.baseError(BAD_REQUEST, "状态错误");
        row.put("state", state);
        return Answer.base(null);
    }

    /** Adds (no id) or changes a category; a limited one needs a slot whose end is after its start. */
    private Answer editGroup(Request r) {
        Map<String, Object> row = r.required("id") == null ? new LinkedHashMap<>() : store.find("repast_groups", "id", r.required("id"));
        if (row == null) return Answer.baseError(BAD_REQUEST, "分类不存在");
        String storeId = r.required("storeId");
        if (store.find("stores", "id", storeId) == null) return Answer.baseError(BAD_REQUEST, "请选择所属店铺");
        if (r.required("title") == null) return Answer.baseError(BAD_REQUEST, "请输入名称");
        if (count(r.required("ord")) < 0) return Answer.baseError(BAD_REQUEST, "排序需为整数");
        boolean limited = "1".equals(r.required("is_limit"));
        int start = limited ? minutes(r.required("starth"), r.required("startm")) : 0;
        int stop = limited ? minutes(r.required("stoph"), r.required("stopm")) : 0;
        if (limited && (start < 0 || stop < 0)) return Answer.baseError(BAD_REQUEST, "请选择开始时间和结束时间");
        if (limited && stop <= start) return Answer.baseError(BAD_REQUEST, "结束时间需晚于开始时间");
        row.put("store_id", storeId);
        row.put("title", r.required("title"));
        row.put("ord", String.valueOf(count(r.required("ord"))));
        row.put("state", "2".equals(r.required("state")) ? "2" : "1");
        row.put("is_limit", limited ? "1" : "2");
        row.put("starth", limited ? r.required("starth") : "");
        row.put("startm", limited ? r.required("startm") : "");
        row.put("stoph", limited ? r.required("stoph") : "");
        row.put("stopm", limited ? r.required("stopm") : "");
        if (r.required("id") == null) row = store.insert("repast_groups", row);
        return Answer.base(group(row));
    }

    // ---- periods: template days, weekly menu days, fixed periods

    /** The store a period belongs to: that of its template or weekly menu, or its own (fixed). */
    private String periodStore(Map<String, Object> period) {
        String kind = Store.str(period, "kind");
        if (FIXED.equals(kind)) return Store.str(period, "owner_id");
        String table = TEMPLATE.equals(kind) ? "repast_templates" : "repast_week_menus";
        return Store.str(store.find(table, "id", Store.str(period, "owner_id")), "store_id");
    }

    private Map<String, Object> period(String kind, String id) {
        Map<String, Object> period = store.find("repast_periods", "id", id);
        return period != null && Store.str(period, "kind").equals(kind) ? period : null;
    }

    /** The store of a period's owner: a template, a weekly menu, or (fixed) the store itself. */
    private String ownerStore(String kind, String ownerId) {
        if (FIXED.equals(kind)) return store.find("stores", "id", ownerId) == null ? null : ownerId;
        Map<String, Object> owner = store.find(TEMPLATE.equals(kind) ? "repast_templates" : "repast_week_menus", "id", ownerId);
        return owner == null ? null : Store.str(owner, "store_id");
    }

    private List<Map<String, Object>> periods(String kind, String ownerId, String week) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> period : store.all("repast_periods", "owner_id", ownerId)) {
            if (kind.equals(Store.str(period, "kind")) && (FIXED.equals(kind) || Store.str(period, "week").equals(week))) rows.add(period);
        }
        rows.sort(Comparator.comparingLong(m -> count(Store.str(m, "ord"))));
        return rows;
    }

    /** The periods of a day as WeekTempDetailDataBean.DetailBean. */
    private List<Map<String, Object>> details(String kind, String ownerId, String week) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> period : periods(kind, ownerId, week)) {
            Map<String, Object> cate = store.find("repast_groups", "id", Store.str(period, "cate_id"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", Store.str(period, "id"));
            out.put("title", Store.str(cate, "title"));
            out.put("group_name", Store.str(cate, "title"));
            String times = "1".equals(Store.str(cate, "is_limit"))
                    ? Store.str(cate, "starth") + ":" + Store.str(cate, "startm") + "-" + Store.str(cate, "stoph") + ":" + Store.str(cate, "stopm")
                    : "不限时";
            out.put("times", times);
            out.put("eat_time", times);
            String dishes = String.valueOf(store.all("repast_period_foods", "period_id", Store.str(period, "id")).size());
            out.put("totalNum", dishes);
            out.put("food_num", dishes);
            out.put("state", 0);
            list.add(out);
        }
        return list;
    }

    /** The switched-on categories of the owner's store that the day (or the fixed list) does not have yet. */
    private List<Map<String, Object>> free(String kind, String ownerId, String week) {
        List<Map<String, Object>> taken = periods(kind, ownerId, week);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> cate : groups(ownerStore(kind, ownerId))) {
            boolean used = taken.stream().anyMatch(p -> Store.str(p, "cate_id").equals(Store.str(cate, "id")));
            if (!used && "2".equals(Store.str(cate, "state"))) list.add(Store.pick(cate, "id", "title"));
        }
        return list;
    }

    private Answer freeGroups(String kind, String ownerId, String week) {
        if (ownerStore(kind, ownerId) == null) return Answer.baseError(BAD_REQUEST, "菜单不存在");
        return Answer.base(free(kind, ownerId, week));
    }

    private Answer addPeriod(String kind, String ownerId, String week, String cateId, String ord) {
        if (ownerStore(kind, ownerId) == null) return Answer.baseError(BAD_REQUEST, FIXED.equals(kind) ? "请选择店铺" : "菜单不存在");
        if (week == null || count(week) > 6) return Answer.baseError(BAD_REQUEST, "星期错误");
        if (free(kind, ownerId, week).stream().noneMatch(c -> Store.str(c, "id").equals(cateId))) {
            return Answer.baseError(BAD_REQUEST, "请选择分类");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("kind", kind);
        row.put("owner_id", ownerId);
        row.put("week", week);
        row.put("cate_id", cateId);
        row.put("ord", String.valueOf(Math.max(0, count(ord == null ? "" : ord.trim()))));
        store.insert("repast_periods", row);
        return Answer.base(null);
    }

    private Answer deletePeriods(Request r) {
        String ids = r.required("ids");
        if (ids == null) return Answer.baseError(BAD_REQUEST, "请选择要删除的餐次");
        for (String id : ids.split(",")) {
            store.table("repast_periods").removeIf(p -> Store.str(p, "id").equals(id.trim()));
            store.table("repast_period_foods").removeIf(f -> Store.str(f, "period_id").equals(id.trim()));
        }
        return Answer.base(null);
    }

    // ---- templates and weekly menus

    private Map<String, Object> template(Map<String, Object> row, String kind) {
        Map<String, Object> out = Store.pick(row, "id", "title");
        int periods = 0;
        for (Map<String, Object> p : store.all("repast_periods", "owner_id", Store.str(row, "id"))) {
            if (kind.equals(Store.str(p, "kind"))) periods++;
        }
        out.put("desc", "每周共 " + periods + " 个餐次");
        out.put("is_run", count(Store.str(row, "is_run")) == 1 ? 1 : 0);
        return out;
    }

    private List<Map<String, Object>> templates(String storeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : store.all("repast_templates", "store_id", storeId)) list.add(template(row, TEMPLATE));
        return list;
    }

    private Answer templateList(Request r) {
        String uid = r.required("uid");
        if (uid == null) return Answer.baseError(BAD_REQUEST, "缺少参数 uid");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : sellerStores(uid, null)) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("title", Store.str(s, "title"));
            entry.put("store_id", Store.str(s, "id"));
            entry.put("list", templates(Store.str(s, "id")));
            list.add(entry);
        }
        return Answer.base(list);
    }

    private Answer createTemplate(Request r) {
        String storeId = r.required("storeId");
        if (store.find("stores", "id", storeId) == null) return Answer.baseError(BAD_REQUEST, "店铺不存在");
        if (r.required("name") == null) return Answer.baseError(BAD_REQUEST, "请输入模板名称");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("store_id", storeId);
        row.put("title", r.required("name"));
        return Answer.base(template(store.insert("repast_templates", row), TEMPLATE));
    }

    private Answer editTemplate(Request r) {
        Map<String, Object> row = store.find("repast_templates", "id", r.required("id"));
        if (row == null) return Answer.baseError(BAD_REQUEST, "模板不存在");
        if (r.required("title") == null) return Answer.baseError(BAD_REQUEST, "请输入模板名称");
        row.put("title", r.required("title"));
        return Answer.base(null);
    }

    /** A template goes with its days' periods and their dishes; weekly menus made from it keep their copies. */
    private Answer deleteTemplate(Request r) {
        Map<String, Object> row = store.find("repast_templates", "id", r.required("id"));
        if (row == null) return Answer.baseError(BAD_REQUEST, "模板不存在");
        StringBuilder ids = new StringBuilder();
        for (Map<String, Object> p : store.all("repast_periods", "owner_id", Store.str(row, "id"))) {
            if (TEMPLATE.equals(Store.str(p, "kind"))) ids.append(Store.str(p, "id")).append(',');
        }
        for (String id : ids.toString().split(",")) {
            store.table("repast_period_foods").removeIf(f -> Store.str(f, "period_id").equals(id));
            store.table("repast_periods").removeIf(p -> Store.str(p, "id").equals(id));
        }
        store.table("repast_templates").remove(row);
        return Answer.base(null);
    }

    private Answer storeTemplate(Request r) {
        Map<String, Object> s = store.find("stores", "id", r.required("storeId"));
        if (s == null) return Answer.baseError(BAD_REQUEST, "店铺不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : store.all("repast_week_menus", "store_id", Store.str(s, "id"))) list.add(template(row, WEEKLY));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("storeName", Store.str(s, "title"));
        return Answer.base(data);
    }

    /** A new weekly menu for a store, empty (id "0") or with a copy of a template's periods and dishes; it runs from now on. */
    private Answer createStoreTemplate(Request r) {
        String storeId = r.required("storeId");
        String templateId = r.required("id");
        Map<String, Object> template = store.find("repast_templates", "id", templateId);
        if (store.find("stores", "id", storeId) == null) return Answer.baseError(BAD_REQUEST, "店铺不存在");
        if (!"0".equals(templateId) && (template == null || !storeId.equals(Store.str(template, "store_id")))) {
            return Answer.baseError(BAD_REQUEST, "模板不存在");
        }
        for (Map<String, Object> menu : store.all("repast_week_menus", "store_id", storeId)) menu.put("is_run", "0");
        Map<String, Object> menu = new LinkedHashMap<>();
        menu.put("store_id", storeId);
        menu.put("title", template == null ? "自定义周菜单" : Store.str(template, "title"));
        menu.put("template_id", templateId);
        menu.put("is_run", "1");
        menu = store.insert("repast_week_menus", menu);
        if (template != null) {
            for (Map<String, Object> p : new ArrayList<>(store.all("repast_periods", "owner_id", templateId))) {
                if (!TEMPLATE.equals(Store.str(p, "kind"))) continue;
                Map<String, Object> copy = new LinkedHashMap<>(p);
                copy.remove("id");
                copy.put("kind", WEEKLY);
                copy.put("owner_id", Store.str(menu, "id"));
                copy = store.insert("repast_periods", copy);
                for (Map<String, Object> f : new ArrayList<>(store.all("repast_period_foods", "period_id", Store.str(p, "id")))) {
                    Map<String, Object> dish = new LinkedHashMap<>(f);
                    dish.remove("id");
                    dish.put("period_id", Store.str(copy, "id"));
                    store.insert("repast_period_foods", dish);
                }
            }
        }
        return Answer.base(template(menu, WEEKLY));
    }

    /** A weekly menu's seven days (today state 2, the others 3), and one day's periods; isCanAdd 1 while categories are left. */
    private Answer weekDetail(Request r) {
        String id = r.required("id");
        String week = r.required("week") == null ? "0" : r.required("week");
        if (store.find("repast_week_menus", "id", id) == null) return Answer.baseError(BAD_REQUEST, "菜单不存在");
        Calendar day = Calendar.getInstance();
        int today = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        day.add(Calendar.DAY_OF_MONTH, -today);
        SimpleDateFormat date = new SimpleDateFormat("MM-dd");
        List<Map<String, Object>> weekArr = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("title", WEEKDAYS[i] + "\\n" + date.format(day.getTime()));
            entry.put("week", i);
            entry.put("state", i == today ? 2 : 3);
            weekArr.add(entry);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if ("1".equals(r.required("isReturnWeek"))) data.put("weekArr", weekArr);
        data.put("isCanAdd", free(WEEKLY, id, week).isEmpty() ? 0 : 1);
        data.put("detail", details(WEEKLY, id, week));
        return Answer.base(data);
    }

    private Answer fixedGroupList(Request r) {
        String uid = r.required("uid");
        if (uid == null) return Answer.baseError(BAD_REQUEST, "缺少参数 uid");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : sellerStores(uid, r.required("storeId"))) {
            List<Map<String, Object>> periods = new ArrayList<>();
            for (Map<String, Object> detail : details(FIXED, Store.str(s, "id"), "0")) {
                Map<String, Object> out = Store.pick(detail, "id", "title");
                out.put("num", count(Store.str(detail, "totalNum")));
                periods.add(out);
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("title", Store.str(s, "title"));
            entry.put("list", periods);
            list.add(entry);
        }
        return Answer.base(list);
    }

    // ---- helpers

    private Map<String, Object> first(String table) {
        List<Map<String, Object>> rows = store.table(table);
        return rows.isEmpty() ? new LinkedHashMap<>() : rows.get(0);
    }

    private static BigDecimal number(String value) {
        try {
            return value == null || value.isEmpty() ? null : new BigDecimal(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A whole number of zero or more, or -1 when the text is none. */
    static long count(String value) {
        try {
            long n = Long.parseLong(value == null ? "" : value.trim());
            return n < 0 ? -1 : n;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Minutes of the day from an hour and a minute, or -1 when they are none. */
    private static int minutes(String hour, String minute) {
        long h = count(hour), m = count(minute);
        return h < 0 || h > 23 || m < 0 || m > 59 ? -1 : (int) (h * 60 + m);
    }
}

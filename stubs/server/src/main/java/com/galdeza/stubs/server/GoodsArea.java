// Server stand-in for the goods, shop categories, coupons, posts, comments, fans (main backend /api/v1/*) and gift orders (shop-backend.example/Api/Index3/*).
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
 * Tables: goods (state "1" off the shelf, "2" on it, "3" deleted), goods_groups (the platform's
 * three-level classes), shop_cates (a shop's categories, pid "0" at the top, state "2" shown, "1"
 * hidden), coupons, dynamics (posts; state "1" public, "0" hidden), dynamic_comments (pid "0" a
 * comment, else a reply to that comment), fans, gifts (get_gift_state "1" to pay ... "6" done).
 * A parameter named uid or shop_id may carry the merchant id or its user's uid: both are taken.
 * Paths it does not know go on to the area it was registered over.
 */
final class GoodsArea extends Area {
    private static final int BAD_REQUEST = 400;
    private static final int PAGE = 20;
    private final Area next;

    GoodsArea(Store store, Area next) {
        super(store);
        this.next = next;
        // goods
        on("/api/v1/getGoodsList", this::goodsList);
        on("/api/v1/shopGoodsList", this::shopGoodsList);
        on("/api/v1/goodsInfo", this::goodsInfo);
        on("/api/v1/goodsAdd", r -> saveGoods(r, null));
        on("/api/v1/goodsEdit", r -> saveGoods(r, store.find("goods", "id", r.required("id"))));
        on("/api/v1/goodsEditAttr", this::goodsEditAttr);
        on("/api/v1/changeGoodsState", this::changeGoodsState);
        on("/api/v1/getGroup", this::group);
        // shop categories
        on("/api/v1/cateList", this::cateList);
        on("/api/v1/getCategoryList", this::categoryList);
        on("/api/v1/addCate", r -> saveCate(r, null));
        on("/api/v1/editCate", r -> saveCate(r, store.find("shop_cates", "id", r.required("id"))));
        on("/api/v1/delCate", this::delCate);
        on("/api/v1/editCateAttr", r -> toggle("shop_cates", r, "state", "分类不存在"));
        // coupons
        on("/api/v1/shopCouponList", this::couponList);
        on("/api/v1/addCoupon", r -> saveCoupon(r, null));
        on("/api/v1/editCoupon", r -> saveCoupon(r, store.find("coupons", "id", r.required("id"))));
        on("/api/v1/delCoupon", r -> delete("coupons", r.required("id"), "优惠券不存在"));
        on("/api/v1/editCouponAttr", r -> toggle("coupons", r, "is_show", "优惠券不存在"));
        // posts, comments, fans
        on("/api/v1/addDynamic", this::addDynamic);
        on("/api/v1/shopUserDynamicList", this::dynamicList);
        on("/api/v1/shopUserDynamicInfo", this::dynamicInfo);
        on("/api/v1/stateDynamic", this::stateDynamic);
        on("/api/v1/shopUserDynamicTop", this::dynamicTop);
        on("/api/v1/shopUserDynamicCommentList", this::commentList);
        on("/api/v1/shopUserDynamicCommentChild", this::commentChild);
        on("/api/v1/addDynamicComment", this::addComment);
        on("/api/v1/delDynamicComment", this::delComment);
        on("/api/v1/shopUserFansList", this::fansList);
        // gift orders
        on("/Api/Index3/orderGiftList", this::giftList);
        on("/Api/Index3/orderGiftInfo", this::giftInfo);
        on("/Api/Index3/addGiftOrder", this::addGiftOrder);
        on("/Api/Index3/orderGiftShare", r -> giftStep(r, "2", "3", "礼品当前不能分享"));
        on("/Api/Index3/onReceivingGifts", r -> giftStep(r, "3", "4", "礼品当前不能领取"));
        on("/Api/Index3/addGiftOrderAddress", this::giftAddress);
    }

    @Override
    public Answer handle(Request request) {
        Answer answer = super.handle(request);
        return answer.status == 404 && next != null ? next.handle(request) : answer;
    }

    // ---------------------------------------------------------------- goods

    private Answer goodsList(Request r) {
        Map<String, Object> shop = shop(r.required("shop_id"));
        if (shop == null) return Answer.baseError(BAD_REQUEST, "店铺不存在");
        String state = or(r.required("state"), "0");
        String category = r.required("category_id");
        String keyword = r.required("keyword");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> goods : store.all("goods", "shopid", Store.str(shop, "id"))) {
            if ("3".equals(Store.str(goods, "state"))) continue;
            if (!"0".equals(state) && !state.equals(Store.str(goods, "state"))) continue;
            if ("1".equals(r.required("stock")) && number(goods, "count").signum() <= 0) continue;
            if (category != null && !inCategory(goods, category)) continue;
            if (keyword != null && !Store.str(goods, "title").contains(keyword)) continue;
            rows.add(goods);
        }
        String type = or(r.required("type"), "1");
        Comparator<Map<String, Object>> newest = Comparator.comparing((Map<String, Object> g) -> number(g, "addtime")).thenComparing(g -> number(g, "id")).reversed();
        rows.sort("2".equals(type) ? Comparator.comparing((Map<String, Object> g) -> number(g, "price"))
                : "3".equals(type) ? Comparator.comparing((Map<String, Object> g) -> number(g, "price")).reversed() : newest);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> goods : page(rows, r)) out.add(listGoods(goods));
        return Answer.base(out);
    }

    /** The shop's goods on the shelf, for its homepage: order "1" sales, "2" price, else newest; ord asc/desc. */
    private Answer shopGoodsList(Request r) {
        Map<String, Object> shop = shop(r.required("shopId"));
        if (shop == null) return Answer.baseError(BAD_REQUEST, "店铺不存在");
        String category = r.required("categoryId");
        String keyword = r.required("keyword");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> goods : store.all("goods", "shopid", Store.str(shop, "id"))) {
            if (!"2".equals(Store.str(goods, "state"))) continue;
            if (category != null && !inCategory(goods, category)) continue;
            if (keyword != null && !Store.str(goods, "title").contains(keyword)) continue;
            rows.add(goods);
        }
        String order = or(r.required("order"), "4");
        String field = "1".equals(order) ? "sale_count" : "2".equals(order) ? "price" : "addtime";
        Comparator<Map<String, Object>> by = Comparator.comparing((Map<String, Object> g) -> number(g, field)).thenComparing(g -> number(g, "id"));
        rows.sort("asc".equals(r.required("ord")) ? by : by.reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> goods : page(rows, r)) out.add(listGoods(goods));
        return Answer.base(out);
    }

    private Answer goodsInfo(Request r) {
        Map<String, Object> goods = store.find("goods", "id", r.required("id"));
        if (goods == null) return Answer.baseError(BAD_REQUEST, "商品不存在");
        Map<String, Object> data = Store.pick(goods, "id", "shopid", "title", "ads", "price", "prices", "simg", "min_buy_num",
                "unit", "kg", "yunfei", "is_refund", "state", "category_id", "groupid3", "video", "banner_img", "info_img");
        data.put("storage", Store.str(goods, "count"));
        data.put("count", Store.str(goods, "count"));
        data.put("is_del", "3".equals(Store.str(goods, "state")) ? "-1" : "0");
        data.put("is_gift", "0");
        data.put("groupid", Store.str(goods, "groupid3"));
        data.put("group_name", Store.str(store.find("goods_groups", "id", Store.str(goods, "groupid3")), "title"));
        data.put("cate_name", Store.str(store.find("shop_cates", "id", Store.str(goods, "category_id")), "title"));
        data.put("image", images(Store.str(goods, "banner_img")));
        data.put("detail_img", images(Store.str(goods, "info_img")));
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("video_url", Store.str(goods, "video"));
        video.put("video_img", Store.str(goods, "simg"));
        data.put("video", Store.str(goods, "video").isEmpty() ? null : video);
        Object attr = goods.get("attr");
        data.put("attr", attr instanceof List ? attr : new ArrayList<>());
        data.put("storage_arr", new ArrayList<>());
        data.put("attr_list", new ArrayList<>());
        data.put("content", new ArrayList<>());
        return Answer.base(data);
    }

    /** goodsAdd (row null) and goodsEdit: a title, a price and a banner image are needed. */
    private Answer saveGoods(Request r, Map<String, Object> row) {
        Map<String, Object> shop = shop(r.required("uid"));
        if (shop == null) return Answer.baseError(BAD_REQUEST, "店铺不存在");
        if (row == null && r.param("id") != null) return Answer.baseError(BAD_REQUEST, "商品不存在");
        if (row != null && !Store.str(shop, "id").equals(Store.str(row, "shopid"))) return Answer.baseError(BAD_REQUEST, "商品不存在");
        if (r.required("title") == null) return Answer.baseError(BAD_REQUEST, "请输入商品标题");
        if (r.required("price") == null) return Answer.baseError(BAD_REQUEST, "请输入商品价格");
        if (r.required("banner_img") == null) return Answer.baseError(BAD_REQUEST, "请上传商品图片");
        Map<String, Object> values = new LinkedHashMap<>();
        for (String field : new String[] {"category_id", "banner_img", "simg", "video", "min_buy_num", "title", "ads", "price",
                "prices", "kg", "unit", "state", "info_img", "yunfei", "is_refund"}) {
            values.put(field, or(r.param(field), ""));
        }
        values.put("count", or(r.param("storage"), "0"));
        if (Store.str(values, "simg").isEmpty()) values.put("simg", Store.str(values, "banner_img").split(",")[0]);
        if (row == null) {
            values.put("shopid", Store.str(shop, "id"));
            values.put("groupid3", or(r.param("groupid3"), ""));
            values.put("sale_count", "0");
            values.put("addtime", String.valueOf(System.currentTimeMillis() / 1000));
            store.insert("goods", values);
        } else {
            row.putAll(values);
        }
        return Answer.base(null);
    }

    /** type "1" the stock, "2" the price. */
    private Answer goodsEditAttr(Request r) {
        Map<String, Object> goods = store.find("goods", "id", r.required("id"));
        if (goods == null) return Answer.baseError(BAD_REQUEST, "商品不存在");
        String value = r.required("value");
        String field = "1".equals(r.required("type")) ? "count" : "2".equals(r.required("type")) ? "price" : null;
        if (field == null) return Answer.baseError(BAD_REQUEST, "不支持的修改类型");
        try {
            if (value == null || new BigDecimal(value).signum() < 0) return Answer.baseError(BAD_REQUEST, "请输入正确的数值");
        } catch (NumberFormatException e) {
            return Answer.baseError(BAD_REQUEST, "请输入正确的数值");
        }
        goods.put(field, value);
        return Answer.base(null);
    }

    private Answer changeGoodsState(Request r) {
        Map<String, Object> goods = store.find("goods", "id", r.required("id"));
        if (goods == null || "3".equals(Store.str(goods, "state"))) return Answer.baseError(BAD_REQUEST, "商品不存在");
        String state = r.required("state");
        if (!Arrays.asList("1", "2", "3").contains(state)) return Answer.baseError(BAD_REQUEST, "状态不正确");
        goods.put("state", state);
        return Answer.base(null);
    }

    private Answer group(Request r) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> group : store.all("goods_groups", "pid", or(r.required("pid"), "0"))) list.add(Store.pick(group, "id", "title"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Answer.base(data);
    }

    private Map<String, Object> listGoods(Map<String, Object> goods) {
        return Store.pick(goods, "ads", "category_id", "count", "groupid3", "id", "price", "shopid", "simg", "state", "title");
    }

    private boolean inCategory(Map<String, Object> goods, String category) {
        String own = Store.str(goods, "category_id");
        return own.equals(category) || Store.str(store.find("shop_cates", "id", own), "pid").equals(category);
    }

    private static List<Object> images(String joined) {
        List<Object> images = new ArrayList<>();
        int ord = 0;
        for (String url : joined.split(",")) {
            if (url.trim().isEmpty()) continue;
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("id", String.valueOf(++ord));
            image.put("ord", String.valueOf(ord));
            image.put("simg", url.trim());
            images.add(image);
        }
        return images;
    }

    // ---------------------------------------------------------------- shop categories

    private Answer cateList(Request r) {
        Map<String, Object> shop = shop(r.required("shop_id"));
        if (shop == null) return Answer.baseError(BAD_REQUEST, "店铺不存在");
        List<Object> list = new ArrayList<>();
        int children = 0;
        for (Map<String, Object> cate : sortedCates(Store.str(shop, "id"), "0")) {
            Map<String, Object> bean = cateBean(cate);
            List<Object> child = new ArrayList<>();
            for (Map<String, Object> son : sortedCates(Store.str(shop, "id"), Store.str(cate, "id"))) child.add(cateBean(son));
            children += child.size();
            bean.put("child", child);
            list.add(bean);
        }
        int goods = 0;
        for (Map<String, Object> row : store.all("goods", "shopid", Store.str(shop, "id"))) if (!"3".equals(Store.str(row, "state"))) goods++;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("cate1", list.size());
        data.put("cate2", children);
        data.put("goods", goods);
        return Answer.base(data);
    }

    private Answer categoryList(Request r) {
        Map<String, Object> shop = shop(r.required("shop_id"));
        if (shop == null) return Answer.baseError(BAD_REQUEST, "店铺不存在");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> cate : sortedCates(Store.str(shop, "id"), "0")) {
            if ("2".equals(Store.str(cate, "state"))) list.add(Store.pick(cate, "id", "title"));
        }
        return Answer.base(list);
    }

    private Answer saveCate(Request r, Map<String, Object> row) {
        Map<String, Object> shop = shop(r.required("shop_id"));
        if (shop == null) return Answer.baseError(BAD_REQUEST, "店铺不存在");
        if (row == null && r.param("id") != null) return Answer.baseError(BAD_REQUEST, "分类不存在");
        String title = r.required("title");
        if (title == null) return Answer.baseError(BAD_REQUEST, "请输入分类名称");
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("title", title);
        values.put("state", or(r.required("state"), "2"));
        values.put("isnav", or(r.required("isnav"), "2"));
        values.put("ord", or(r.required("ord"), "0"));
        values.put("simg", or(r.param("simg"), ""));
        if (row == null) {
            String pid = or(r.required("pid"), "0");
            if (!"0".equals(pid) && store.find("shop_cates", "id", pid) == null) return Answer.baseError(BAD_REQUEST, "上级分类不存在");
            values.put("shop_id", Store.str(shop, "id"));
            values.put("pid", pid);
            store.insert("shop_cates", values);
        } else {
            row.putAll(values);
        }
        return Answer.base(null);
    }

    /** Deletes a category with its sub-categories; their goods are left without a category. */
    private Answer delCate(Request r) {
        Map<String, Object> cate = store.find("shop_cates", "id", r.required("id"));
        if (cate == null) return Answer.baseError(BAD_REQUEST, "分类不存在");
        List<String> ids = new ArrayList<>();
        ids.add(Store.str(cate, "id"));
        for (Map<String, Object> son : store.all("shop_cates", "pid", Store.str(cate, "id"))) ids.add(Store.str(son, "id"));
        store.table("shop_cates").removeIf(row -> ids.contains(Store.str(row, "id")));
        for (Map<String, Object> goods : store.table("goods")) if (ids.contains(Store.str(goods, "category_id"))) goods.put("category_id", "");
        return Answer.base(null);
    }

    private List<Map<String, Object>> sortedCates(String shopId, String pid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> cate : store.all("shop_cates", "shop_id", shopId)) if (pid.equals(Store.str(cate, "pid"))) rows.add(cate);
        rows.sort(Comparator.comparing((Map<String, Object> c) -> number(c, "ord")).thenComparing(c -> number(c, "id")));
        return rows;
    }

    private static Map<String, Object> cateBean(Map<String, Object> cate) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", integer(cate, "id"));
        bean.put("title", Store.str(cate, "title"));
        bean.put("simg", Store.str(cate, "simg"));
        bean.put("ord", integer(cate, "ord"));
        bean.put("state", integer(cate, "state"));
        bean.put("isnav", integer(cate, "isnav"));
        return bean;
    }

    // ---------------------------------------------------------------- coupons

    private Answer couponList(Request r) {
        Map<String, Object> shop = shop(r.required("uid"));
        if (shop == null) return Answer.baseError(BAD_REQUEST, "店铺不存在");
        List<Map<String, Object>> rows = new ArrayList<>(store.all("coupons", "shop_id", Store.str(shop, "id")));
        rows.sort(Comparator.comparing((Map<String, Object> c) -> number(c, "id")).reversed());
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> coupon : page(rows, r)) {
            Map<String, Object> bean = Store.pick(coupon, "title", "filled", "discount", "goods_title", "goods_id");
            for (String field : new String[] {"id", "num", "starttime", "endtime", "sort", "state", "receive_number", "is_show"}) {
                bean.put(field, number(coupon, field).longValue());
            }
            list.add(bean);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Answer.base(data);
    }

    /** addCoupon (row null) and editCoupon: the discount must be below the threshold, the end after the start. */
    private Answer saveCoupon(Request r, Map<String, Object> row) {
        Map<String, Object> shop = shop(r.required("uid"));
        if (shop == null) return Answer.baseError(BAD_REQUEST, "店铺不存在");
        if (row == null && r.param("id") != null) return Answer.baseError(BAD_REQUEST, "优惠券不存在");
        String title = r.required("title");
        if (title == null) return Answer.baseError(BAD_REQUEST, "请输入优惠券名称");
        BigDecimal filled, discount;
        long start, end;
        try {
            filled = new BigDecimal(or(r.required("filled"), "0"));
            discount = new BigDecimal(r.required("discount"));
            start = Long.parseLong(r.required("starttime"));
            end = Long.parseLong(r.required("endtime"));
        } catch (NumberFormatException | NullPointerException e) {
            return Answer.baseError(BAD_REQUEST, "请填写完整的优惠券信息");
        }
        if (discount.signum() <= 0 || (filled.signum() > 0 && discount.compareTo(filled) >= 0)) return Answer.baseError(BAD_REQUEST, "优惠金额需小于使用门槛");
        if (end <= start) return Answer.baseError(BAD_REQUEST, "结束时间需晚于开始时间");
        String goodsId = or(r.required("goods_id"), "");
        Map<String, Object> goods = goodsId.isEmpty() ? null : store.find("goods", "id", goodsId);
        if (!goodsId.isEmpty() && goods == null) return Answer.baseError(BAD_REQUEST, "商品不存在");
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("title", title);
        values.put("filled", filled.toPlainString());
        values.put("discount", discount.toPlainString());
        values.put("starttime", String.valueOf(start));
        values.put("endtime", String.valueOf(end));
        values.put("state", or(r.required("state"), "1"));
        values.put("is_show", or(r.required("is_show"), "1"));
        values.put("receive_number", or(r.required("receive_number"), "1"));
        values.put("num", or(r.required("num"), "0"));
        values.put("sort", goods == null ? "1" : "3");
        values.put("goods_id", goodsId);
        values.put("goods_title", Store.str(goods, "title"));
        if (row == null) {
            values.put("shop_id", Store.str(shop, "id"));
            store.insert("coupons", values);
        } else {
            row.putAll(values);
        }
        return Answer.base(null);
    }

    // ---------------------------------------------------------------- posts

    private Answer addDynamic(Request r) {
        Map<String, Object> shop = shop(r.required("uid"));
        if (shop == null) return Answer.baseError(BAD_REQUEST, "店铺不存在");
        String title = or(r.required("title"), "");
        String img = or(r.required("img"), "");
        String video = or(r.required("video"), "");
        if (title.isEmpty() && img.isEmpty() && video.isEmpty()) return Answer.baseError(BAD_REQUEST, "请填写发布内容或选择发布视频或图片");
        String goodsId = or(r.required("goods_id"), "");
        if (!goodsId.isEmpty() && store.find("goods", "id", goodsId) == null) return Answer.baseError(BAD_REQUEST, "商品不存在");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("shop_id", Store.str(shop, "id"));
        row.put("uid", Store.str(shop, "uid"));
        row.put("title", title);
        row.put("img", img.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(img.split(","))));
        row.put("video", video);
        row.put("video_img", video.isEmpty() ? "" : video + "?vframe/jpg/offset/1");
        row.put("location", or(r.param("location"), ""));
        row.put("longitude", or(r.param("longitude"), ""));
        row.put("latitude", or(r.param("latitude"), ""));
        row.put("goods_id", goodsId);
        row.put("state", "0".equals(r.required("state")) ? "0" : "1");
        row.put("upper", "0");
        row.put("pv", "0");
        row.put("addtime", String.valueOf(System.currentTimeMillis() / 1000));
        store.insert("dynamics", row);
        return Answer.base(null);
    }

    /** A shop's posts, newest first; state "all" or absent for every post, else "1" public or "0" hidden ones. */
    private Answer dynamicList(Request r) {
        Map<String, Object> shop = shop(r.required("id"));
        if (shop == null) return Answer.baseError(BAD_REQUEST, "店铺不存在");
        String state = or(r.required("state"), "all");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.all("dynamics", "shop_id", Store.str(shop, "id"))) {
            if ("all".equals(state) || state.equals(Store.str(row, "state"))) rows.add(row);
        }
        rows.sort(Comparator.comparing((Map<String, Object> d) -> number(d, "addtime")).thenComparing(d -> number(d, "id")).reversed());
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> row : page(rows, r)) {
            Map<String, Object> bean = Store.pick(row, "addtime", "goods_id", "id", "img", "latitude", "location", "longitude", "pv",
                    "title", "uid", "upper", "video", "state", "video_img");
            bean.put("time", date(row));
            bean.put("is_upper", "0");
            List<Map<String, Object>> comments = comments(Store.str(row, "id"), "0");
            bean.put("comment", String.valueOf(commentCount(Store.str(row, "id"))));
            bean.put("comment_content", comments.isEmpty() ? null : Store.pick(comments.get(0), "addtime", "content", "id", "uid", "upper"));
            bean.put("goods", postGoods(row));
            bean.put("shop_user", Store.pick(shop, "id", "logo", "title", "uid"));
            list.add(bean);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        data.put("list", list);
        return Answer.base(data);
    }

    private Answer dynamicInfo(Request r) {
        Map<String, Object> row = store.find("dynamics", "id", r.required("id"));
        if (row == null) return Answer.baseError(BAD_REQUEST, "动态不存在");
        Map<String, Object> shop = store.find("merchants", "id", Store.str(row, "shop_id"));
        row.put("pv", String.valueOf(number(row, "pv").intValue() + 1));
        Map<String, Object> data = Store.pick(row, "id", "video", "video_img", "title", "location", "addtime", "upper", "img");
        data.put("user_img", Store.str(shop, "logo"));
        data.put("user_name", Store.str(shop, "title"));
        data.put("time", date(row));
        data.put("is_fans", "0");
        data.put("is_upper", "0");
        data.put("video_duration", "");
        data.put("dynamic_state", Store.str(row, "state"));
        data.put("comment", String.valueOf(commentCount(Store.str(row, "id"))));
        data.put("goods", postGoods(row));
        return Answer.base(data);
    }

    /** Makes a post public ("1") or hidden ("0"); only its shop may. */
    private Answer stateDynamic(Request r) {
        Map<String, Object> row = store.find("dynamics", "id", r.required("id"));
        Map<String, Object> shop = shop(r.required("uid"));
        if (row == null || shop == null || !Store.str(shop, "id").equals(Store.str(row, "shop_id"))) return Answer.baseError(BAD_REQUEST, "动态不存在");
        String state = r.required("state");
        if (!"0".equals(state) && !"1".equals(state)) return Answer.baseError(BAD_REQUEST, "状态不正确");
        row.put("state", state);
        return Answer.base(null);
    }

    /** The homepage header of a shop: counts and its category tree. */
    private Answer dynamicTop(Request r) {
        Map<String, Object> shop = shop(r.required("id"));
        if (shop == null) return Answer.baseError(BAD_REQUEST, "店铺不存在");
        String shopId = Store.str(shop, "id");
        Map<String, Object> data = Store.pick(shop, "id", "logo", "title", "titles", "uid", "type", "tags", "addtime", "description",
                "credit_code", "client_url");
        int upper = 0;
        for (Map<String, Object> row : store.all("dynamics", "shop_id", shopId)) upper += number(row, "upper").intValue();
        data.put("upper_count", String.valueOf(upper));
        data.put("fans_count", String.valueOf(store.all("fans", "shop_id", shopId).size()));
        Map<String, Object> visitor = shop(r.required("uid"));
        data.put("is_fans", visitor != null && store.all("fans", "shop_id", shopId).stream()
                .anyMatch(f -> Store.str(f, "uid").equals(Store.str(visitor, "uid"))) ? "1" : "0");
        List<Object> group = new ArrayList<>();
        for (Map<String, Object> cate : sortedCates(shopId, "0")) {
            if (!"2".equals(Store.str(cate, "state"))) continue;
            Map<String, Object> bean = Store.pick(cate, "id", "title");
            List<Object> child = new ArrayList<>();
            for (Map<String, Object> son : sortedCates(shopId, Store.str(cate, "id"))) {
                if ("2".equals(Store.str(son, "state"))) child.add(Store.pick(son, "id", "title"));
            }
            bean.put("child", child);
            group.add(bean);
        }
        data.put("group", group);
        return Answer.base(data);
    }

    private Object postGoods(Map<String, Object> post) {
        Map<String, Object> goods = store.find("goods", "id", Store.str(post, "goods_id"));
        if (goods == null) return null;
        Map<String, Object> bean = Store.pick(goods, "ads", "id", "price", "prices", "simg", "title");
        bean.put("content_id", Store.str(post, "id"));
        bean.put("shop_type", "1");
        bean.put("type", "1");
        bean.put("to", "");
        return bean;
    }

    // ---------------------------------------------------------------- comments

    /** A post's comments, newest first, each with its newest reply and the count of its replies. */
    private Answer commentList(Request r) {
        String post = r.required("id");
        if (store.find("dynamics", "id", post) == null) return Answer.baseError(BAD_REQUEST, "动态不存在");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> comment : page(comments(post, "0"), r)) {
            Map<String, Object> bean = commentBean(comment);
            List<Map<String, Object>> replies = comments(post, Store.str(comment, "id"));
            Map<String, Object> child = new LinkedHashMap<>();
            child.put("list", replies.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(commentBean(replies.get(0)))));
            child.put("count", String.valueOf(replies.size()));
            bean.put("comment_list", child);
            list.add(bean);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Answer.base(data);
    }

    /** The next replies of a comment after the reply with the given id ("0": from the first). */
    private Answer commentChild(Request r) {
        Map<String, Object> parent = store.find("dynamic_comments", "id", r.required("pid"));
        if (parent == null) return Answer.baseError(BAD_REQUEST, "评论不存在");
        List<Map<String, Object>> replies = comments(Store.str(parent, "dynamic_id"), Store.str(parent, "id"));
        String after = or(r.required("id"), "0");
        int from = 0;
        for (int i = 0; i < replies.size(); i++) if (Store.str(replies.get(i), "id").equals(after)) from = i + 1;
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> reply : replies.subList(from, Math.min(from + 10, replies.size()))) list.add(commentBean(reply));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("count", String.valueOf(replies.size()));
        return Answer.base(data);
    }

    /** A comment on a post (commentId empty) or a reply to a comment, by the shop when is_shop is "1". */
    private Answer addComment(Request r) {
        Map<String, Object> post = store.find("dynamics", "id", r.required("id"));
        if (post == null) return Answer.baseError(BAD_REQUEST, "动态不存在");
        String content = r.required("content");
        if (content == null) return Answer.baseError(BAD_REQUEST, "评论内容不能为空");
        String pid = or(r.required("commentId"), "0");
        Map<String, Object> parent = store.find("dynamic_comments", "id", pid);
        if (!"0".equals(pid) && (parent == null || !Store.str(parent, "dynamic_id").equals(Store.str(post, "id")))) {
            return Answer.baseError(BAD_REQUEST, "评论不存在");
        }
        Map<String, Object> shop = shop(r.required("uid"));
        Map<String, Object> user = shop != null ? store.find("users", "uid", Store.str(shop, "uid")) : store.find("users", "uid", r.required("uid"));
        if (shop == null && user == null) return Answer.baseError(BAD_REQUEST, "用户不存在");
        boolean asShop = "1".equals(r.required("is_shop")) && shop != null;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("dynamic_id", Store.str(post, "id"));
        row.put("pid", "0".equals(pid) ? "0" : Store.str(parent, "pid").equals("0") ? pid : Store.str(parent, "pid"));
        row.put("uid", shop != null ? Store.str(shop, "uid") : Store.str(user, "uid"));
        row.put("user_name", asShop ? Store.str(shop, "title") : Store.str(user, "nickName"));
        row.put("user_img", asShop ? Store.str(shop, "logo") : Store.str(user, "faceUrl"));
        row.put("content", content);
        row.put("upper", "0");
        row.put("is_author", Store.str(post, "uid").equals(Store.str(row, "uid")) ? "1" : "0");
        row.put("addtime", String.valueOf(System.currentTimeMillis() / 1000));
        return Answer.base(commentBean(store.insert("dynamic_comments", row)));
    }

    /** Deletes a comment (with its replies): its author or the post's shop may. */
    private Answer delComment(Request r) {
        Map<String, Object> comment = store.find("dynamic_comments", "id", r.required("id"));
        if (comment == null) return Answer.baseError(BAD_REQUEST, "评论不存在");
        Map<String, Object> post = store.find("dynamics", "id", Store.str(comment, "dynamic_id"));
        Map<String, Object> shop = shop(r.required("uid"));
        String uid = shop != null ? Store.str(shop, "uid") : or(r.required("uid"), "");
        if (!uid.equals(Store.str(comment, "uid")) && !uid.equals(Store.str(post, "uid"))) return Answer.baseError(BAD_REQUEST, "无权删除该评论");
        String id = Store.str(comment, "id");
        store.table("dynamic_comments").removeIf(row -> id.equals(Store.str(row, "id")) || id.equals(Store.str(row, "pid")));
        return Answer.base(null);
    }

    private List<Map<String, Object>> comments(String post, String pid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.all("dynamic_comments", "dynamic_id", post)) if (pid.equals(Store.str(row, "pid"))) rows.add(row);
        Comparator<Map<String, Object>> order = Comparator.comparing((Map<String, Object> c) -> number(c, "addtime")).thenComparing(c -> number(c, "id"));
        rows.sort("0".equals(pid) ? order.reversed() : order);
        return rows;
    }

    private int commentCount(String post) {
        return store.all("dynamic_comments", "dynamic_id", post).size();
    }

    private static Map<String, Object> commentBean(Map<String, Object> row) {
        Map<String, Object> bean = Store.pick(row, "id", "uid", "user_name", "user_img", "content", "upper", "addtime", "is_author");
        bean.put("is_upper", "0");
        return bean;
    }

    private Answer fansList(Request r) {
        Map<String, Object> shop = shop(r.required("id"));
        if (shop == null) return Answer.baseError(BAD_REQUEST, "店铺不存在");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> fan : page(store.all("fans", "shop_id", Store.str(shop, "id")), r)) {
            list.add(Store.pick(fan, "uid", "nickName", "faceUrl"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Answer.base(data);
    }

    // ---------------------------------------------------------------- gift orders

    /** type "1": gifts the user received, "2": gifts the user sent. */
    private Answer giftList(Request r) {
        String uid = r.required("uid");
        if (uid == null) return Answer.baseError(BAD_REQUEST, "缺少参数 uid");
        String field = "1".equals(r.required("type")) ? "receiver_uid" : "uid";
        List<Map<String, Object>> rows = new ArrayList<>(store.all("gifts", field, uid));
        rows.sort(Comparator.comparing((Map<String, Object> g) -> number(g, "id")).reversed());
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> gift : page(rows, r)) {
            Map<String, Object> bean = Store.pick(gift, "id", "price", "get_gift_state");
            // the other side: the sender of a gift received, the receiver of a gift sent
            String side = "receiver_uid".equals(field) ? "sender" : "receiver";
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("img", Store.str(gift, side + "_img"));
            user.put("username", Store.str(gift, side + "_name"));
            bean.put("user", user);
            bean.put("goods", Store.pick(store.find("goods", "id", Store.str(gift, "goods_id")), "simg", "title"));
            list.add(bean);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("content", "1".equals(r.required("type")) ? "收到的礼物" : "送出的礼物");
        return Answer.base(data);
    }

    private Answer giftInfo(Request r) {
        Map<String, Object> gift = store.find("gifts", "id", r.required("id"));
        if (gift == null) return Answer.baseError(BAD_REQUEST, "礼品订单不存在");
        Map<String, Object> goods = store.find("goods", "id", Store.str(gift, "goods_id"));
        Map<String, Object> data = Store.pick(gift, "id", "num", "price", "get_gift_state", "get_gift_content", "state", "express_num",
                "give_express_price", "yunfei_fee", "time");
        data.putAll(Store.pick(goods, "title", "ads", "simg", "prices"));
        data.put("content", Store.str(goods, "ads"));
        data.put("gift_order_id", Store.str(gift, "id"));
        data.put("shop_type", "1");
        data.put("total_price", number(gift, "price").multiply(number(gift, "num")).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        data.put("is_user_state", Store.str(gift, "uid").equals(r.required("uid")) ? "1" : "2");
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", Store.str(gift, "uid"));
        user.put("username", Store.str(gift, "sender_name"));
        user.put("img", Store.str(gift, "sender_img"));
        data.put("user", user);
        return Answer.base(data);
    }

    /** Places a gift order; it stays unpaid (state "1"): there is no payment here. */
    private Answer addGiftOrder(Request r) {
        Map<String, Object> gift = store.find("gifts", "id", r.required("id"));
        if (gift == null) return Answer.baseError(BAD_REQUEST, "礼品订单不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", Store.str(store.find("goods", "id", Store.str(gift, "goods_id")), "title"));
        data.put("orderid", "GO" + Store.str(gift, "id"));
        data.put("gift_order_id", Store.str(gift, "id"));
        data.put("price", Store.str(gift, "price"));
        return Answer.base(data);
    }

    private Answer giftStep(Request r, String from, String to, String refused) {
        Map<String, Object> gift = store.find("gifts", "id", r.required("id"));
        if (gift == null) return Answer.baseError(BAD_REQUEST, "礼品订单不存在");
        if (!from.equals(Store.str(gift, "get_gift_state"))) return Answer.baseError(BAD_REQUEST, refused);
        if ("4".equals(to)) gift.put("receiver_uid", or(r.required("uid"), Store.str(gift, "receiver_uid")));
        gift.put("get_gift_state", to);
        return Answer.base(null);
    }

    private Answer giftAddress(Request r) {
        if (r.required("addressId") == null) return Answer.baseError(BAD_REQUEST, "请选择收货地址");
        Answer answer = giftStep(r, "4", "5", "礼品当前不能填写地址");
        if (answer.status == 200 && store.find("gifts", "id", r.required("id")) != null) {
            Map<String, Object> gift = store.find("gifts", "id", r.required("id"));
            if ("5".equals(Store.str(gift, "get_gift_state"))) gift.put("address_id", r.required("addressId"));
        }
        return answer;
    }

    // ---------------------------------------------------------------- helpers

    /** Flips a field between "1" and "2". */
    private Answer toggle(String table, Request r, String field, String missing) {
        Map<String, Object> row = store.find(table, "id", r.required("id"));
        if (row == null) return Answer.baseError(BAD_REQUEST, missing);
        row.put(field, "1".equals(Store.str(row, field)) ? "2" : "1");
        return Answer.base(null);
    }

    private Answer delete(String table, String id, String missing) {
        if (id == null || !store.table(table).removeIf(row -> id.equals(Store.str(row, "id")))) return Answer.baseError(BAD_REQUEST, missing);
        return Answer.base(null);
    }

    /** The merchant a parameter names, by merchant id or by its user's uid. */
    private Map<String, Object> shop(String value) {
        Map<String, Object> shop = store.find("merchants", "id", value);
        return shop != null ? shop : store.find("merchants", "uid", value);
    }

    /** One page (parameter page, from 1; size from the parameter size, else 20). */
    private static <T> List<T> page(List<T> rows, Request r) {
        int page = Math.max(1, (int) number(r.required("page")));
        int size = Math.max(1, (int) number(or(r.required("size"), String.valueOf(PAGE))));
        int from = Math.min(rows.size(), (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static String date(Map<String, Object> row) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(number(row, "addtime").longValue() * 1000));
    }

    private static BigDecimal number(Map<String, Object> row, String field) {
        try {
            return new BigDecimal(Store.str(row, field).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static double number(String value) {
        try {
            return value == null ? 1 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int integer(Map<String, Object> row, String field) {
        return number(row, field).intValue();
    }

    private static String or(String value, String otherwise) {
        return value == null ? otherwise : value;
    }
}

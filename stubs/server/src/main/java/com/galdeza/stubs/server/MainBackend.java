// Server stand-in for the app's main backend (/api/v1/*): sellers, home page, links, versions, shop info, upload tokens.
package com.galdeza.stubs.server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Form-encoded POSTs or GETs with query parameters; answers are BaseResp (code 200 = success). */
final class MainBackend extends Area {
    static final int BAD_REQUEST = 400;

    MainBackend(Store store) {
        super(store);
        on("/api/v1/isSellerNew", this::isSeller);
        on("/api/v1/index", this::index);
        on("/api/v1/base", r -> Answer.base(Store.pick(config(), "help_url", "service_agreement_url", "about_url",
                "user_manual_url", "register_agreement_url", "privacy_url", "three_agreement_url")));
        on("/api/v1/checkVersion", this::checkVersion);
        on("/api/v1/shopInfo", this::shopInfo);
        on("/api/v1/editShopInfo", this::editShopInfo);
        on("/api/v1/getQiniuToken", r -> {
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("token", Qiniu.uploadToken(store));
            return Answer.base(token);
        });
    }

    /** The seller behind a user: state "4" approved, type "3" restaurant, other types goods. */
    private Answer isSeller(Request r) {
        String uid = r.required("uid");
        if (uid == null) return Answer.baseError(BAD_REQUEST, "缺少参数 uid");
        Map<String, Object> seller = store.find("merchants", "uid", uid);
        if (seller == null) {
            Map<String, Object> none = new LinkedHashMap<>();
            none.put("state", "0");
            return Answer.base(none);
        }
        Map<String, Object> data = Store.pick(seller, "id", "state", "type", "is_able", "title", "im_id", "daren_id", "url");
        data.put("token", Store.str(seller, "im_token"));
        return Answer.base(data);
    }

    /** The home page of a user (or of a visitor, no uid): the seller's figures of the day, banners, buttons, posts. */
    private Answer index(Request r) {
        String uid = r.required("uid");
        Map<String, Object> user = store.find("users", "uid", uid);
        Map<String, Object> seller = store.find("merchants", "uid", uid);
        Map<String, Object> config = config();
        Map<String, Object> data = Store.pick(config, "is_show_btn", "is_show_user", "quick_url", "quick_title", "user_btn");
        boolean joined = seller != null && "4".equals(Store.str(seller, "state"));
        data.put("is_seller", joined ? "1" : "0");
        data.put("seller_type", Store.str(seller, "type"));
        data.put("banner", store.table("banners"));
        data.put("btn", store.table("buttons"));
        Map<String, Object> userBean = new LinkedHashMap<>();
        userBean.put("user_img", Store.str(user, "faceUrl"));
        userBean.put("username", Store.str(user, "nickName"));
        userBean.put("state", seller == null ? "0" : Store.str(seller, "state"));
        data.put("user", userBean);
        String shopId = Store.str(seller, "id");
        data.put("dynamic", seller == null ? new ArrayList<>() : store.all("dynamics", "shop_id", shopId));
        data.put("old_dynamic", new ArrayList<>());
        int refunds = 0;
        for (Map<String, Object> refund : store.all("refunds", "shop_id", shopId)) {
            if ("0".equals(Store.str(refund, "state"))) refunds++;
        }
        data.put("order_return_num", String.valueOf(refunds));
        if (seller != null) {
            Map<String, Object> store0 = store.find("stores", "id", r.required("store_id"));
            if (store0 == null || !shopId.equals(Store.str(store0, "shop_id"))) {
                List<Map<String, Object>> own = store.all("stores", "shop_id", shopId);
                store0 = own.isEmpty() ? null : own.get(0);
            }
            data.put("seller_data", sellerData(seller, store0));
            if (store0 != null) data.put("foods_shop", Store.pick(store0, "id", "title"));
        }
        return Answer.base(data);
    }

    /**
     * Today's paid orders counted and summed, as the order areas hold them: a restaurant's of the
     * store the home shows, a goods seller's by their Unix addtime. The balances as the wallet
     * works them out: the shop's from its row, the scan (daren) balance from its records.
     */
    private Map<String, Object> sellerData(Map<String, Object> seller, Map<String, Object> store0) {
        int count = 0;
        BigDecimal money = BigDecimal.ZERO;
        if (store0 != null) {
            for (Map<String, Object> order : RepastOrderArea.todayPaid(store, Store.str(store0, "id"))) {
                count++;
                money = money.add(RepastOrderArea.money(order));
            }
        } else {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            String today = day.format(new Date());
            for (Map<String, Object> order : store.all("orders", "shop_id", Store.str(seller, "id"))) {
                if (!Store.str(order, "buytime").isEmpty()
                        && today.equals(day.format(new Date(Long.parseLong(Store.str(order, "addtime")) * 1000L)))) {
                    count++;
                    money = money.add(new BigDecimal(Store.str(order, "pay_price")));
                }
            }
        }
        BigDecimal shopMoney = new BigDecimal(Store.str(seller, "shop_money").isEmpty() ? "0" : Store.str(seller, "shop_money"));
        BigDecimal darenMoney = Wallet.balance(store, Store.str(seller, "im_id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total_money", shopMoney.add(darenMoney).toPlainString());
        data.put("daren_money", darenMoney.toPlainString());
        data.put("shop_money", Store.str(seller, "shop_money"));
        data.put("day_order", String.valueOf(count));
        data.put("day_order_money", money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        return data;
    }

    /** state "1" an optional update, "2" a forced one, "0" up to date, for the newest release of the platform. */
    private Answer checkVersion(Request r) {
        String type = r.required("type");
        String version = r.required("version");
        if (type == null || version == null) return Answer.baseError(BAD_REQUEST, "缺少参数 type, version");
        Map<String, Object> newest = null;
        for (Map<String, Object> release : store.all("versions", "type", type)) {
            if (newest == null || compare(Store.str(release, "version"), Store.str(newest, "version")) > 0) newest = release;
        }
        Map<String, Object> data = Store.pick(newest, "version", "title", "desc", "url");
        boolean older = newest != null && compare(version, Store.str(newest, "version")) < 0;
        data.put("state", !older ? "0" : "1".equals(Store.str(newest, "force")) ? "2" : "1");
        return Answer.base(data);
    }

    private Answer shopInfo(Request r) {
        Map<String, Object> seller = store.find("merchants", "id", r.required("id"));
        if (seller == null) return Answer.baseError(BAD_REQUEST, "店铺不存在");
        return Answer.base(Store.pick(seller, "id", "logo", "title", "titles"));
    }

    /** Changes the shop's logo, name or signature: only the fields sent; an empty name is refused. */
    private Answer editShopInfo(Request r) {
        Map<String, Object> seller = store.find("merchants", "id", r.required("id"));
        if (seller == null) return Answer.baseError(BAD_REQUEST, "店铺不存在");
        if (r.param("title") != null && r.required("title") == null) return Answer.baseError(BAD_REQUEST, "店铺名不能为空");
        for (String field : new String[]{"logo", "title", "titles"}) {
            if (r.param(field) != null) seller.put(field, r.param(field).trim());
        }
        return Answer.base(Store.pick(seller, "id", "logo", "title", "titles"));
    }

    private Map<String, Object> config() {
        List<Map<String, Object>> rows = store.table("config");
        return rows.isEmpty() ? new LinkedHashMap<>() : rows.get(0);
    }

    /** Compares dotted version names part by part as numbers ("1.10" after "1.9"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

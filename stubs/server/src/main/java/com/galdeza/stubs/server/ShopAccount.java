// Server stand-in for the shop's money on the main backend (ShopOrderApi getShopMoney, getShopAccount): balance and the account of paid orders and refunds.
package com.galdeza.stubs.server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shares apiwjj.example with the areas registered before it. The account of a shop is worked out
 * from its goods orders: a paid order (buytime set) is income (type 1), a refund paid back
 * (state "2", status "2") is spending (type 2); each row names its order ("order"), buyer and the buyer's picture, sum,
 * payment (order payment: 1 Alipay, 2 WeChat, 3 UnionPay) and Unix time.
 */
final class ShopAccount extends Area {
    private final Area next;

    ShopAccount(Store store, Area next) {
        super(store);
        this.next = next;
        on("/api/v1/getShopMoney", this::money);
        on("/api/v1/getShopAccount", this::account);
    }

    @Override
    public Answer handle(Request request) {
        Answer answer = super.handle(request);
        return answer.status == 404 && next != null ? next.handle(request) : answer;
    }

    /** The shop's balance as its seller row holds it. */
    private Answer money(Request r) {
        Map<String, Object> seller = store.find("merchants", "uid", r.required("uid"));
        if (seller == null) return Answer.baseError(ShopOrderArea.BAD_REQUEST, "商家不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("money", Store.str(seller, "shop_money"));
        return Answer.base(data);
    }

    /** The month of date (yyyy-MM-dd), newest first; type "1" income only, "2" spending only, else both; totals of the month. */
    private Answer account(Request r) {
        Map<String, Object> seller = store.find("merchants", "uid", r.required("uid"));
        String date = r.required("date");
        if (seller == null || date == null || date.length() < 7) return Answer.baseError(ShopOrderArea.BAD_REQUEST, "参数错误");
        String month = date.substring(0, 7);
        String type = r.param("type");
        String shopId = Store.str(seller, "id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> order : store.all("orders", "shop_id", shopId)) {
            if (!Store.str(order, "buytime").isEmpty()) {
                rows.add(row(order, Store.str(order, "pay_price"), Store.str(order, "buytime"), 1));
            }
        }
        for (Map<String, Object> refund : store.all("refunds", "shop_id", shopId)) {
            Map<String, Object> order = store.find("orders", "id", Store.str(refund, "order_id"));
            if (order != null && "2".equals(Store.str(refund, "state")) && "2".equals(Store.str(refund, "status"))) {
                rows.add(row(order, Store.str(refund, "price"), Store.str(refund, "refundtime"), 2));
            }
        }
        rows.sort((a, b) -> Long.compare((Long) b.get("addtime"), (Long) a.get("addtime")));
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal payment = BigDecimal.ZERO;
        List<Map<String, Object>> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        for (Map<String, Object> row : rows) {
            if (!month.equals(format.format(new Date((Long) row.get("addtime") * 1000L)))) continue;
            BigDecimal price = new BigDecimal((String) row.get("price"));
            boolean in = (Integer) row.get("type") == 1;
            if (in) income = income.add(price);
            else payment = payment.add(price);
            if (("1".equals(type) && !in) || ("2".equals(type) && in)) continue;
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("payment", payment.setScale(2).toPlainString());
        data.put("income", income.setScale(2).toPlainString());
        data.put("list", list);
        return Answer.base(data);
    }

    private static Map<String, Object> row(Map<String, Object> order, String price, String time, int type) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("img", Store.str(order, "user_img"));
        row.put("username", Store.str(order, "username"));
        row.put("price", price);
        row.put("title", "order");
        row.put("order_id", Store.str(order, "id"));
        row.put("addtime", time.isEmpty() ? 0L : Long.parseLong(time));
        row.put("payment", Store.str(order, "payment").isEmpty() ? 0 : Integer.parseInt(Store.str(order, "payment")));
        row.put("type", type);
        return row;
    }
}

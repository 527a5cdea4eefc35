// Server stand-in for the balance host, biz-api.example: balances, balance records and their sources, QR receipts.
package com.galdeza.stubs.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Signed POSTs with their parameters in the query string (like the user centre); answers are
 * OneBaseInfo. State: table "balance_records", one row per record of a daren account (userId):
 * type "1" income or "2" spend, status 1 open, 2/3 done, 4 failed, time "yyyy-MM-dd HH:mm:ss".
 */
final class Wallet extends Area {
    static final String RECORDS = "balance_records";

    Wallet(Store store) {
        super(store);
        on("/Daren/member/getBalance.action", this::balance);
        on("/Daren/transaction/getTransactionRecord.action", this::records);
        on("/Daren/transaction/getRecordSourceDetail.action", this::source);
        on("/Daren/order/getDarenReceiptRecord.action", this::receipts);
    }

    @Override
    public Answer handle(Request request) {
        if (!Sign.valid(store, request.query)) return Answer.account(UserCenter.BAD_SIGN, "签名错误", null);
        return super.handle(request);
    }

    private Answer balance(Request r) {
        String userId = r.required("userId");
        if (userId == null) return UserCenter.missing("userId");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("balance", balance(store, userId).toPlainString());
        return Answer.account(data);
    }

    /** The balance of an account: done income less done spending. */
    static BigDecimal balance(Store store, String userId) {
        BigDecimal balance = BigDecimal.ZERO;
        for (Map<String, Object> row : store.all(RECORDS, "userId", userId)) {
            if (!done(row)) continue;
            BigDecimal sum = new BigDecimal(Store.str(row, "sum"));
            balance = "1".equals(Store.str(row, "type")) ? balance.add(sum) : balance.subtract(sum);
        }
        return balance.setScale(2);
    }

    /** The records of a time range, of one kind ("1" income, "2" spend, else both), with the range's totals. */
    private Answer records(Request r) {
        String userId = r.required("userId");
        String start = r.required("startTime");
        String end = r.required("endTime");
        if (userId == null || start == null || end == null) return UserCenter.missing("userId, startTime, endTime");
        String type = r.param("type");
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal spend = BigDecimal.ZERO;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : newestFirst(store.all(RECORDS, "userId", userId))) {
            String time = Store.str(row, "time");
            if (time.compareTo(start) < 0 || time.compareTo(end) > 0) continue;
            boolean in = "1".equals(Store.str(row, "type"));
            if (done(row)) {
                if (in) income = income.add(new BigDecimal(Store.str(row, "sum")));
                else spend = spend.add(new BigDecimal(Store.str(row, "sum")));
            }
            if (("1".equals(type) || "2".equals(type)) && !type.equals(Store.str(row, "type"))) continue;
            Map<String, Object> item = Store.pick(row, "recordId", "sourceType", "sourceId", "sum", "payType", "time");
            item.put("iconBean", Store.pick(row, "image", "nickName"));
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("defray", spend.setScale(2).toPlainString());
        data.put("income", income.setScale(2).toPlainString());
        data.put("list", list);
        return Answer.account(data);
    }

    private Answer source(Request r) {
        Map<String, Object> row = store.find(RECORDS, "recordId", r.required("recordId"));
        if (row == null || !Store.str(row, "userId").equals(r.param("userId"))) {
            return Answer.account(UserCenter.MISSING, "记录不存在", null);
        }
        Map<String, Object> data = Store.pick(row, "sourceType", "payType", "sourceId", "remark", "desc", "bankName", "startTime");
        data.put("type", Integer.parseInt(Store.str(row, "status")));
        data.put("endTime", Store.str(row, "time"));
        return Answer.account(data);
    }

    /** Payments received by QR code (sourceType containing "payment"), newest first, by page. */
    private Answer receipts(Request r) {
        String darenId = r.required("darenId");
        if (darenId == null) return UserCenter.missing("darenId");
        int page = Math.max(1, parse(r.param("pageNo"), 1));
        int size = Math.max(1, parse(r.param("pageSize"), 20));
        List<Map<String, Object>> paid = new ArrayList<>();
        for (Map<String, Object> row : newestFirst(store.all(RECORDS, "userId", darenId))) {
            if (Store.str(row, "sourceType").contains("payment") && done(row)) paid.add(row);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(paid.size(), page * size); i++) {
            Map<String, Object> row = paid.get(i);
            Map<String, Object> receipt = Store.pick(row, "recordId", "sourceType", "sourceId");
            receipt.put("price", Store.str(row, "sum"));
            receipt.put("payTime", Store.str(row, "time"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("orderReceipt", receipt);
            item.put("iconBean", Store.pick(row, "image", "nickName"));
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderReceiptList", list);
        return Answer.account(data);
    }

    private static boolean done(Map<String, Object> row) {
        String status = Store.str(row, "status");
        return "2".equals(status) || "3".equals(status);
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        rows.sort((a, b) -> Store.str(b, "time").compareTo(Store.str(a, "time")));
        return rows;
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}

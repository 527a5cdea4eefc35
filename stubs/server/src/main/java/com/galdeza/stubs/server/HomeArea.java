// Server stand-in for the home dashboard and workbench on the main backend: quick-apply channels, store banners.
package com.galdeza.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tables (seed keys): quick_access, the onboarding channels, one row a button with the title
 * of its group; store_banners, a restaurant seller's rotation images (shop_id, simg). Paths this
 * area does not know go on to the area registered before it.
 */
final class HomeArea extends Area {
    static final int BAD_REQUEST = 400;
    private final Area next;

    HomeArea(Store store, Area next) {
        super(store);
        this.next = next;
        on("/api/v1/quickAccess", r -> quickAccess());
        on("/api/v1/getFoodStoreRotationImg", this::rotationImages);
    }

    @Override
    public Answer handle(Request request) {
        Answer answer = super.handle(request);
        return answer.status == 404 && next != null ? next.handle(request) : answer;
    }

    /** The channels grouped by their group title, in the order of the table. */
    private Answer quickAccess() {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> row : store.table("quick_access")) {
            Map<String, Object> group = groups.computeIfAbsent(Store.str(row, "group"), title -> {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("title", title);
                g.put("btn", new ArrayList<Map<String, Object>>());
                return g;
            });
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> buttons = (List<Map<String, Object>>) group.get("btn");
            buttons.add(Store.pick(row, "img", "title", "url"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(groups.values()));
        return Answer.base(data);
    }

    /** The rotation images of the seller behind a user; none for a user who is no seller. */
    private Answer rotationImages(Request r) {
        String uid = r.required("uid");
        if (uid == null) return Answer.baseError(BAD_REQUEST, "缺少参数 uid");
        Map<String, Object> seller = store.find("merchants", "uid", uid);
        List<Map<String, Object>> list = new ArrayList<>();
        if (seller != null) {
            for (Map<String, Object> row : store.all("store_banners", "shop_id", Store.str(seller, "id"))) list.add(Store.pick(row, "simg"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Answer.base(data);
    }
}

/*
 * Registers the two activity routes of group "shop", which ARouter$$Root$$aegis maps to this
 * class; both point at activities of the app module.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galdeza.aegis.ui.activity.GoodsRecentActivity;
import com.galdeza.aegis.ui.activity.SendGoodsActivity;

import java.util.Map;

/**
 * Routes of group "shop" (the shape arouter-compiler gives it, written by hand).
 */
public class ARouter$$Group$$shop implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key "/shop/sendGoods" stays mixed case while the RouteMeta stores "/shop/sendgoods"; the
    // next entry does the same with its own path.
    atlas.put("/shop/sendGoods", RouteMeta.build(RouteType.ACTIVITY, SendGoodsActivity.class, "/shop/sendgoods", "shop", null, -1, -2147483648));
    atlas.put("/shop/goodsRecent", RouteMeta.build(RouteType.ACTIVITY, GoodsRecentActivity.class, "/shop/goodsrecent", "shop", null, -1, -2147483648));
  }
}

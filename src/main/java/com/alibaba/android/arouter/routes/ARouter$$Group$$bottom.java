/*
 * Registers the single route of ARouter group "bottom", which ARouter$$Root$$libsbase maps to this
 * class: "/bottom/control" opens BottomControlActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galdeza.libs.base.control.BottomControlActivity;

import java.util.Map;

/**
 * Routes of group "bottom" (the shape arouter-compiler gives it, written by hand).
 */
public class ARouter$$Group$$bottom implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The stored path is the same lowercase string as the key, and no params type is given.
    atlas.put("/bottom/control", RouteMeta.build(RouteType.ACTIVITY, BottomControlActivity.class, "/bottom/control", "bottom", null, -1, -2147483648));
  }
}

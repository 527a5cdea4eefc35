/*
 * Registers the one route of group "common", which ARouter$$Root$$modulecommon maps to this class:
 * a provider at "/common/CommonModuleService" backed by CommonModuleServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galdeza.module.common.router.CommonModuleServiceImpl;

import java.util.Map;

/**
 * Routes of group "common" (the shape arouter-compiler gives it, written by hand).
 */
public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The stored path is the key lowercased; ARouter$$Providers$$modulecommon registers the same
    // class under an interface name.
    atlas.put("/common/CommonModuleService", RouteMeta.build(RouteType.PROVIDER, CommonModuleServiceImpl.class, "/common/commonmoduleservice", "common", null, -1, -2147483648));
  }
}

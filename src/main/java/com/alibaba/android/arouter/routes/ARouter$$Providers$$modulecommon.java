package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galdeza.module.common.router.CommonModuleServiceImpl;

import java.util.Map;

/**
 * ARouter's providers of module.common, looked up by interface (the shape arouter-compiler gives
 * it, written by hand).
 */
public class ARouter$$Providers$$modulecommon implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The interface lives in module.base.router and the implementation in module.common.router.
    // The key is the interface name; path and group must equal the route in
    // ARouter$$Group$$common.
    providers.put("com.galdeza.module.base.router.CommonModuleService", RouteMeta.build(RouteType.PROVIDER, CommonModuleServiceImpl.class, "/common/CommonModuleService", "common", null, -1, -2147483648));
  }
}

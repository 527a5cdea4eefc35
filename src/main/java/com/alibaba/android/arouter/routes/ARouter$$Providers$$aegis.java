package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galdeza.aegis.utils.share.ShareServiceImpl;

import java.util.Map;

/**
 * ARouter's providers of the app module (aegis), looked up by interface (the shape
 * arouter-compiler gives it, written by hand).
 */
public class ARouter$$Providers$$aegis implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is the provider interface's full name, which is how ARouter finds a provider asked
    // for by class. Path and group must equal the route in ARouter$$Group$$app.
    providers.put("com.galdeza.module.common.router.ShareService", RouteMeta.build(RouteType.PROVIDER, ShareServiceImpl.class, "/app/ShareService", "app", null, -1, -2147483648));
  }
}

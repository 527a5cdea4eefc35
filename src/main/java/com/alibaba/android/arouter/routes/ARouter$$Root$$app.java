package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * ARouter's route table of the app module (aegis): its groups (the shape arouter-compiler gives
 * it, written by hand, as the build runs no annotation processing).
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // This is the same "app" entry as in ARouter$$Root$$aegis, so putting it again changes
    // nothing.
    routes.put("app", ARouter$$Group$$app.class);
  }
}

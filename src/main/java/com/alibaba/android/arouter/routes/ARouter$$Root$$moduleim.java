package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * ARouter's route table of module.im: its groups (the shape arouter-compiler gives it, written
 * by hand, as the build runs no annotation processing).
 */
public class ARouter$$Root$$moduleim implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Group "im", with the chat and member list routes, comes in only through this root.
    routes.put("im", ARouter$$Group$$im.class);
  }
}

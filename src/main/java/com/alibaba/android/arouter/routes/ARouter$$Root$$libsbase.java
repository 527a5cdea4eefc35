package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * ARouter's route table of libs.base: its groups (the shape arouter-compiler gives it, written by
 * hand).
 */
public class ARouter$$Root$$libsbase implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // This root holds only "bottom", the group with the BottomControlActivity route.
    routes.put("bottom", ARouter$$Group$$bottom.class);
  }
}

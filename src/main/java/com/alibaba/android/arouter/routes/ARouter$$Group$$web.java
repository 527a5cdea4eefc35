/*
 * Registers the one route of group "web", which ARouter$$Root$$modulecommon maps to this class:
 * "/web/WebViewActivity" opens the common module's WebViewActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galdeza.module.common.ui.activity.webView.WebViewActivity;

import java.util.Map;

/**
 * Routes of group "web" (the shape arouter-compiler gives it, written by hand).
 */
public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The RouteMeta stores this path lowercased, as "/web/webviewactivity", while the key keeps
    // its case.
    atlas.put("/web/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/web/webviewactivity", "web", null, -1, -2147483648));
  }
}

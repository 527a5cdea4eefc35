/*
 * Registers the two activity routes of group "im", which ARouter$$Root$$moduleim maps to this
 * class: "/im/chat" opens ChatActivity and "/im/member" opens MemberListActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galdeza.module.im.uikit.ChatActivity;
import com.galdeza.module.im.uikit.MemberListActivity;

import java.util.Map;

/**
 * Routes of group "im" (the shape arouter-compiler gives it, written by hand).
 */
public class ARouter$$Group$$im implements IRouteGroup {
  /**
   * Both entries keep the key and the stored path identical, because these paths are already
   * lowercase.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/im/chat", RouteMeta.build(RouteType.ACTIVITY, ChatActivity.class, "/im/chat", "im", null, -1, -2147483648));
    atlas.put("/im/member", RouteMeta.build(RouteType.ACTIVITY, MemberListActivity.class, "/im/member", "im", null, -1, -2147483648));
  }
}

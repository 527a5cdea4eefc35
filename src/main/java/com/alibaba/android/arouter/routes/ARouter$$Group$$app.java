package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galdeza.aegis.MainTabActivity;
import com.galdeza.aegis.ui.activity.ForceOfflineDialogActivity;
import com.galdeza.aegis.ui.activity.LinkWebViewActivity;
import com.galdeza.aegis.ui.activity.LoginActivity;
import com.galdeza.aegis.ui.activity.EditProfileActivity;
import com.galdeza.aegis.ui.activity.FilePreviewActivity;
import com.galdeza.aegis.utils.share.ShareServiceImpl;
import com.galdeza.aegis.ui.activity.NetPayListActivity;
import com.galdeza.aegis.ui.activity.QrActivity;
import com.galdeza.aegis.ui.activity.RepastOrderPayValidateListActivity;
import com.galdeza.aegis.ui.activity.SettingActivity;

import java.util.Map;

/**
 * Routes of group "app" (the shape arouter-compiler gives it, written by hand).
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/force_offline_dialog", RouteMeta.build(RouteType.ACTIVITY, ForceOfflineDialogActivity.class, "/app/force_offline_dialog", "app", null, -1, -2147483648));
    atlas.put("/app/linkWebView", RouteMeta.build(RouteType.ACTIVITY, LinkWebViewActivity.class, "/app/linkwebview", "app", null, -1, -2147483648));
    atlas.put("/app/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/login", "app", null, -1, -2147483648));
    atlas.put("/app/editProfile", RouteMeta.build(RouteType.ACTIVITY, EditProfileActivity.class, "/app/editprofile", "app", null, -1, -2147483648));
    atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainTabActivity.class, "/app/main", "app", null, -1, -2147483648));
    atlas.put("/app/filepreview", RouteMeta.build(RouteType.ACTIVITY, FilePreviewActivity.class, "/app/filepreview", "app", null, -1, -2147483648));
    atlas.put("/app/ShareService", RouteMeta.build(RouteType.PROVIDER, ShareServiceImpl.class, "/app/shareservice", "app", null, -1, -2147483648));
    atlas.put("/app/netPayList", RouteMeta.build(RouteType.ACTIVITY, NetPayListActivity.class, "/app/netpaylist", "app", null, -1, -2147483648));
    atlas.put("/app/qr/QrActivity", RouteMeta.build(RouteType.ACTIVITY, QrActivity.class, "/app/qr/qractivity", "app", null, -1, -2147483648));
    atlas.put("/app/repastOrderPayValidateList", RouteMeta.build(RouteType.ACTIVITY, RepastOrderPayValidateListActivity.class, "/app/repastorderpayvalidatelist", "app", null, -1, -2147483648));
    atlas.put("/app/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/app/setting", "app", null, -1, -2147483648));
  }
}

/*
 * Registers the main module's routes in group main: four PROVIDER services and four ACTIVITY
 * screens. Extras vary by entry: providers pass 9 or Integer.MIN_VALUE and every activity passes
 * 5. This file gives these numbers no meaning beyond storing them on each RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.videogo.androidpn.AndroidpnReceiver;
import com.videogo.applink.AppLinkServiceImpl;
import com.videogo.login.LoadingActivity;
import com.videogo.main.EmptyActivity;
import com.videogo.main.MainTabActivity;
import com.videogo.main.ShakeActivity;
import com.videogo.util.DegradeServiceImpl;
import com.videogo.util.ShortcutUtils;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The router builds provider entries into service instances rather than starting them. The
    // degrade and shortcut entries below pass Integer.MIN_VALUE instead of 9.
    atlas.put("/main/AppLinkService", RouteMeta.build(RouteType.PROVIDER, AppLinkServiceImpl.class, "/main/applinkservice", "main", null, -1, 9));
    atlas.put("/main/DegradeService", RouteMeta.build(RouteType.PROVIDER, DegradeServiceImpl.class, "/main/degradeservice", "main", null, -1, -2147483648));
    atlas.put("/main/EmptyActivity", RouteMeta.build(RouteType.ACTIVITY, EmptyActivity.class, "/main/emptyactivity", "main", null, -1, 5));
    atlas.put("/main/LoadingActivity", RouteMeta.build(RouteType.ACTIVITY, LoadingActivity.class, "/main/loadingactivity", "main", null, -1, 5));
    atlas.put("/main/MainTabActivity", RouteMeta.build(RouteType.ACTIVITY, MainTabActivity.class, "/main/maintabactivity", "main", null, -1, 5));
    // AndroidpnReceiver is also registered under /pushUi/PushNotificationService, so the same
    // class can be reached by two keys in two groups.
    atlas.put("/main/PushNotificationService", RouteMeta.build(RouteType.PROVIDER, AndroidpnReceiver.class, "/main/pushnotificationservice", "main", null, -1, 9));
    atlas.put("/main/ShakeActivity", RouteMeta.build(RouteType.ACTIVITY, ShakeActivity.class, "/main/shakeactivity", "main", null, -1, 5));
    atlas.put("/main/ShortcutService", RouteMeta.build(RouteType.PROVIDER, ShortcutUtils.class, "/main/shortcutservice", "main", null, -1, -2147483648));
  }
}

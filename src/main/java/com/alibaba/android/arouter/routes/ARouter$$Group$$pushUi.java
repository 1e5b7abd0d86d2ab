package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.videogo.androidpn.AndroidpnReceiver;
import com.videogo.pushui.androidpn.PushUiServiceImpl;

import java.util.Map;

/**
 * Registers the push UI provider alone in its group.
 */
public class ARouter$$Group$$pushUi implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Extras 9, the same as the other providers that do not use the default.
    // The push notification service also answers here (PushUiNavigator), as the same provider as
    // "/main/PushNotificationService".
    atlas.put("/pushUi/PushNotificationService", RouteMeta.build(RouteType.PROVIDER, AndroidpnReceiver.class, "/pushui/pushnotificationservice", "pushUi", null, -1, 9));
    atlas.put("/pushUi/PushUiServiceImpl", RouteMeta.build(RouteType.PROVIDER, PushUiServiceImpl.class, "/pushui/pushuiserviceimpl", "pushui", null, -1, 9));
  }
}

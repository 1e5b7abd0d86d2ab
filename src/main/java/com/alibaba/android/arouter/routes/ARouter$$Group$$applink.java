package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.videogo.applink.AppLinkServiceImpl;

import java.util.Map;

/**
 * The routes under "/applink": the app link service (AppLinkNavigator) is the same provider as
 * "/main/AppLinkService".
 */
public class ARouter$$Group$$applink implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/applink/AppLinkService", RouteMeta.build(RouteType.PROVIDER, AppLinkServiceImpl.class, "/applink/applinkservice", "applink", null, -1, 9));
  }
}

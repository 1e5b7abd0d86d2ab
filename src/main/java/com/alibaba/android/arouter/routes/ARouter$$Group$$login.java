package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.videogo.user.LoginServiceImpl;

import java.util.Map;

/**
 * The routes under "/login", from their classes' @Route.
 */
public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/LoginService", RouteMeta.build(RouteType.PROVIDER, LoginServiceImpl.class, "/login/loginservice", "login", null, -1, 9));
  }
}

package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.videogo.terminalmanage.UserTerminalActivity;
import com.videogo.terminalmanage.UserTerminalNoEditActivity;

import java.util.Map;

/**
 * The routes under "/personal", from their classes' @Route.
 */
public class ARouter$$Group$$personal implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/personal/UserTerminalActivity", RouteMeta.build(RouteType.ACTIVITY, UserTerminalActivity.class, "/personal/userterminalactivity", "personal", null, -1, 5));
    atlas.put("/personal/UserTerminalNoEditActivity", RouteMeta.build(RouteType.ACTIVITY, UserTerminalNoEditActivity.class, "/personal/userterminalnoeditactivity", "personal", null, -1, 5));
  }
}

package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.videogo.profile.ApmServiceImpl;

import java.util.Map;

/**
 * The routes under "/apm", from their classes' @Route.
 */
public class ARouter$$Group$$apm implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/apm/monitor", RouteMeta.build(RouteType.PROVIDER, ApmServiceImpl.class, "/apm/monitor", "apm", null, -1, -2147483648));
  }
}

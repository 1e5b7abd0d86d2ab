package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.videogo.map.MapService;

import java.util.Map;

/**
 * The map module's group: the location provider.
 */
public class ARouter$$Group$$map implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/map/LocationService", RouteMeta.build(RouteType.PROVIDER, MapService.class, "/map/locationservice", "map", null, -1, 9));
  }
}

package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.videogo.map.MapService;

import java.util.Map;

public class ARouter$$Providers$$map implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.videogo.xrouter.service.LocationService", RouteMeta.build(RouteType.PROVIDER, MapService.class, "/map/LocationService", "map", null, -1, 9));
  }
}

/*
 * Registers one PROVIDER route for the health data service implementation under /health_data.
 * Unlike the activity groups, it passes 9 as extras rather than Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelrorex.home.data.HealthDataServiceImpl;

import java.util.Map;

public class ARouter$$Group$$health_data implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/health_data/HealthDataService", RouteMeta.build(RouteType.PROVIDER, HealthDataServiceImpl.class, "/health_data/healthdataservice", "health_data", null, -1, 9));
  }
}

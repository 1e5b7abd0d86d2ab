/*
 * Registers one PROVIDER route, FlutterRouteServiceImpl, under /talvitro_flutter with extras 9.
 * Since the group holds a single entry, loading it adds exactly one mapping to the router map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelrorex.flutter.FlutterRouteServiceImpl;

import java.util.Map;

public class ARouter$$Group$$talvitro_flutter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/talvitro_flutter/FlutterRouteService", RouteMeta.build(RouteType.PROVIDER, FlutterRouteServiceImpl.class, "/talvitro_flutter/flutterrouteservice", "talvitro_flutter", null, -1, 9));
  }
}

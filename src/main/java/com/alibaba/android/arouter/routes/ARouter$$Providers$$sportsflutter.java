package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.pelrorex.flutter.FlutterRouteServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$sportsflutter implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path's first segment, "talvitro_flutter", is the group this module's root registers, so a
    // path lookup and a type lookup reach the same class.
    providers.put("com.videogo.xrouter.service.FlutterRouteService", RouteMeta.build(RouteType.PROVIDER, FlutterRouteServiceImpl.class, "/talvitro_flutter/FlutterRouteService", "talvitro_flutter", null, -1, 9));
  }
}

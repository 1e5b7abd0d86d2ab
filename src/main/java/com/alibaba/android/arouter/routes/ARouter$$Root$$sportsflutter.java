package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Maps "talvitro_flutter" to its group class. The FlutterRouteService provider uses the same group.
 */
public class ARouter$$Root$$sportsflutter implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("talvitro_flutter", ARouter$$Group$$talvitro_flutter.class);
  }
}

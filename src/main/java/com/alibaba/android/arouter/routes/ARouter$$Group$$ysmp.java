package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.videogo.reactnative.miniprogram.YsmpSdkServiceImpl;

import java.util.Map;

/**
 * The routes under "/ysmp", from their classes' @Route.
 */
public class ARouter$$Group$$ysmp implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ysmp/YsmpSdkService", RouteMeta.build(RouteType.PROVIDER, YsmpSdkServiceImpl.class, "/ysmp/ysmpsdkservice", "ysmp", null, -1, -2147483648));
  }
}

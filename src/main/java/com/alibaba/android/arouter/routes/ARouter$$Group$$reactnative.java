package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.videogo.reactnative.RNActivityUtils;

import java.util.Map;

/**
 * The routes under "/reactnative", from their classes' @Route.
 */
public class ARouter$$Group$$reactnative implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/reactnative/ReactNativeProvider", RouteMeta.build(RouteType.PROVIDER, RNActivityUtils.class, "/reactnative/reactnativeprovider", "reactnative", null, -1, 9));
  }
}

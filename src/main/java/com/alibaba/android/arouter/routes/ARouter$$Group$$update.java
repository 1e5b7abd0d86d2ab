package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.videogo.patch.PatchService;
import com.videogo.update.UpdateActivity;

import java.util.Map;

/**
 * The routes under "/update", from their classes' @Route.
 */
public class ARouter$$Group$$update implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/update/UpdateActivity", RouteMeta.build(RouteType.ACTIVITY, UpdateActivity.class, "/update/updateactivity", "update", null, -1, -2147483648));
    atlas.put("/update/UpdateService", RouteMeta.build(RouteType.PROVIDER, PatchService.class, "/update/updateservice", "update", null, -1, 9));
  }
}

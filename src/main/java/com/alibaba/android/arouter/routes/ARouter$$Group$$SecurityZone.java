/*
 * Registers one ACTIVITY route, SecurityZoneActivity, under the mixed-case key
 * /SecurityZone/SecurityZoneActivity. The stored path and group are lowercased, the priority is -1
 * and the extras are Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelrorex.device.view.securityzone.SecurityZoneActivity;

import java.util.Map;

public class ARouter$$Group$$SecurityZone implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/SecurityZone/SecurityZoneActivity", RouteMeta.build(RouteType.ACTIVITY, SecurityZoneActivity.class, "/securityzone/securityzoneactivity", "securityzone", null, -1, -2147483648));
  }
}

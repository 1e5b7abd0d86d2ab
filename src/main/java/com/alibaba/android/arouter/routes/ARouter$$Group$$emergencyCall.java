package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelrorex.device.view.emergency.EmergencyCallRecordsActivity;

import java.util.Map;

/**
 * The emergencyCall group: the watch's emergency call records (EmergencyCallNavigator).
 */
public class ARouter$$Group$$emergencyCall implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/emergencyCall/EmergencyCallRecordsActivity", RouteMeta.build(RouteType.ACTIVITY, EmergencyCallRecordsActivity.class, "/emergencycall/emergencycallrecordsactivity", "emergencyCall", null, -1, -2147483648));
  }
}

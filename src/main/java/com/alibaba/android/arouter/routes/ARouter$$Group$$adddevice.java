/*
 * Registers the two add-device screens, BleDeviceScanActivity and WatchSettingsActivity, as
 * ACTIVITY routes in the router map. Each key is the mixed-case path, while the stored path and
 * group are lowercased copies.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.oblanor.add.device.setting.WatchSettingsActivity;
import com.oblanor.add.scan.BleDeviceScanActivity;

import java.util.Map;

public class ARouter$$Group$$adddevice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // After the class come the lowercased path, the group, no parameter-type map, priority -1 and
    // extras -2147483648, which is Integer.MIN_VALUE.
    atlas.put("/adddevice/BleDeviceScanActivity", RouteMeta.build(RouteType.ACTIVITY, BleDeviceScanActivity.class, "/adddevice/bledevicescanactivity", "adddevice", null, -1, -2147483648));
    atlas.put("/adddevice/WatchSettingsActivity", RouteMeta.build(RouteType.ACTIVITY, WatchSettingsActivity.class, "/adddevice/watchsettingsactivity", "adddevice", null, -1, -2147483648));
  }
}

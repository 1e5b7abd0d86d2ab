/*
 * Fills the router map with four ACTIVITY routes under the healthSetting prefix, one per settings
 * screen. Keys keep their mixed case, so a lookup must match a key exactly, while the RouteMeta
 * path and group are stored lowercased.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelrorex.home.view.bloodoxygen.BloodOxygenSettingActivity;
import com.pelrorex.home.view.heart.HeartSettingActivity;
import com.pelrorex.home.view.pressure.PressureSettingActivity;
import com.pelrorex.home.view.sleep.SleepSettingActivity;

import java.util.Map;

public class ARouter$$Group$$healthSetting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The last argument, -2147483648, is Integer.MIN_VALUE. Every entry here passes it as extras,
    // along with priority -1 and a null parameter map.
    atlas.put("/healthSetting/BloodOxygenSettingActivity", RouteMeta.build(RouteType.ACTIVITY, BloodOxygenSettingActivity.class, "/healthsetting/bloodoxygensettingactivity", "healthsetting", null, -1, -2147483648));
    atlas.put("/healthSetting/HeartSettingActivity", RouteMeta.build(RouteType.ACTIVITY, HeartSettingActivity.class, "/healthsetting/heartsettingactivity", "healthsetting", null, -1, -2147483648));
    atlas.put("/healthSetting/PressureSettingActivity", RouteMeta.build(RouteType.ACTIVITY, PressureSettingActivity.class, "/healthsetting/pressuresettingactivity", "healthsetting", null, -1, -2147483648));
    atlas.put("/healthSetting/SleepSettingActivity", RouteMeta.build(RouteType.ACTIVITY, SleepSettingActivity.class, "/healthsetting/sleepsettingactivity", "healthsetting", null, -1, -2147483648));
  }
}

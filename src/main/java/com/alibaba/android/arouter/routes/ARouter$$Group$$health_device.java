/*
 * Loads seven routes for the device module into the router map: one PROVIDER entry for schedule
 * sync and six ACTIVITY entries for device screens. Each put uses the mixed-case path as key, a
 * lowercased copy as the stored path, group health_device, no parameter map, priority -1 and
 * extras Integer.MIN_VALUE. Because the map is keyed by path, a second put with the same key would
 * replace the first.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelrorex.device.view.contacts.ContactsSettingActivity;
import com.pelrorex.device.view.contacts.SelectContactActivity;
import com.pelrorex.device.view.settings.WatchLocalSettingsActivity;
import com.pelrorex.device.view.settings.WatchMainSettingsActivity;
import com.pelrorex.device.view.upgrade.DeviceUpgradeActivity;
import com.pelrorex.device.view.watchdial.DialManagerMainActivity;

import com.pelrorex.device.service.ScheduleSyncServiceImpl;

import java.util.Map;

public class ARouter$$Group$$health_device implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Providers and activities share one map, and RouteType tells the router whether to build a
    // service instance or start a screen.
    atlas.put("/health_device/ScheduleSyncService", RouteMeta.build(RouteType.PROVIDER, ScheduleSyncServiceImpl.class, "/health_device/schedulesyncservice", "health_device", null, -1, -2147483648));
    atlas.put("/health_device/DeviceUpgradeActivity", RouteMeta.build(RouteType.ACTIVITY, DeviceUpgradeActivity.class, "/health_device/deviceupgradeactivity", "health_device", null, -1, -2147483648));
    atlas.put("/health_device/SelectContactActivity", RouteMeta.build(RouteType.ACTIVITY, SelectContactActivity.class, "/health_device/selectcontactactivity", "health_device", null, -1, -2147483648));
    // Keys need not match class names: the WatchAuthSettingsActivity key starts
    // WatchLocalSettingsActivity, and the next two keys likewise map to ContactsSettingActivity
    // and DialManagerMainActivity.
    atlas.put("/health_device/WatchAuthSettingsActivity", RouteMeta.build(RouteType.ACTIVITY, WatchLocalSettingsActivity.class, "/health_device/watchauthsettingsactivity", "health_device", null, -1, -2147483648));
    atlas.put("/health_device/WatchContactSettingsActivity", RouteMeta.build(RouteType.ACTIVITY, ContactsSettingActivity.class, "/health_device/watchcontactsettingsactivity", "health_device", null, -1, -2147483648));
    atlas.put("/health_device/WatchDialManagerActivity", RouteMeta.build(RouteType.ACTIVITY, DialManagerMainActivity.class, "/health_device/watchdialmanageractivity", "health_device", null, -1, -2147483648));
    atlas.put("/health_device/WatchMainSettingsActivity", RouteMeta.build(RouteType.ACTIVITY, WatchMainSettingsActivity.class, "/health_device/watchmainsettingsactivity", "health_device", null, -1, -2147483648));
  }
}

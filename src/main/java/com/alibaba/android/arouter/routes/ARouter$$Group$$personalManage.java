/*
 * Registers two ACTIVITY routes in group personalmanage, both with extras 5, priority -1 and no
 * parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.videogo.personalmanage.personalabout.PersonalAboutActivity;
import com.videogo.personalmanage.personalset.NewSystemPermissionSettingActivity;

import java.util.Map;

public class ARouter$$Group$$personalManage implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both the key and the stored path end in a space, so a lookup matches only if the caller's
    // path includes that trailing space.
    atlas.put("/personalManage/PersonalAboutActivity ", RouteMeta.build(RouteType.ACTIVITY, PersonalAboutActivity.class, "/personalmanage/personalaboutactivity ", "personalmanage", null, -1, 5));
    atlas.put("/personalManage/SystemPermissionSettingActivity", RouteMeta.build(RouteType.ACTIVITY, NewSystemPermissionSettingActivity.class, "/personalmanage/systempermissionsettingactivity", "personalmanage", null, -1, 5));
  }
}

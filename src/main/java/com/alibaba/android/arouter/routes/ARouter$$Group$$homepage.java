/*
 * Registers the home module's eight ACTIVITY routes, which cover the blood pressure, detail, ECG,
 * exercise and history screens. The router loads this group the first time any /homepage path is
 * requested. All entries share the same trailing arguments: a null parameter-type map, priority -1
 * and extras Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelrorex.home.view.bloodpress.BloodPressMeasureActivity;
import com.pelrorex.home.view.common.CommonDetailActivity;
import com.pelrorex.home.view.ecg.EcgListActivity;
import com.pelrorex.home.view.sports.ExerciseDailyActivity;
import com.pelrorex.home.view.sports.ExerciseDailySettingActivity;
import com.pelrorex.home.view.sports.ExerciseDailySettingsColorfulActivity;
import com.pelrorex.home.view.sports.SportsHistoryActivity;
import com.pelrorex.home.view.temperature.TempDetailActivity;

import java.util.Map;

public class ARouter$$Group$$homepage implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Navigation looks up the key. The third argument is the lowercased path stored on the
    // RouteMeta, and the fourth is the group it is filed under.
    atlas.put("/homepage/BloodPressMeasureActivity", RouteMeta.build(RouteType.ACTIVITY, BloodPressMeasureActivity.class, "/homepage/bloodpressmeasureactivity", "homepage", null, -1, -2147483648));
    atlas.put("/homepage/CommonDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CommonDetailActivity.class, "/homepage/commondetailactivity", "homepage", null, -1, -2147483648));
    atlas.put("/homepage/EcgListActivity", RouteMeta.build(RouteType.ACTIVITY, EcgListActivity.class, "/homepage/ecglistactivity", "homepage", null, -1, -2147483648));
    atlas.put("/homepage/ExerciseDailyActivity", RouteMeta.build(RouteType.ACTIVITY, ExerciseDailyActivity.class, "/homepage/exercisedailyactivity", "homepage", null, -1, -2147483648));
    atlas.put("/homepage/ExerciseDailySettingActivity", RouteMeta.build(RouteType.ACTIVITY, ExerciseDailySettingActivity.class, "/homepage/exercisedailysettingactivity", "homepage", null, -1, -2147483648));
    atlas.put("/homepage/ExerciseDailySettingsColorfulActivity", RouteMeta.build(RouteType.ACTIVITY, ExerciseDailySettingsColorfulActivity.class, "/homepage/exercisedailysettingscolorfulactivity", "homepage", null, -1, -2147483648));
    atlas.put("/homepage/SportsHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, SportsHistoryActivity.class, "/homepage/sportshistoryactivity", "homepage", null, -1, -2147483648));
    // This key ends in SportsMineActivity but its target class is TempDetailActivity, so
    // navigating by this key opens that class. /personalInfo/SportsMineActivity is a separate
    // route.
    atlas.put("/homepage/SportsMineActivity", RouteMeta.build(RouteType.ACTIVITY, TempDetailActivity.class, "/homepage/sportsmineactivity", "homepage", null, -1, -2147483648));
  }
}

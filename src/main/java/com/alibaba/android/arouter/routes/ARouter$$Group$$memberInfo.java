/*
 * Adds a single ACTIVITY route for the member detail screen to the router map. It is keyed by its
 * mixed-case path and stores a lowercased path and group, priority -1 and extras
 * Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.oblanor.add.member.MemberInfoDetailsActivity;

import java.util.Map;

public class ARouter$$Group$$memberInfo implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/memberInfo/MemberInfoDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, MemberInfoDetailsActivity.class, "/memberinfo/memberinfodetailsactivity", "memberinfo", null, -1, -2147483648));
  }
}

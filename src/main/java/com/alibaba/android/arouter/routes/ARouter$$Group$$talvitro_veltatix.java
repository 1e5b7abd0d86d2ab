/*
 * Registers two ACTIVITY routes from the video module, the compile and draft edit screens, in
 * group talvitro_veltatix.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.veltatix.video.myvideo.activity.CompileActivity;
import com.veltatix.video.myvideo.activity.DraftEditActivity;

import java.util.Map;

public class ARouter$$Group$$talvitro_veltatix implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both entries share the same trailing arguments: a null parameter-type map, priority -1 and
    // extras Integer.MIN_VALUE. Neither priority nor extras sets one apart from the other.
    atlas.put("/talvitro_veltatix/CompileActivity", RouteMeta.build(RouteType.ACTIVITY, CompileActivity.class, "/talvitro_veltatix/compileactivity", "talvitro_veltatix", null, -1, -2147483648));
    atlas.put("/talvitro_veltatix/DraftEditActivity", RouteMeta.build(RouteType.ACTIVITY, DraftEditActivity.class, "/talvitro_veltatix/drafteditactivity", "talvitro_veltatix", null, -1, -2147483648));
  }
}

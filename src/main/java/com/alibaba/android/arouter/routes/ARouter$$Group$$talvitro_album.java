/*
 * Registers three ACTIVITY routes in group talvitro_album: two from the cutsame package and one
 * album detail screen. All three pass a null parameter map, priority -1 and extras
 * Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.talvitro.album.AlbumDetailsActivity;
import com.talvitro.cutsame.AkCutCompileActivity;
import com.talvitro.cutsame.AkCutSameActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$talvitro_album implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The router map is keyed by the first argument, which keeps mixed case, so navigation must
    // match that string rather than the lowercased stored path.
    atlas.put("/talvitro_album/AkCutCompileActivity", RouteMeta.build(RouteType.ACTIVITY, AkCutCompileActivity.class, "/talvitro_album/akcutcompileactivity", "talvitro_album", null, -1, -2147483648));
    atlas.put("/talvitro_album/AkCutSameActivity", RouteMeta.build(RouteType.ACTIVITY, AkCutSameActivity.class, "/talvitro_album/akcutsameactivity", "talvitro_album", null, -1, -2147483648));
    atlas.put("/talvitro_album/AlbumDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, AlbumDetailsActivity.class, "/talvitro_album/albumdetailsactivity", "talvitro_album", null, -1, -2147483648));
  }
}

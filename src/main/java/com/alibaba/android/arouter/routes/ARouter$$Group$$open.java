package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.videogo.open.alipay.AlipayService;
import com.videogo.open.taobao.TaobaoService;
import com.videogo.open.tencent.TencentService;
import com.videogo.open.wechat.WXService;

import java.util.Map;

/**
 * The routes under "/open", from their classes' @Route.
 */
public class ARouter$$Group$$open implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/open/AlipayService", RouteMeta.build(RouteType.PROVIDER, AlipayService.class, "/open/alipayservice", "open", null, -1, 9));
    atlas.put("/open/TaobaoService", RouteMeta.build(RouteType.PROVIDER, TaobaoService.class, "/open/taobaoservice", "open", null, -1, 9));
    atlas.put("/open/TencentService", RouteMeta.build(RouteType.PROVIDER, TencentService.class, "/open/tencentservice", "open", null, -1, 9));
    atlas.put("/open/WXService", RouteMeta.build(RouteType.PROVIDER, WXService.class, "/open/wxservice", "open", null, -1, 9));
  }
}

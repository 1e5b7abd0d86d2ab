/*
 * Registers six push-client providers, one per push client class, all in group push with extras 9
 * and priority -1. The router creates a provider from its class when its path is requested, so
 * each key resolves to its own client implementation.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.videogo.client.honor.HonPushClient;
import com.videogo.client.huawei.HuaweiPushClient;
import com.videogo.client.longlink.LongLinkPushClient;
import com.videogo.client.oppo.OppoPushClient;
import com.videogo.client.vivo.VivoPushClient;
import com.videogo.client.xiaomi.XiaomiPushClient;

import java.util.Map;

public class ARouter$$Group$$push implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key EzPush maps to LongLinkPushClient, and the short keys HMSPushClient, OPushClient and
    // VPushClient map to the Huawei, Oppo and Vivo classes. Callers must use the keys as written.
    atlas.put("/push/EzPush", RouteMeta.build(RouteType.PROVIDER, LongLinkPushClient.class, "/push/ezpush", "push", null, -1, 9));
    atlas.put("/push/HMSPushClient", RouteMeta.build(RouteType.PROVIDER, HuaweiPushClient.class, "/push/hmspushclient", "push", null, -1, 9));
    atlas.put("/push/HonorPushClient", RouteMeta.build(RouteType.PROVIDER, HonPushClient.class, "/push/honorpushclient", "push", null, -1, 9));
    atlas.put("/push/OPushClient", RouteMeta.build(RouteType.PROVIDER, OppoPushClient.class, "/push/opushclient", "push", null, -1, 9));
    atlas.put("/push/VPushClient", RouteMeta.build(RouteType.PROVIDER, VivoPushClient.class, "/push/vpushclient", "push", null, -1, 9));
    atlas.put("/push/XiaomiPushClient", RouteMeta.build(RouteType.PROVIDER, XiaomiPushClient.class, "/push/xiaomipushclient", "push", null, -1, 9));
  }
}

package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.videogo.client.honor.HonPushClient;
import com.videogo.client.huawei.HuaweiPushClient;
import com.videogo.client.longlink.LongLinkPushClient;
import com.videogo.client.oppo.OppoPushClient;
import com.videogo.client.vivo.VivoPushClient;
import com.videogo.client.xiaomi.XiaomiPushClient;

import java.util.Map;

public class ARouter$$Providers$$ezvizpush implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // All six entries use the same key, "com.videogo.push.IPushClient". Map.put replaces the
    // previous value, so after this method only the last one, XiaomiPushClient, remains under that
    // key. Reordering these lines changes which client is kept.
    providers.put("com.videogo.push.IPushClient", RouteMeta.build(RouteType.PROVIDER, LongLinkPushClient.class, "/push/EzPush", "push", null, -1, 9));
    providers.put("com.videogo.push.IPushClient", RouteMeta.build(RouteType.PROVIDER, HuaweiPushClient.class, "/push/HMSPushClient", "push", null, -1, 9));
    providers.put("com.videogo.push.IPushClient", RouteMeta.build(RouteType.PROVIDER, HonPushClient.class, "/push/HonorPushClient", "push", null, -1, 9));
    providers.put("com.videogo.push.IPushClient", RouteMeta.build(RouteType.PROVIDER, OppoPushClient.class, "/push/OPushClient", "push", null, -1, 9));
    providers.put("com.videogo.push.IPushClient", RouteMeta.build(RouteType.PROVIDER, VivoPushClient.class, "/push/VPushClient", "push", null, -1, 9));
    providers.put("com.videogo.push.IPushClient", RouteMeta.build(RouteType.PROVIDER, XiaomiPushClient.class, "/push/XiaomiPushClient", "push", null, -1, 9));
  }
}

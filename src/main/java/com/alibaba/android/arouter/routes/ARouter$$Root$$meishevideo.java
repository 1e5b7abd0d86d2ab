package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * One group, "talvitro_veltatix". Its routes are loaded from that class when the group is first used.
 */
public class ARouter$$Root$$meishevideo implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("talvitro_veltatix", ARouter$$Group$$talvitro_veltatix.class);
  }
}

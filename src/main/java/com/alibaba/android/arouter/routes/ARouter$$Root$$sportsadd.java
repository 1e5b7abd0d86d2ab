package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Group keys are case-sensitive map keys, so "memberInfo" only matches paths written with exactly
 * that capitalisation.
 */
public class ARouter$$Root$$sportsadd implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("adddevice", ARouter$$Group$$adddevice.class);
    routes.put("memberInfo", ARouter$$Group$$memberInfo.class);
  }
}

package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Maps group name "talvitro_album" to the class that fills that group when a route in it is first
 * requested.
 */
public class ARouter$$Root$$akiitualbum implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("talvitro_album", ARouter$$Group$$talvitro_album.class);
  }
}

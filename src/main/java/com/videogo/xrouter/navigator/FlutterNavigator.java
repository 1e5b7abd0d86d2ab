package com.videogo.xrouter.navigator;

import com.oblatix.xrouter.annotation.Route;
import com.videogo.xrouter.service.FlutterRouteService;

/**
 * flutter路由跳转
 */
public interface FlutterNavigator {

    String GROUP = "/talvitro_flutter/";

    String _FlutterRouteService= GROUP + "FlutterRouteService";

    /**
     * Returns the service bound to "/talvitro_flutter/FlutterRouteService" rather than starting an
     * Activity.
     */
    @Route(path = _FlutterRouteService)
    FlutterRouteService getFlutterRouteService();

}

/*
 * Exposes the ApmService found at "/apm/monitor" through one @Route getter instead of a screen
 * launch.
 */
package com.videogo.xrouter.navigator;

import com.oblatix.xrouter.annotation.Route;
import com.videogo.xrouter.service.ApmService;

public interface AppMonitorNavigator {

    String GROUP = "/apm/";

    String _MONITOR = GROUP + "monitor";

    @Route(path = _MONITOR)
    ApmService getService();
}

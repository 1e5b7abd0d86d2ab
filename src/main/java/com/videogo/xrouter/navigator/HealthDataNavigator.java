/*
 * Gives access to HealthDataService at "/health_data/HealthDataService"; the method returns the
 * service rather than opening a screen.
 */
package com.videogo.xrouter.navigator;

import com.oblatix.xrouter.annotation.Route;
import com.videogo.xrouter.service.HealthDataService;

public interface HealthDataNavigator {

    String GROUP = "/health_data/";

    String _HealthDataService = GROUP + "HealthDataService";

    @Route(path = _HealthDataService)
    HealthDataService getHealthDataService();
}

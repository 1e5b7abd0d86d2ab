package com.videogo.xrouter.navigator;

import com.oblatix.xrouter.annotation.Route;
import com.videogo.xrouter.service.LocationService;

public interface LocationNavigator {

    String _LocationService = "/map/LocationService";

    @Route(path = _LocationService)
    LocationService getLocationService();
}

package com.videogo.xrouter.navigator;

import com.oblatix.xrouter.annotation.Route;
import com.videogo.xrouter.service.LoginService;
import com.videogo.xrouter.service.ReactNativeProvider;

public interface ServiceNavigator {

    String _LoginService = "/login/LoginService";

    String _ReactNativeProvider = "/reactnative/ReactNativeProvider";

    @Route(path = _LoginService)
    LoginService getLoginService();

    @Route(path = _ReactNativeProvider)
    ReactNativeProvider getReactNativeProvider();
}

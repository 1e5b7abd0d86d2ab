package com.videogo.xrouter.navigator;

import com.oblatix.xrouter.annotation.Route;
import com.videogo.xrouter.service.UpdateService;

public interface UpdateNavigator {

    String GROUP = "/update/";

    String _UpdateService = GROUP + "UpdateService";

    String _UpdateActivity = GROUP + "UpdateActivity";

    @Route(path = _UpdateService)
    UpdateService getUpdateService();

    @Route(path = _UpdateActivity)
    void toUpdateActivity();
}

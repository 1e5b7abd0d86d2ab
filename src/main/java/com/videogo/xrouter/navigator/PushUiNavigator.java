/*
 * Returns two services from "/pushUi/" paths. Its PushNotificationService path differs from
 * MainNavigator's "/main/PushNotificationService", so the two getters resolve different strings
 * for the same return type.
 */
package com.videogo.xrouter.navigator;

import com.oblatix.xrouter.annotation.Route;
import com.videogo.xrouter.service.PushNotificationService;
import com.videogo.xrouter.service.PushUiService;

public interface PushUiNavigator {

    String GROUP = "/pushUi/";

    String _PushUiServiceImpl = GROUP + "PushUiServiceImpl";

    String _PushNotificationService = GROUP + "PushNotificationService";

    @Route(path = _PushUiServiceImpl)
    PushUiService getPushUiService();

    @Route(path = _PushNotificationService)
    PushNotificationService getPushNotificationService();

}

/*
 * Lists six push clients under "/push/", each fetched by its own getter. All getters return the
 * common IPushClient type, so callers choose a client by method and then use one interface.
 */
package com.videogo.xrouter.navigator;

import com.oblatix.xrouter.annotation.Route;
import com.videogo.push.IPushClient;

public interface PushNavigator {

    String GROUP = "/push/";

    String _HMSPushClient = GROUP + "HMSPushClient";
    String _XiaomiPushClient = GROUP + "XiaomiPushClient";
    String _HonorPushClient = GROUP + "HonorPushClient";
    /**
     * The path is "/push/EzPush"; unlike the other five, it has no "Client" suffix.
     */
    String _EzPushClient = GROUP + "EzPush";
    String _VPushClient = GROUP + "VPushClient";
    String _OPushClient = GROUP + "OPushClient";

    @Route(path = _HMSPushClient)
    IPushClient getHMSPushClient();

    @Route(path = _XiaomiPushClient)
    IPushClient getXiaomiPushClient();

    @Route(path = _HonorPushClient)
    IPushClient getHonorPushClient();

    @Route(path = _EzPushClient)
    IPushClient getEzPushClient();


    @Route(path = _VPushClient)
    IPushClient getVPushClient();

    @Route(path = _OPushClient)
    IPushClient getOPushClient();
}

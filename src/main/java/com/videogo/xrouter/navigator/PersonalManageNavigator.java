/*
 * Declares two argument-free routes under "/personalManage/", one for PersonalAboutActivity and
 * one for SystemPermissionSettingActivity.
 */
package com.videogo.xrouter.navigator;

import com.oblatix.xrouter.annotation.Route;

public interface PersonalManageNavigator {

    String GROUP = "/personalManage/";

    String _PersonalAboutActivity = GROUP + "PersonalAboutActivity ";

    String _SystemPermissionSettingActivity = GROUP + "SystemPermissionSettingActivity";

    @Route(path = _PersonalAboutActivity)
    void toPersonalAboutActivity();

    @Route(path = _SystemPermissionSettingActivity)
    void toSystemPermissionSettingActivity();

}

package com.videogo.http.bean.v3.user;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.user.AutoUpgradeInfo;

/**
 * The automatic-upgrade setting of the user's devices.
 */
public class DeviceAutoUpgradeResp extends BaseRespV3 {
    public AutoUpgradeInfo autoUpgradeInfo;
}

package com.videogo.http.bean.v3.configuration;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.configuration.DeviceUpgradeConfig;

import java.util.List;

/**
 * The upgrade configurations of the kinds of devices.
 */
public class DeviceUpgradeInfoResp extends BaseRespV3 {
    public List<DeviceUpgradeConfig> upgradeInfos;
}

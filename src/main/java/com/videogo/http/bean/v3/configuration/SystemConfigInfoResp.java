package com.videogo.http.bean.v3.configuration;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.configuration.SystemConfigInfo;

/**
 * The system configuration (push servers).
 */
public class SystemConfigInfoResp extends BaseRespV3 {
    public SystemConfigInfo systemConfigInfo;
}

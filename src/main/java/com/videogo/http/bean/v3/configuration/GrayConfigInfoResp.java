package com.videogo.http.bean.v3.configuration;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.configuration.GrayConfigInfo;

import java.util.Map;

/**
 * The user's gray switches by type (the map's keys are GrayConfigType keys).
 */
public class GrayConfigInfoResp extends BaseRespV3 {
    public Map<String, GrayConfigInfo> grayConfigInfos;
}

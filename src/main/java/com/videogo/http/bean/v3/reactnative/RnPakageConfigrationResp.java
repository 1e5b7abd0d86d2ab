package com.videogo.http.bean.v3.reactnative;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.reactnative.YSRNModulePakageInfo;

import java.util.List;

/**
 * The React Native pages configured for the user.
 */
public class RnPakageConfigrationResp extends BaseRespV3 {
    public List<YSRNModulePakageInfo> configs;
}

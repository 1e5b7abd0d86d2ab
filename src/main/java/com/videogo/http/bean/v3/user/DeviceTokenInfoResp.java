package com.videogo.http.bean.v3.user;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.user.DeviceTokenInfo;

/**
 * The user's device token.
 */
public class DeviceTokenInfoResp extends BaseRespV3 {
    public DeviceTokenInfo deviceTokenInfo;
}

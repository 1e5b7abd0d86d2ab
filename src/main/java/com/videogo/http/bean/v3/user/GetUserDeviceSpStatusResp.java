package com.videogo.http.bean.v3.user;

import com.videogo.http.bean.v3.BaseRespV3;

/**
 * A device's status with a service provider.
 */
public class GetUserDeviceSpStatusResp extends BaseRespV3 {
    public int deviceSpStatus;
}

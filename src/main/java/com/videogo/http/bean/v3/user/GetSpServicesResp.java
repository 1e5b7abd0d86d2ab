package com.videogo.http.bean.v3.user;

import com.videogo.http.bean.v3.BaseRespV3;

/**
 * The user's status with a service provider.
 */
public class GetSpServicesResp extends BaseRespV3 {
    public int spStatus;
}

/*
 * Response body for the privacy-policy read-status request, read from the read field.
 */
package com.videogo.http.bean.v3.user;

import com.videogo.http.bean.v3.BaseRespV3;

public class PrivacyPolicyReadResp extends BaseRespV3 {
    /** 隐私协议的阅读状态,1为已阅读过，0为未阅读 */
    public int read;
}

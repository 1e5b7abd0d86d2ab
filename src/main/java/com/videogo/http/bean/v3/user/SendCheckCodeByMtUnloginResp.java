package com.videogo.http.bean.v3.user;

import com.videogo.http.bean.v3.BaseRespV3;

/**
 * A verification code sent before sign-in: the token that goes with it.
 */
public class SendCheckCodeByMtUnloginResp extends BaseRespV3 {
    public String smsToken;
}

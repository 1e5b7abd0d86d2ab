package com.videogo.http.bean.v3.user;

import com.videogo.http.bean.v3.BaseRespV3;

/**
 * A verification code sent before sign-in: its token and the (masked) number it went to.
 */
public class UnLoginVerifyCodeResp extends BaseRespV3 {
    public String smsToken;
    public String phone;
}

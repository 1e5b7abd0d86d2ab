package com.videogo.user.http.bean;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.user.http.model.UnLoginGetVerifySmsCodeData;

/**
 * 上行短信找回密码的号码和内容
 */
public class UnLoginVerifySmsCodeResp extends BaseRespV3 {
    public UnLoginGetVerifySmsCodeData checkcodeInfo;
}

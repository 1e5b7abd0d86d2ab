package com.videogo.user.http.bean;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.user.http.model.RegisterSessionInfo;

/**
 * 注册
 */
public class RegisterInfoResp extends BaseRespV3 {
    private RegisterSessionInfo sessionInfo;

    public RegisterSessionInfo getSessionInfo() {
        return sessionInfo;
    }
}

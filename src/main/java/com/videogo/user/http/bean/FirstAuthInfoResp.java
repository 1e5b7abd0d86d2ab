package com.videogo.user.http.bean;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.user.http.model.FirstAuthInfo;

/**
 * 行为验证第一步
 */
public class FirstAuthInfoResp extends BaseRespV3 {
    private FirstAuthInfo smsVerfication;

    public FirstAuthInfo getSmsVerfication() {
        return smsVerfication;
    }
}

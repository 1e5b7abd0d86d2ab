package com.videogo.http.bean.v3.user;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.user.OneKeyRegisterMobileInfo;

/**
 * The phone number behind a one-click sign-in token, and whether it has an account.
 */
public class MobileInfoResp extends BaseRespV3 {
    public OneKeyRegisterMobileInfo mobileInfo;
}

package com.videogo.http.bean.v3.user;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.user.EncryptedUserInfo;

/**
 * The user's details, encrypted for a service provider.
 */
public class EncryptedUserInfoResp extends BaseRespV3 {
    public EncryptedUserInfo encryptedUserInfo;
}

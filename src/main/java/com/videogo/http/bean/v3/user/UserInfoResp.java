package com.videogo.http.bean.v3.user;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.user.AutoUpgradeInfo;
import com.videogo.model.v3.user.UserInfo;

/**
 * The user's details and automatic-upgrade setting.
 */
public class UserInfoResp extends BaseRespV3 {
    public UserInfo userInfo;
    public AutoUpgradeInfo userAutoUpgradeInfo;
}

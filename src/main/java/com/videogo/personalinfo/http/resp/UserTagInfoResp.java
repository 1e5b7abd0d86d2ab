package com.videogo.personalinfo.http.resp;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.personalinfo.http.bean.UserTagInfo;

/**
 * 用户标签
 */
public class UserTagInfoResp extends BaseRespV3 {
    private UserTagInfo completedUserTagInfo;

    public UserTagInfo getCompletedUserTagInfo() {
        return completedUserTagInfo;
    }
}

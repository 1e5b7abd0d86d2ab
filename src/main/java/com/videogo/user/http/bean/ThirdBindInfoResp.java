package com.videogo.user.http.bean;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.user.http.model.ThirdBindInfo;

import java.util.List;

/**
 * 账号绑定的第三方账号
 */
public class ThirdBindInfoResp extends BaseRespV3 {
    public List<ThirdBindInfo> user3rdPartyBindInfo;
}

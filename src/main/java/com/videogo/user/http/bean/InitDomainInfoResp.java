package com.videogo.user.http.bean;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.user.RedirectInfo;

/**
 * 账号所在区域
 */
public class InitDomainInfoResp extends BaseRespV3 {
    public RedirectInfo redirectInfos;
}

package com.videogo.user.http.bean;

import com.videogo.http.bean.v3.BaseRespV3;

/**
 * 服务器域名
 */
public class DomainInfoResp extends BaseRespV3 {
    public String domain;
}

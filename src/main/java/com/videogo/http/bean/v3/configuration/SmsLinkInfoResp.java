package com.videogo.http.bean.v3.configuration;

import com.videogo.http.bean.v3.BaseRespV3;

/**
 * Where the link of an SMS leads.
 */
public class SmsLinkInfoResp extends BaseRespV3 {
    public LinkInfo linkInfo;

    public static class LinkInfo {
        public String linkTo;
    }
}

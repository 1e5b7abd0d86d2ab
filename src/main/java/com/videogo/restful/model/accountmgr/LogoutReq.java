package com.videogo.restful.model.accountmgr;

import com.videogo.restful.NameValuePair;
import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

/**
 * Signs out: the common parameters alone.
 */
public class LogoutReq extends BaseRequest {

    public static final String URL = "/api/user/logout";

    @Override
    public List<NameValuePair> buidParams(final BaseInfo baseInfo) {
        addPublicParams(baseInfo);
        return nvps;
    }
}

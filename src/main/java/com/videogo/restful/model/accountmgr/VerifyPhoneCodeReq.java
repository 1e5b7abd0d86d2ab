package com.videogo.restful.model.accountmgr;

import com.videogo.restful.NameValuePair;
import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.CheckSmsCode;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

/**
 * Confirms a phone number with its SMS code.
 */
public class VerifyPhoneCodeReq extends BaseRequest {

    public static final String URL = "/api/user/initPhone";

    @Override
    public List<NameValuePair> buidParams(final BaseInfo baseInfo) {
        addPublicParams(baseInfo);
        if (!(baseInfo instanceof CheckSmsCode)) {
            return null;
        }
        CheckSmsCode info = (CheckSmsCode) baseInfo;
        nvps.add(new NameValuePair("account", info.getAccount()));
        nvps.add(new NameValuePair("smsCode", info.getSmsCode()));
        return nvps;
    }
}

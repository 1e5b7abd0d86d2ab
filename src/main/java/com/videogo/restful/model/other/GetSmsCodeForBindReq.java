/*
 * Builds parameters for requesting a bind SMS code: the public parameters, then account, password
 * and SMS type from a GetSmsBind, or null when given any other BaseInfo.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.NameValuePair;
import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetSmsBind;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

/**
 * <p>
 * Description:发送验证码请求<br />
 */
public class GetSmsCodeForBindReq extends  BaseRequest {

    public static final String URL = "/api/other/smsCode/bind";

    private static final String ACCOUNT = "account";
    private static final String PASSWORD= "password";
    private static final String SMSTYPE = "smsType";

    private GetSmsBind getSmsBind;

    @Override
    public List<NameValuePair> buidParams(final BaseInfo baseInfo) {
        // Public parameters are appended even on the null path, because the type check comes after
        // this call.
        addPublicParams(baseInfo);
        if (baseInfo instanceof GetSmsBind)
        {
            this.getSmsBind = (GetSmsBind)baseInfo;
            nvps.add(new NameValuePair(ACCOUNT, getSmsBind.getAccount()));
            nvps.add(new NameValuePair(PASSWORD, getSmsBind.getPassword()));
            // The SMS type is sent in its string form, e.g. 3 becomes "3".
            nvps.add(new NameValuePair(SMSTYPE, String.valueOf(getSmsBind.getSmsType())));
            return nvps;
        }
        else
        {
            return null;
        }

    }
}

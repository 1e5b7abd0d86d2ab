package com.videogo.restful.model.other;

import com.videogo.restful.NameValuePair;
import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetPhoneSmsRegister;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

/**
 * Asks for the SMS code that confirms a phone number.
 */
public class GetSmsCodeForPhoneReq extends BaseRequest {

    public static final String URL = "/api/other/smsCode/initPhone";

    @Override
    public List<NameValuePair> buidParams(final BaseInfo baseInfo) {
        addPublicParams(baseInfo);
        if (!(baseInfo instanceof GetPhoneSmsRegister)) {
            return null;
        }
        GetPhoneSmsRegister info = (GetPhoneSmsRegister) baseInfo;
        nvps.add(new NameValuePair("phoneNumber", info.getPhoneNumber()));
        return nvps;
    }
}

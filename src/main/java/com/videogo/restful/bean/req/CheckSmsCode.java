package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The phone number and the SMS code that confirms it.
 */
public class CheckSmsCode extends BaseInfo {

    private String account;

    private String smsCode;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}

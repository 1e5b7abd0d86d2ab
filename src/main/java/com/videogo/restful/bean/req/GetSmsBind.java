package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The account, its password and the SMS type of a terminal-binding code request.
 */
public class GetSmsBind extends BaseInfo {

    private String account;

    private String password;

    private int smsType;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSmsType() {
        return smsType;
    }

    public void setSmsType(int smsType) {
        this.smsType = smsType;
    }
}

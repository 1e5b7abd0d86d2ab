package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The phone number that an SMS code is asked for.
 */
public class GetPhoneSmsRegister extends BaseInfo {

    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}

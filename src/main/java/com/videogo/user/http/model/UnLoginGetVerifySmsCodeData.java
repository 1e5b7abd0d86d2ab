package com.videogo.user.http.model;

/**
 * 上行短信找回密码：用户要发送的号码、短信内容和运营商
 */
public class UnLoginGetVerifySmsCodeData {

    private String phone;
    private String msg;
    private String carrier;

    public String getPhone() {
        return phone;
    }

    public String getMsg() {
        return msg;
    }

    public String getCarrier() {
        return carrier;
    }
}

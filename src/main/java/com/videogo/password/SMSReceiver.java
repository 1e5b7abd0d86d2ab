package com.videogo.password;

/**
 * 短信验证码自动填写
 */
public class SMSReceiver {

    /** 收到验证码短信时填入验证码 */
    public interface AutoFill {
        void fill(String code);
    }
}

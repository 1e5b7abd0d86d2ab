package com.videogo.user.http.model;

import com.videogo.model.v3.user.RedirectInfo;

import org.parceler.Parcel;

/**
 * 账号的脱敏信息（找回密码）：脱敏的手机号和邮箱、用户名及其倒序的 MD5，以及账号所在区域
 */
@Parcel
public class ConfusedInfo {

    String confusedEmail;
    String confusedPhone;
    String encryptedReverseUserName;
    String encryptedUserName;
    RedirectInfo redirectInfo;

    public ConfusedInfo() {
    }

    public ConfusedInfo(String confusedEmail, String confusedPhone, String encryptedReverseUserName,
                        String encryptedUserName, RedirectInfo redirectInfo) {
        this.confusedEmail = confusedEmail;
        this.confusedPhone = confusedPhone;
        this.encryptedReverseUserName = encryptedReverseUserName;
        this.encryptedUserName = encryptedUserName;
        this.redirectInfo = redirectInfo;
    }

    public String getConfusedEmail() {
        return confusedEmail;
    }

    public String getConfusedPhone() {
        return confusedPhone;
    }

    public String getEncryptedReverseUserName() {
        return encryptedReverseUserName;
    }

    public String getEncryptedUserName() {
        return encryptedUserName;
    }

    public RedirectInfo getRedirectInfo() {
        return redirectInfo;
    }
}

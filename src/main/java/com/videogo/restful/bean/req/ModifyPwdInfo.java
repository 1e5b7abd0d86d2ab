package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The old and the new password (both MD5).
 */
public class ModifyPwdInfo extends BaseInfo {

    private String oldPassword;

    private String newPassword;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}

/*
 * Builds parameters for the password change request: the public parameters, then oldPassword and
 * newPassword taken from a ModifyPwdInfo.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.NameValuePair;
import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.ModifyPwdInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

public class ModifyPwdReq extends BaseRequest {
    public static final String URL        = "/api/user/password/modify";
    public static final String OLDPWD     = "oldPassword";
    public static final String NEWPWD     = "newPassword";

    public ModifyPwdInfo modifyPwdInfo;

    @Override
    public List<NameValuePair> buidParams(final BaseInfo baseInfo) {
        // The public parameters are added before the type check, so they stay in nvps even when
        // null is returned for a BaseInfo that is not a ModifyPwdInfo.
        addPublicParams(baseInfo);

        if (baseInfo instanceof ModifyPwdInfo)
        {
            this.modifyPwdInfo = (ModifyPwdInfo)baseInfo;
            nvps.add(new NameValuePair(OLDPWD, this.modifyPwdInfo.getOldPassword()));
            nvps.add(new NameValuePair(NEWPWD, this.modifyPwdInfo.getNewPassword()));
            return nvps;
        }
        else
        {
            return null;
        }

    }
}

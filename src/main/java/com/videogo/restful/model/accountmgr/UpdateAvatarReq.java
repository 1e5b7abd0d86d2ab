package com.videogo.restful.model.accountmgr;

import com.videogo.restful.NameValuePair;
import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.UpdateAvatar;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

/**
 * Uploads the avatar.
 */
public class UpdateAvatarReq extends BaseRequest {

    public static final String URL = "/api/user/avatar/upload";

    @Override
    public List<NameValuePair> buidParams(final BaseInfo baseInfo) {
        addPublicParams(baseInfo);
        if (!(baseInfo instanceof UpdateAvatar)) {
            return null;
        }
        UpdateAvatar info = (UpdateAvatar) baseInfo;
        nvps.add(new NameValuePair("fileName", info.getFileName()));
        nvps.add(new NameValuePair("data", info.getData()));
        return nvps;
    }
}

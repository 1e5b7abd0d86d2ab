package com.videogo.http.bean.v3.user;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.user.RefreshSessionInfo;

/**
 * The new session of a session refresh.
 */
public class RefreshSessionInfoResp extends BaseRespV3 {
    public RefreshSessionInfo sessionInfo;
}

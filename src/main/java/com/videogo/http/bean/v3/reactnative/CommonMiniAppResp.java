package com.videogo.http.bean.v3.reactnative;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.reactnative.MiniAppInfo;

import java.util.List;

/**
 * The user's common mini apps.
 */
public class CommonMiniAppResp extends BaseRespV3 {
    public List<MiniAppInfo> data;
}

package com.videogo.restful.model.accountmgr;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * The answer to a sign-out: its result alone.
 */
public class LogoutResp extends BaseResponse {

    @Override
    public Object paser(String jsonStr) throws VideoGoNetSDKException, JSONException {
        paserCode(jsonStr);
        return null;
    }
}

package com.videogo.restful.model.other;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * The answer to an SMS code request: its result alone.
 */
public class GetSmsCodeForPhoneResp extends BaseResponse {

    @Override
    public Object paser(String jsonStr) throws VideoGoNetSDKException, JSONException {
        paserCode(jsonStr);
        return null;
    }
}

package com.videogo.restful.model.vod;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * The answer to binding a terminal: true on success.
 */
public class TerminalBindResp extends BaseResponse {

    @Override
    public Object paser(String jsonStr) throws VideoGoNetSDKException, JSONException {
        return paserCode(jsonStr);
    }
}

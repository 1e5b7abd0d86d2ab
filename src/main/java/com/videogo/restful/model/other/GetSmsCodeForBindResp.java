package com.videogo.restful.model.other;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.restful.bean.resp.SmsRespInfo;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a terminal-binding code request: where the code went.
 */
public class GetSmsCodeForBindResp extends BaseResponse {

    @Override
    public Object paser(String jsonStr) throws VideoGoNetSDKException, JSONException {
        paserCode(jsonStr);
        JSONObject json = new JSONObject(jsonStr);
        SmsRespInfo info = new SmsRespInfo();
        info.setFuzzyContact(json.optString("fuzzyContact"));
        info.setType(json.optInt("type"));
        return info;
    }
}

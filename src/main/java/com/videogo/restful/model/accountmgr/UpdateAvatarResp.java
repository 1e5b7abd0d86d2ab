/*
 * Parses the avatar update response, returning the new picture URL as a string once the result
 * code check passes.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAvatarResp extends BaseResponse {
    private static final String PICPATH = "picUrl";

    public UpdateAvatarResp() {
        this.mobileStatKey = 4110;
    }

    @Override
    public Object paser(String jsonStr) throws VideoGoNetSDKException,
            JSONException {
        if(paserCode(jsonStr)){
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optString yields an empty string, not null, when picUrl is absent.
            return jsonObject.optString(PICPATH);
        }else{
            return null;
        }
    }
}

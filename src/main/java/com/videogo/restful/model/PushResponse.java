/*
 * Reads the push service's result code, stores it offset by 20000 in the inherited resultCode
 * field, and throws unless the raw code is 1.
 */
package com.videogo.restful.model;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description:针对推送服务的返回
 */
public abstract class PushResponse extends BaseResponse
{

    /**
     * 请求成功
     */
    private static final int RESP_SUSCCEED     = 1;

    @Override
    public boolean paserCode(final String jsonStr) throws VideoGoNetSDKException, JSONException
    {
        LogUtil.debugLog("RestfulUtils", "reponse:" + jsonStr);

        JSONObject rep = new JSONObject(jsonStr);
        int code = rep.getInt("resultCode");

        String resultDes = rep.optString("resultDes", "");
        // The code is stored before the check; e.g. 1 becomes 20001 and returns true, while 5
        // becomes 20005 and throws error code 100005 with resultDes, or "" if absent.
        resultCode = code + 20000;
        if (code != RESP_SUSCCEED)
        {
            throw new VideoGoNetSDKException("Server Exception", code + 100000, resultDes);
        }

        return true;

    }
}

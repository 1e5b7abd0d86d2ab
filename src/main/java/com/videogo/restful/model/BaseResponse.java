package com.videogo.restful.model;

import android.text.TextUtils;

import com.videogo.exception.ErrorCode;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parser of a legacy ("/api") response: "resultCode" 0 is success, else "resultDes" says why.
 */
public abstract class BaseResponse {

    /** Not answered yet. */
    public static final int RESULT_NONE = -100;

    private static final int RESP_SUCCEED = 0;

    protected int resultCode = RESULT_NONE;

    /** The statistics key of the request. */
    protected int mobileStatKey;

    /** What the response gives its caller; null when it gives nothing. */
    public abstract Object paser(String jsonStr) throws VideoGoNetSDKException, JSONException;

    /** True on success; a server error becomes a VideoGoNetSDKException with its code moved into the app's range. */
    public boolean paserCode(final String jsonStr) throws VideoGoNetSDKException, JSONException {
        LogUtil.debugLog("RestfulUtils", "reponse:" + jsonStr);
        JSONObject rep = new JSONObject(jsonStr);
        int code = rep.getInt("resultCode");
        resultCode = code;
        if (code != RESP_SUCCEED) {
            throw new VideoGoNetSDKException("Server Exception", ErrorCode.WEB_ERROR_BASE + code,
                    getResultDes(code, rep.optString("resultDes", "")));
        }
        return true;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getMobileStatKey() {
        return mobileStatKey;
    }

    /** The description of a result: the server's, else the code. */
    public static String getResultDes(int resultCode, String resultDes) {
        return TextUtils.isEmpty(resultDes) ? String.valueOf(resultCode) : resultDes;
    }
}

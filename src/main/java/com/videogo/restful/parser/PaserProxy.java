package com.videogo.restful.parser;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.restful.RestfulUtils;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * Hands a legacy response's body to its parser.
 */
public final class PaserProxy {

    private PaserProxy() {
    }

    /** A body that is not the response's JSON is a parse error. */
    public static Object paser(String jsonStr, BaseResponse resp) throws VideoGoNetSDKException {
        try {
            return resp.paser(RestfulUtils.JSONTokener(jsonStr));
        } catch (JSONException e) {
            throw new VideoGoNetSDKException("Parse Exception",
                    VideoGoNetSDKException.VIDEOGONETSDK_PARSE_DATA_ERROR);
        }
    }
}

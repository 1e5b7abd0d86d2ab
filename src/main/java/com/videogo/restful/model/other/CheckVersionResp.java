/*
 * Handles the version check response only for its result code: paser runs paserCode, which may
 * throw, and then returns null in every case, so none of the key constants below are read here.
 */
package com.videogo.restful.model.other;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * <p>
 * Description: 检查版本更新接口 <br />
 */
public class CheckVersionResp extends BaseResponse {

    /**
     * Key names for the version response fields, kept exactly as spelled, including updataUrl and
     * updataSize.
     */
    public static final String NEWESTVERSION = "newestVersion";
    public static final String UPDATETYPE = "updateType";
    public static final String UPDATEURL = "updataUrl";
    public static final String UPDATESIZE = "updataSize";
    public static final String CHANGELOG = "changeLog";
    public static final String VERSIONRESP = "versionResp";
    public static final String SILENCE_UPDATE = "silenceUpdate";
    public static final String OPTION1 = "option1";
    public static final String OPTION2 = "option2";

    public CheckVersionResp() {
        this.mobileStatKey = 4706;
    }

    @Override
    public Object paser(final String jsonStr) throws VideoGoNetSDKException,
            JSONException {
        // resultCode，成功还是失败
        paserCode(jsonStr);

        return null;
    }
}

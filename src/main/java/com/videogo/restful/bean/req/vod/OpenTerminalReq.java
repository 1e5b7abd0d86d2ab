package com.videogo.restful.bean.req.vod;

import com.videogo.restful.annotation.HttpParam;
import com.videogo.restful.bean.BaseInfo;

/**
 * <p>
 * Description:open/close user phone device.<br />
 */
public class OpenTerminalReq extends BaseInfo {

    /**
     * Path relative to the REST base; requests of this type are sent to this endpoint.
     */
    public static final String URL = "/api/user/terminal/enable";

    /**
     * Sent under the annotation names, so these must match the server's field names exactly.
     */
    @HttpParam(name = "featureCode")
    private String   featureCode;

    @HttpParam(name = "status")
    private String   status;

    /**
     * @return the featureCode
     */
    public String getFeatureCode() {
        return featureCode;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param featureCode
     *            the featureCode to set
     */
    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }
}

package com.ys7.sdk.devops.log.http;

import com.ys7.sdk.devops.util.GsonUtil;

import java.io.Serializable;

/**
 * One logged HTTP call as the log console shows, edits and mocks it: request and response, the
 * response body (a map or list when it was JSON, else its text), the error, the time taken, and
 * why a body was left out of the log. It travels as JSON (toJson, parse) in the log line and the
 * mock table, and as a Serializable between screens.
 */
public class XHttpInfo implements Serializable {

    public XRequestInfo request;
    public XResponseInfo response;
    public Object responseObject;
    public String error;
    public int tookMs;
    public long collectTime;
    public String requestContentIgnoreReason;
    public String responseContentIgnoreReason;
    public boolean isMock;

    public String toJson() {
        return GsonUtil.getCompatGson().toJson(this);
    }

    public static XHttpInfo parse(String json) {
        return GsonUtil.parse(json, XHttpInfo.class);
    }
}

package com.ys7.sdk.devops.log.http;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The response half of a logged HTTP call: status code, status message and headers (each name with
 * all its values). The body is kept in XHttpInfo.responseObject.
 */
public class XResponseInfo implements Serializable {

    public int code;
    public String httpMessage;
    public Map<String, List<String>> headersMap;
}

package com.ys7.sdk.devops.log.http;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The request half of a logged HTTP call: url, method, body text and headers (each name with all
 * its values).
 */
public class XRequestInfo implements Serializable {

    public String url;
    public String method;
    public String body;
    public Map<String, List<String>> headersMap;
}

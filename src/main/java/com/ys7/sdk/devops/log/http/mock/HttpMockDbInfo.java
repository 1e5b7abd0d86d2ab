package com.ys7.sdk.devops.log.http.mock;

import com.ys7.sdk.devops.log.http.XHttpInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One saved mock (a row of HttpMockDataManager's table): the url and method it answers, the request
 * body, the call to answer with, when it was saved and whether it is on.
 */
public class HttpMockDbInfo {

    public String url;
    public String method;
    public String requestContent;
    public XHttpInfo xHttpInfo;
    public String time;
    public boolean enable;

    public HttpMockDbInfo() {
    }

    /** A new mock of this call, switched on, saved now. */
    public HttpMockDbInfo(XHttpInfo xHttpInfo) {
        this.xHttpInfo = xHttpInfo;
        this.url = xHttpInfo.request.url;
        this.method = xHttpInfo.request.method;
        this.requestContent = xHttpInfo.request.body;
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        this.enable = true;
    }
}

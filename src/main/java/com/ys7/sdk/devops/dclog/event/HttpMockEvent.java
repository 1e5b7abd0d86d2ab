package com.ys7.sdk.devops.dclog.event;

import com.ys7.sdk.devops.dclog.MdpBaseEvent;

/** Events of the toolbox's HttpMock. */
public class HttpMockEvent extends MdpBaseEvent {

    public HttpMockEvent(String action) {
        super("HttpMock", action);
    }

    public HttpMockEvent(String action, long duration, boolean success) {
        super("HttpMock", action, duration, success);
    }

    public static HttpMockEvent getHttpMockEvent() {
        return new HttpMockEvent("HttpMock");
    }
}

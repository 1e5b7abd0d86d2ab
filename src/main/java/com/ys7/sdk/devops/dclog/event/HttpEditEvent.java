package com.ys7.sdk.devops.dclog.event;

import com.ys7.sdk.devops.dclog.MdpBaseEvent;

/** Events of the toolbox's HttpEdit. */
public class HttpEditEvent extends MdpBaseEvent {

    public HttpEditEvent(String action) {
        super("HttpEdit", action);
    }

    public HttpEditEvent(String action, long duration, boolean success) {
        super("HttpEdit", action, duration, success);
    }

    public static HttpEditEvent getHttpEditEvent(long duration, boolean success) {
        return new HttpEditEvent("HttpEdit", duration, success);
    }
}

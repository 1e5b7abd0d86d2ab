package com.videogo.log.http;

/**
 * A call of a push endpoint, logged as the other API calls are.
 */
public class PushApiEvent extends HttpApiEvent {

    public PushApiEvent(String url, String param, String method) {
        super(url, param, method);
    }
}

package com.dalvolin.analytics.android.sdk;

/**
 * Stand-in for the analytics SDK (not served): the options the app starts it with.
 */
public class SAConfigOptions {
    final String serverUrl;
    int autoTrackEventType;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SAConfigOptions setAutoTrackEventType(int eventType) {
        this.autoTrackEventType = eventType;
        return this;
    }
}

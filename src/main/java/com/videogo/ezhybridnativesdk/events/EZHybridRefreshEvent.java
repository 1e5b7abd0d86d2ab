package com.videogo.ezhybridnativesdk.events;

import com.facebook.react.bridge.ReadableMap;

/**
 * EventBus event for the React Native pages of one biz: new properties to merge into the page.
 */
public class EZHybridRefreshEvent {
    public String biz;
    public ReadableMap params;

    public EZHybridRefreshEvent(String biz, ReadableMap params) {
        this.biz = biz;
        this.params = params;
    }
}

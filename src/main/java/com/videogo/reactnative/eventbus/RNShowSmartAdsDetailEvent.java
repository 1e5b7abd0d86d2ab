package com.videogo.reactnative.eventbus;

/**
 * Posted when a React Native page opens the value-added service detail at url.
 */
public class RNShowSmartAdsDetailEvent {
    public final String label;
    public final String url;
    public final String title;

    public RNShowSmartAdsDetailEvent(String label, String url, String title) {
        this.label = label;
        this.url = url;
        this.title = title;
    }
}

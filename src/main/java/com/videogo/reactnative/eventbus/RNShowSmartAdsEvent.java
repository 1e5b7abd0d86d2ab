package com.videogo.reactnative.eventbus;

/**
 * Posted when a React Native page shows or hides the home page's value-added ads.
 */
public class RNShowSmartAdsEvent {
    public final boolean show;

    public RNShowSmartAdsEvent(boolean show) {
        this.show = show;
    }
}

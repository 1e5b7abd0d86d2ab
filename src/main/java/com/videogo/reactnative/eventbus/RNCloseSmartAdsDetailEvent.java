package com.videogo.reactnative.eventbus;

/**
 * Posted when a React Native page closes the value-added service detail.
 */
public class RNCloseSmartAdsDetailEvent {
    public RNCloseSmartAdsDetailEvent() {
    }
}

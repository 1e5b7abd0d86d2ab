package com.videogo.reactnative.eventbus;

import com.facebook.react.bridge.WritableMap;

/**
 * Posted when a React Native page asks the home page to refresh its weather, with the new data.
 */
public class RNRefreshWeatherEvent {
    public final WritableMap weather;

    public RNRefreshWeatherEvent(WritableMap weather) {
        this.weather = weather;
    }
}

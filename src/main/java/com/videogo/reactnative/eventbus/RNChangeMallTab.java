package com.videogo.reactnative.eventbus;

/**
 * Posted when a React Native page switches the mall screen to the tab mallValue.
 */
public class RNChangeMallTab {
    public final String mallValue;

    public RNChangeMallTab(String mallValue) {
        this.mallValue = mallValue;
    }
}

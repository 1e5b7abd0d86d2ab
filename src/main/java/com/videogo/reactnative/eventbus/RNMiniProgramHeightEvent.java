package com.videogo.reactnative.eventbus;

/**
 * Posted when the React Native mini-program list reports its height.
 */
public class RNMiniProgramHeightEvent {
    public final int height;

    public RNMiniProgramHeightEvent(int height) {
        this.height = height;
    }
}

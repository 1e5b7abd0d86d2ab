package com.videogo.reactnative.eventbus;

/**
 * Posted when a React Native page shows or hides the home page's header icon.
 */
public class RNShowHomeHeaderIconEvent {
    public final boolean show;

    public RNShowHomeHeaderIconEvent(boolean show) {
        this.show = show;
    }
}

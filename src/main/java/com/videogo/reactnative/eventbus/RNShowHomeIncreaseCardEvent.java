package com.videogo.reactnative.eventbus;

/**
 * Posted when a React Native page shows or hides the home page's value-added card.
 */
public class RNShowHomeIncreaseCardEvent {
    public final boolean show;

    public RNShowHomeIncreaseCardEvent(boolean show) {
        this.show = show;
    }
}

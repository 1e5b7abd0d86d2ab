package com.videogo.reactnative.eventbus;

/**
 * Posted when the picture-in-picture player's screen is left by the user (home key or recents).
 */
public class RNTXVodPlayerUserLeaveHint {
    public RNTXVodPlayerUserLeaveHint() {
    }
}

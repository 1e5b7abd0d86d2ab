package com.videogo.reactnative.eventbus;

/**
 * Posted when a React Native page closes the home page's guide view enlargeViewId.
 */
public class CloseHomePageGuideEvent {
    public final String enlargeViewId;

    public CloseHomePageGuideEvent(String enlargeViewId) {
        this.enlargeViewId = enlargeViewId;
    }
}

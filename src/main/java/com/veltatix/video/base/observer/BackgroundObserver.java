/*
 * Abstract base whose empty foreground and background hooks subclasses override selectively.
 */
package com.veltatix.video.base.observer;

@SuppressWarnings("unused")
public abstract class BackgroundObserver {

    public void turnToForeground() {
    }

    public void turnToBackground() {
    }
}

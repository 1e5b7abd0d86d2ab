package com.videogo.main;

/**
 * A screen that tells whether it is resumed.
 */
public interface ActivityLifecycleListener {
    boolean isOnResumed();
}

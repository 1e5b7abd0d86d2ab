package com.veltatix.video.third.tablayout.listener;

/**
 * A tab's title and its icons when selected and not.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}

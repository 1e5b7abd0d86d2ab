package com.videogo.util;

import android.app.Activity;

/**
 * The launch's way to the main tab, the same as {@link ActivityUtil#goToMainTab}.
 */
public class ActivityUtils {

    public static void goToMainTab(Activity activity) {
        ActivityUtil.goToMainTab(activity);
    }

    public static void goToMainTab(Activity activity, boolean finish) {
        ActivityUtil.goToMainTab(activity, finish);
    }
}

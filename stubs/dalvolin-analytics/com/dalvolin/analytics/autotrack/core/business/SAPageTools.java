package com.dalvolin.analytics.autotrack.core.business;

import android.app.Activity;

/**
 * Stand-in for the analytics SDK's page tracking (not served): the resumed screen and the one
 * before it, as DalvoLinAPI hears them once started.
 */
public final class SAPageTools {
    private static String currentScreenUrl = "";
    private static String referrer = "";

    private SAPageTools() {
    }

    public static synchronized void onScreenResumed(Activity activity) {
        String url = activity.getClass().getCanonicalName();
        if (url != null && !url.equals(currentScreenUrl)) {
            referrer = currentScreenUrl;
            currentScreenUrl = url;
        }
    }

    public static synchronized String getCurrentScreenUrl() {
        return currentScreenUrl;
    }

    public static synchronized String getReferrer() {
        return referrer;
    }
}

package com.huawei.hms.push;

import android.content.Context;

/**
 * Stand-in for the HMS push kit (not served; a push service is not rebuilt): keeps the app's
 * settings; with no HMS on this host no token is issued.
 */
public class HmsMessaging {
    private static HmsMessaging instance;
    private boolean autoInitEnabled;

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new HmsMessaging();
        }
        return instance;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    public void setAutoInitEnabled(boolean enabled) {
        this.autoInitEnabled = enabled;
    }

    public void turnOnPush() {
    }
}

package com.hihonor.push.sdk;

import android.content.Context;

/**
 * Stand-in for the Honor push SDK (not served; a push service is not rebuilt): this host has no
 * Honor push service, so push is not supported and the calls fail.
 */
public class HonorPushClient {
    /** the SDK's error when the push service is missing */
    public static final int ERROR_SERVICE_MISSING = 8002001;

    private static final HonorPushClient INSTANCE = new HonorPushClient();

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return false;
    }

    public void init(Context context, boolean autoInitEnabled) {
    }

    public void turnOnNotificationCenter(HonorPushCallback<Void> callback) {
        if (callback != null) {
            callback.onFailure(ERROR_SERVICE_MISSING, "honor push service is not available");
        }
    }
}

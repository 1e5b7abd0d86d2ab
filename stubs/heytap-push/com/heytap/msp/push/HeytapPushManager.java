package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * Stand-in for the OPPO (HeyTap) push SDK (not served; a push service is not rebuilt): this host
 * has no HeyTap push service, so push is not supported and registering reports an error.
 */
public final class HeytapPushManager {
    /** the SDK's error when the push service is missing */
    public static final int ERROR_SERVICE_MISSING = -2;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static String getRegisterID() {
        return null;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) {
            callback.onError(ERROR_SERVICE_MISSING, "heytap push service is not available",
                    context.getPackageName(), null);
        }
    }
}

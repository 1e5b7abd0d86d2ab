package com.alipay.alipaysecuritysdk.modules.x;

import android.util.Log;

/**
 * Stand-in for Alipay's security SDK (not served): its log.
 */
public final class SdkLogger {
    private SdkLogger() {
    }

    public static void error(String tag, Throwable throwable) {
        Log.e(tag, "error", throwable);
    }
}

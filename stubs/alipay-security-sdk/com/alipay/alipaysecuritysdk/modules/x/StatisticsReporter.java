package com.alipay.alipaysecuritysdk.modules.x;

import android.util.Log;

/**
 * Stand-in for Alipay's security SDK (not served; its statistics server is not rebuilt): events are
 * written to the log.
 */
public final class StatisticsReporter {
    private StatisticsReporter() {
    }

    public static void report(String event, String value) {
        Log.i("SEC_SDK", event + ": " + value);
    }
}

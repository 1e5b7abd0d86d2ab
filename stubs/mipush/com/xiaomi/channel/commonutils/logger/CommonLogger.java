package com.xiaomi.channel.commonutils.logger;

import android.util.Log;

/**
 * Stand-in for the MiPush SDK's logger (not served).
 */
public final class CommonLogger {
    private CommonLogger() {
    }

    public static void log(Throwable throwable) {
        Log.w("MiPush", throwable);
    }
}

package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Stand-in for the MiPush SDK (not served; a push service is not rebuilt): this host has no MIUI
 * push service, so push is not used, nothing registers and no id is given. AwakePushServiceTask,
 * a piece of the SDK, is in the tree beside it.
 */
public final class MiPushClient {
    private MiPushClient() {
    }

    public static boolean shouldUseMIUIPush(Context context) {
        return false;
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static String getRegId(Context context) {
        return null;
    }

    public static void enablePush(Context context) {
    }

    public static void disablePush(Context context) {
    }

    /** Wakes the push service of another app that shares it; there is none here. */
    static void awakePushServiceByPackageInfo(Context context, PackageInfo packageInfo) {
    }
}

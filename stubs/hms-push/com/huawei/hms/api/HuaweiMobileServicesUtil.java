package com.huawei.hms.api;

import android.content.Context;

/**
 * Stand-in for Huawei Mobile Services (not served; a push service is not rebuilt): HMS is missing
 * on this host.
 */
public final class HuaweiMobileServicesUtil {
    /** the SDK's result when HMS is missing */
    public static final int SERVICE_MISSING = 1;

    private HuaweiMobileServicesUtil() {
    }

    public static int isHuaweiMobileServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}

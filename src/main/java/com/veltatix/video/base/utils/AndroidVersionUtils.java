package com.veltatix.video.base.utils;

import android.os.Build;

public final class AndroidVersionUtils {
    private AndroidVersionUtils() {
    }

    public static boolean isAboveAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}

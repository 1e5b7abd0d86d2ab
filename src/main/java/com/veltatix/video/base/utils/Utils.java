package com.veltatix.video.base.utils;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.SystemClock;

import java.util.Locale;

/**
 * Holds the Application for the editor's code.
 */
public class Utils {
    private static final long FAST_CLICK_INTERVAL = 500;
    private static Application sApp;
    private static long sLastClickTime;

    protected Utils() {
    }

    public static void init(Application app) {
        if (app != null) {
            sApp = app;
        }
    }

    public static Application getApp() {
        return sApp;
    }

    public static String getAppVersionName() {
        try {
            PackageInfo info = sApp.getPackageManager().getPackageInfo(sApp.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            LogUtils.e(e);
            return "";
        }
    }

    /**
     * True when called again within half a second of the previous click.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - sLastClickTime < FAST_CLICK_INTERVAL;
        if (!fast) {
            sLastClickTime = now;
        }
        return fast;
    }

    public static boolean isZh() {
        Locale locale = sApp == null ? Locale.getDefault() : sApp.getResources().getConfiguration().getLocales().get(0);
        return "zh".equals(locale.getLanguage());
    }
}

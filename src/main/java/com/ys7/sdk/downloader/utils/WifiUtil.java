/*
 * Reports whether Wi-Fi is enabled, returning true whenever the query fails, so an unknown state
 * counts as enabled.
 */
package com.ys7.sdk.downloader.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.videogo.privacy.PrivacyMethod;

public class WifiUtil {
    public static boolean isWifiEnable(Context mContext) {
        try {
            return PrivacyMethod.isWifiEnabled((WifiManager) mContext.getSystemService(Context.WIFI_SERVICE));
        } catch (Throwable e) {
            // ignore
        }

        return true;
    }
}

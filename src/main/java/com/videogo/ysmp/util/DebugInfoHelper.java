/*
 * Stores and reads debug strings in the app-private SharedPreferences file "YsmpDebugInfo". Each
 * entry's key is formed by joining an EibSpKey constant, a package name and a bundle version with
 * no separator.
 */
package com.videogo.ysmp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.videogo.ysmp.api.YsmpConfig;

public class DebugInfoHelper {

    public static SharedPreferences getDebugPrefs() {
        return YsmpConfig.getInstance().getApplication()
                .getSharedPreferences("YsmpDebugInfo", Context.MODE_PRIVATE);
    }

    public static void saveEibDebugInfo(@EibSpKey String key, String packageName, String bundleVersion, String eib) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a read right after this sees the new value.
        getDebugPrefs().edit()
                .putString(key + packageName + bundleVersion, eib).apply();
    }

    public static String getEibMd5Info(@EibSpKey String key, String packageName, String bundleVersion) {
        // Returns null when nothing has been saved for that key, package and version combination.
        return getDebugPrefs().getString(key + packageName + bundleVersion, null);
    }
    
    public @interface EibSpKey {
        String KEY_HOME_PAGE_EIB = "KEY_HOME_PAGE_EIB";
        String KEY_API_EIB = "KEY_API_EIB";
    }
    
}

/*
 * Reads system properties and a vendor build class through reflection to report whether the device
 * identifies as Harmony and whether its version is 3. Results are cached in plain static fields.
 */
package com.videogo.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

public final class HarmonyUtils {
    private static boolean osBrandChecked = false;
    private static String osBrand = null;
    private static String cachedHarmonyVersion = null;

    /**
     * Calls SystemProperties.get(String) reflectively; an empty result or any failure returns
     * defaultValue.
     */
    static String getSystemProperty(String propName, String defaultValue) {
        try {
            Class<?> builder = Class.forName("android.os.SystemProperties");
            Method get = builder.getDeclaredMethod("get", String.class);
            String s = (String) get.invoke(builder, propName);
            if (TextUtils.isEmpty(s)) {
                return defaultValue;
            } else {
                return s;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static String getHarmonyVersion() {
        return getSystemProperty("hw_sc.build.platform.version", "");
    }

    public static boolean isHarmonyOs() {
        if (!osBrandChecked) {
            try {
                Class<?> buildAllImpl = Class.forName("com.huawei.system.BuildEx");
                Method getOsBrand = buildAllImpl.getMethod("getOsBrand");
                Object osBrand = getOsBrand.invoke(buildAllImpl);
                if (osBrand != null) {
                    HarmonyUtils.osBrand = osBrand.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set even when reflection fails, so the lookup runs once; osBrand then stays null and
            // the check returns false.
            osBrandChecked = true;
        }
        return "Harmony".equalsIgnoreCase(osBrand);
    }

    public static boolean isHarmonyVersion3() {
        if (cachedHarmonyVersion == null) {
            // Cached on first call; an empty version splits to [""], parseInt throws and the
            // result is false, while "3.0.0" yields 3 and returns true.
            cachedHarmonyVersion = getHarmonyVersion();
        }
        try {
            String[] versions = cachedHarmonyVersion.split("\\.");
            return Integer.parseInt(versions[0]) == 3;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

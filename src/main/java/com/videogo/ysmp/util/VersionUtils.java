package com.videogo.ysmp.util;

import android.content.Context;

import com.videogo.privacy.PrivacyMethod;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionUtils {
    /**
     * Compare elements one by one as strings, if they are the same then compare the number of elements.
     * Returns 0 if versions are the same or either one is null.
     * 1.10 < 1.100
     */
    public static int compareVersion(String versionName1, String versionName2) {
        // A null on either side counts as equal rather than throwing.
        if (versionName1 == null || versionName2 == null) {
            return 0;
        }
        String[] vals1 = versionName1.split("\\.");
        String[] vals2 = versionName2.split("\\.");
        int i = 0;
        // set index to first non-equal ordinal or length of shortest version string
        while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
            i++;
        }
        // compare first non-equal ordinal number
        if (i < vals1.length && i < vals2.length) {
            // 1.10 < 1.100
            int diff = vals1[i].length() - vals2[i].length();
            // Shorter segment sorts first, so numeric segments order by value: "1.9" vs "1.10"
            // gives 1 - 2 = -1. The result is a raw difference, not just -1, 0 or 1.
            if (diff != 0) {
                return diff;
            }
            // Same length falls back to a lexical compare, which also covers non-numeric segments.
            diff = vals1[i].compareTo(vals2[i]);
            return diff;
        } else {
            // With an equal prefix, more segments sorts later: "1.2" vs "1.2.0" gives 2 - 3 = -1.
            return vals1.length - vals2.length;
        }
    }

    public static String getAppVersion(Context context) {
        String versionName = null;
        try {
            versionName = PrivacyMethod.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            //ignore
        }
        if (versionName == null) {
            try {
                // fall back to the app's generated BuildConfig
                String packageName = context.getPackageName();
                Class<?> cls = Class.forName(packageName +".BuildConfig");
                Field version = cls.getDeclaredField("VERSION_NAME");
                versionName = (String)version.get(cls);
            } catch (Exception e) {
                //ignore
            }
        }
        if (versionName == null) {
            LogUtil.e(VersionUtils.class.getSimpleName(), "get app version fail. use 9.9.9 as default");
            versionName = "9.9.9";
        } else {
            // Keeps only the first x.y.z, e.g. "3.4.1-beta" becomes "3.4.1". With no match the
            // name is returned unchanged.
            Pattern pattern = Pattern.compile("(\\d+\\.\\d+\\.\\d+)");
            Matcher matcher = pattern.matcher(versionName);
            if (matcher.find()) {
                versionName = matcher.group(0);
            }
        }
        return versionName;
    }
}

package com.videogo.ysunimp.util;

import android.text.TextUtils;

/**
 * Compares dotted version names ("1.10.2") or plain version codes ("105") part by part, as numbers.
 */
public class VersionCompareUtils {

    /**
     * Above 0 when version1 is newer, below 0 when it is older, 0 when equal. A missing part
     * counts as 0, a part that is not a number as -1, and an empty version as older than any other.
     */
    public static int compareVersion(String version1, String version2) {
        if (TextUtils.equals(version1, version2)) {
            return 0;
        }
        if (TextUtils.isEmpty(version1)) {
            return -1;
        }
        if (TextUtils.isEmpty(version2)) {
            return 1;
        }
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int diff = Long.compare(part(parts1, i), part(parts2, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        try {
            return Long.parseLong(parts[index].trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

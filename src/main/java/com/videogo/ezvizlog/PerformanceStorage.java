/*
 * Checks whether org.json objects form a well-formed profile-monitor event.
 */
package com.videogo.ezvizlog;

import org.json.JSONArray;
import org.json.JSONObject;

final class PerformanceStorage {
    /**
     * Returns true only when systemName is app_profile_monitor, busType is exactly st or crash,
     * g_uuid and lid are each 36 characters of hex digits or hyphens, lt is positive, and code and
     * cost are both 0; a missing or mistyped key throws, which returns false.
     */
    public static boolean isValidProfileMonitorEvent(JSONObject event) {
        try {
            return "app_profile_monitor".equals(event.getString("systemName"))
                    && event.getString("busType").matches("st|crash")
                    && event.getString("g_uuid").matches("[a-fA-F0-9-]{36}")
                    && event.getString("lid").matches("[a-fA-F0-9-]{36}")
                    && event.getLong("lt") > 0
                    && event.getInt("code") == 0
                    && event.getLong("cost") == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Accepts exactly one element; a first element that is not an object arrives as null, fails
     * inside the try block, and so returns false.
     */
    public static boolean isValidProfileMonitorEventList(JSONArray array) {
        return null != array && array.length() == 1
                && isValidProfileMonitorEvent(array.optJSONObject(0));
    }
}

/*
 * Builds the common JSON event that performance reports start from, filled with user, session,
 * device and version details. logId is made once per instance, so events from one context share a
 * lid while each gets a fresh g_uuid.
 */
package com.videogo.performance;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;

import java.util.UUID;

import org.json.JSONObject;

final class PerformanceEventContext {
    public final Application application;
    public final String logId = UUID.randomUUID().toString();

    public PerformanceEventContext(Application application) {
        this.application = application;
    }

    public JSONObject buildEvent(String busType, long cost, String page,
                                  boolean foreground) {
        // Without consent no user or device details are read and null is returned.
        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()) return null;
        try {
            LocalInfo info = LocalInfo.getInstance();
            long currentTimeMillis = System.currentTimeMillis();
            String clientVersion =
                    info.getVersionName();
            JSONObject event = new JSONObject();
            // pfps and afps get the fps system name and leave out model, isForeground and
            // platform; every other bus type is a profile event.
            boolean isFpsEvent = "pfps".equals(busType)
                    || "afps".equals(busType);
            event.put("systemName", isFpsEvent ? "app_fps_monitor" : "app_profile_monitor");
            event.put("busType", busType);
            // Starts at 0; the memory monitor overwrites it with available memory for media and
            // route scenes.
            event.put("code", 0);
            event.put("cost", cost);
            event.put("lid", logId);
            event.put("g_uuid", UUID.randomUUID().toString());
            event.put("lt", currentTimeMillis);
            event.put("et", currentTimeMillis);
            event.put("uid", info.getUserID());
            event.put("sid", info.getSessionID());
            event.put("did", info.getHardwareCode());
            event.put("clientVer", clientVersion);
            event.put("appVer", clientVersion);
            event.put("cv", clientVersion);
            event.put("clientType", 3111);
            event.put("osVer", "Android " + Build.VERSION.RELEASE);
            if (!isFpsEvent) {
                event.put("model", PrivacyMethod.brand() + PrivacyMethod.model());
                event.put("isForeground", foreground ? 1 : 0);
                event.put("platform", "android");
            }
            if (page != null) {
                event.put("page", page);
            }
            return event;
        } catch (Exception exception) {
            Log.w("[Performance/Context]", "snapshot-unavailable");
            return null;
        }
    }
}

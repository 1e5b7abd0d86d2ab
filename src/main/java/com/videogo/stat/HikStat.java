package com.videogo.stat;

import android.content.Context;
import android.os.SystemClock;
import android.util.SparseLongArray;

import com.videogo.ezvizlog.BaseEvent;
import com.videogo.ezvizlog.OblatixLog;
import com.videogo.log.event.AppSHMonitorEvent;
import com.videogo.log.event.AppSHPageFlowEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's statistics: action and click events, page stays and monitor events, all sent to the
 * log server through {@link OblatixLog}.
 */
public class HikStat {

    public static final String ACTION_EVENT = "app_action";
    public static final String CLICK_EVENT = "app_click";
    public static final int PAGE_ENTER = 0;
    public static final int PAGE_LEAVE = 1;

    private static final SparseLongArray pageResumeTimes = new SparseLongArray();

    public static void onEvent(int actionId) {
        Map<String, String> properties = new HashMap<>();
        properties.put("key", String.valueOf(actionId));
        OblatixLog.log(ACTION_EVENT, properties);
    }

    public static void onEvent(Context context, int actionId) {
        onEvent(actionId);
    }

    public static void onClickEvent(String clickId) {
        onClickEvent(clickId, null);
    }

    public static void onClickEvent(String clickId, Map<String, ?> ext) {
        Map<String, String> properties = new HashMap<>();
        properties.put("key", clickId);
        if (ext != null) {
            for (Map.Entry<String, ?> entry : ext.entrySet()) {
                properties.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        OblatixLog.log(CLICK_EVENT, properties);
    }

    public static void onResume(int pageId) {
        synchronized (pageResumeTimes) {
            pageResumeTimes.put(pageId, SystemClock.elapsedRealtime());
        }
        OblatixLog.logSH(new AppSHPageFlowEvent(String.valueOf(pageId), PAGE_ENTER));
    }

    /** Logs the time on the page since its {@link #onResume}. */
    public static void onPause(int pageId) {
        long stay;
        synchronized (pageResumeTimes) {
            long resumed = pageResumeTimes.get(pageId, -1L);
            stay = resumed < 0 ? 0 : SystemClock.elapsedRealtime() - resumed;
            pageResumeTimes.delete(pageId);
        }
        OblatixLog.logSH(new AppSHPageFlowEvent(String.valueOf(pageId), PAGE_LEAVE, stay));
    }

    public static void onMonitorEvent(int code, String error, String deviceSerial) {
        OblatixLog.logSH(new AppSHMonitorEvent(code, error, deviceSerial, ""));
    }

    public static void onSHEvent(BaseEvent event) {
        if (event != null) {
            OblatixLog.logSH(event);
        }
    }

    public static void onEzlinkConnectTimeEvent(BaseEvent event) {
        onSHEvent(event);
    }

    public static void onPreviewTimeEvent(BaseEvent event) {
        onSHEvent(event);
    }
}

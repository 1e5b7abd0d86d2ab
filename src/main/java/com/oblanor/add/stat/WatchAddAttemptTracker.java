package com.oblanor.add.stat;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.videogo.stat.HikStat;
import com.videogo.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows one attempt to add a watch, from the pairing screen to the binding screen: begin, the
 * stages it passes, and one end (success, failure, timeout or exit), which is reported as one
 * statistics event with the stage reached, the reason and the time the attempt took.
 */
public class WatchAddAttemptTracker {

    private static final String TAG = "WatchAddAttemptTracker";
    public static final String EVENT_ID = "watch_add_attempt";

    private static final WatchAddAttemptTracker INSTANCE = new WatchAddAttemptTracker();

    private int currentAttemptId;
    private String serial;
    private String model;
    private String entry;
    private String currentStage;
    private long beginTime;
    private boolean ended = true;

    public static WatchAddAttemptTracker getInstance() {
        return INSTANCE;
    }

    /** The id that ties the log lines of one serial's add flow together. */
    public static String flowIdForSerial(@Nullable String serial) {
        return "watch_add_" + (TextUtils.isEmpty(serial) ? "unknown" : serial);
    }

    public synchronized void begin(String serial, @Nullable String model, @Nullable String entry, String stage,
                                   String page) {
        currentAttemptId++;
        this.serial = serial;
        this.model = model;
        this.entry = entry;
        this.currentStage = stage;
        this.beginTime = SystemClock.elapsedRealtime();
        this.ended = false;
        LogUtil.i(TAG, "[" + page + "] begin attempt_id=" + currentAttemptId + " flow_id=" + flowIdForSerial(serial)
                + " entry=" + entry + " stage=" + stage);
    }

    public synchronized void markStage(String stage, String page) {
        if (ended) {
            return;
        }
        currentStage = stage;
        LogUtil.i(TAG, "[" + page + "] stage attempt_id=" + currentAttemptId + " stage=" + stage);
    }

    public synchronized void end(String status, @Nullable String failStage, @Nullable String reasonCode,
                                 @Nullable String code, @Nullable String model, @Nullable String fwVersion,
                                 String page) {
        if (ended) {
            return;
        }
        ended = true;
        Map<String, Object> ext = new HashMap<>();
        ext.put("attempt_id", currentAttemptId);
        ext.put("flow_id", flowIdForSerial(serial));
        ext.put("status", status);
        ext.put("page", page);
        ext.put("entry", entry);
        ext.put("stage", failStage != null ? failStage : currentStage);
        ext.put("reason", reasonCode);
        ext.put("code", code);
        ext.put("model", model != null ? model : this.model);
        ext.put("fw_version", fwVersion);
        ext.put("duration_ms", SystemClock.elapsedRealtime() - beginTime);
        LogUtil.i(TAG, "[" + page + "] end " + ext);
        HikStat.onClickEvent(EVENT_ID, ext);
    }

    public void endTimeout(@Nullable String model, @Nullable String fwVersion, String page) {
        end("fail", getCurrentStage(), "timeout", null, model, fwVersion, page);
    }

    public void endExit(String page) {
        end("exit", getCurrentStage(), "user_exit", null, null, null, page);
    }

    /** True while an attempt for this serial has begun and not ended. */
    public synchronized boolean isRunningFor(@Nullable String serial) {
        return !ended && TextUtils.equals(this.serial, serial);
    }

    public synchronized boolean isEnded() {
        return ended;
    }

    public synchronized String getCurrentStage() {
        return currentStage;
    }

    public synchronized int getCurrentAttemptId() {
        return currentAttemptId;
    }
}

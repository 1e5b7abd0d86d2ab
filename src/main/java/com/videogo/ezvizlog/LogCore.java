/*
 * Collects analytics events, stamps them with shared device, user and session fields, and stores
 * them in a local database. A background uploader later sends the stored rows, or some are sent at
 * once. Public report and save methods return right away and run their work on a fixed thread
 * pool. Each task opens its own DbSession, checks per-system throttling with isReportDue, and adds
 * fields through insertCommonParams or insertSHCommonParams. It then either submits directly over
 * HTTP or inserts rows. CoreHandler ticks on the main looper and uploads stored rows on a single
 * separate thread. Activity lifecycle callbacks keep the foreground, page and wakeup state that
 * those events read.
 */
package com.videogo.ezvizlog;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.videogo.log.event.AppSHPageFlowEvent;
import com.videogo.log.event.AppSHSystemEvent;
import com.videogo.main.RootActivity;
import com.videogo.privacy.PrivacyMethod;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 日志收集类
class LogCore implements Application.ActivityLifecycleCallbacks {
    /**
     * Runs every save and report task; it is sized in the constructor, and its queue is unbounded,
     * so submissions never block or get rejected for capacity.
     */
    public Executor executor;
    /**
     * Drives the periodic upload of stored rows; start() sends its first tick.
     */
    public CoreHandler handler;
    public Context context;
    public LogOptions options;
    public String appKey;
    /**
     * Copied into each event as "uid"; it is empty rather than null when no user is logged in.
     */
    public String userId = "";
    public String sessionId;
    /**
     * Passed into each system event when that event is created, so its value at call time is the
     * one reported.
     */
    public String maskedMobile = "";
    /**
     * Fixed for the life of this instance and used as "lid" whenever an event does not already
     * carry a non-empty one.
     */
    public String logId;
    public String deviceModel;
    /**
     * Written by the lifecycle callbacks on the main thread and read by insertCommonParams on pool
     * threads.
     */
    public boolean foreground = true;
    /**
     * Counts resumed activities so that foreground turns false only when the last one pauses.
     */
    public int resumedActivityCount;
    /**
     * Counts started top-level activities; the 0 to 1 and 1 to 0 transitions mark app wakeup and
     * app background.
     */
    public AtomicInteger startedActivityCount = new AtomicInteger();
    /**
     * Maps a page key to its resume time so that the matching pause can compute how long the page
     * was shown.
     */
    public Map<String, Long> pageStartTimes = new HashMap<>();
    /**
     * These four stay null until updateConfig runs, and insertCommonParams adds their keys only
     * when they are non-null.
     */
    public Boolean vip;
    public String account;
    public String language;
    public Boolean dark;

    /**
     * Registers for lifecycle callbacks before any other field is set, so the callbacks may run as
     * soon as the registration is done.
     */
    public LogCore(Application application, String appKey, LogOptions options) {
        application.registerActivityLifecycleCallbacks(this);
        // Clamps the processor count to the range 2 to 5, so 1 core gives 2 threads, 4 gives 4 and
        // 8 gives 5.
        int cores = Math.min(5, Math.max(2, Runtime.getRuntime().availableProcessors()));
        // Core and maximum sizes are equal, so the pool stays fixed at that size; the 5 second
        // keep-alive has no effect because core threads are not allowed to time out.
        executor = new ThreadPoolExecutor(cores, cores, 5L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory());
        handler = new CoreHandler(this);

        this.context = application;
        this.options = options;
        this.appKey = appKey;
        this.logId = UUID.randomUUID().toString();
    }

    /**
     * Preferred way to build an instance, because it also passes the new core to HttpHelper.init
     * before any caller can use it.
     */
    public static LogCore create(Application context, String appKey, LogOptions options) {
        LogCore logCore = new LogCore(context, appKey, options);
        HttpHelper.init(context, logCore);
        return logCore;
    }

    public Context getContext() {
        return context;
    }

    public String getLogId() {
        return logId;
    }

    public void setOptions(LogOptions options) {
        this.options = options;
    }

    /**
     * Hides the four characters at indexes 3 to 6, so "abcdefghijk" becomes "abc****hijk". Null
     * input, or input shorter than 7 characters, is stored as an empty string, which keeps
     * replace() from going out of range.
     */
    public void setMaskedMobile(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            maskedMobile = "";
        } else {
            StringBuilder sb = new StringBuilder(mobile);
            sb.replace(3, 7, "****");
            maskedMobile = sb.toString();
        }
    }

    /**
     * Writes each accepted event as its own row in one transaction. Null events, events that are
     * not logged, events that are not yet due and filtered events are skipped one by one without
     * affecting the rest.
     */
    public void saveEventBatch(final BaseEvent[] logEvents) {
        if (OblatixLog.enabled && logEvents != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        DbHelper.DbSession dbSession = new DbHelper.DbSession(context, options.dbNamePrefix);
                        try {
                            dbSession.beginTransaction();
                            for (BaseEvent e : logEvents) {
                                // A CommonEvent is throttled by its own timestamp; any other event
                                // is checked against the current time.
                                if (e != null && options.shouldLog(e.getSystemName())
                                        && isReportDue(
                                        dbSession,
                                        e.getSystemName(),
                                        e instanceof CommonEvent ? ((CommonEvent) e).getTime() : System.currentTimeMillis())) {

                                    JSONObject jo = insertCommonParams(e.toJson());
                                    if (!Filter.getInstance().block(jo)) {
                                        dbSession.insertEvent(e.getSystemName(), jo.toString());
                                    }
                                }
                            }

                            // Reached only if no exception escaped the loop; if one did, the
                            // finally block ends the transaction unmarked.
                            dbSession.markTransactionSuccessful();
                        } finally {
                            dbSession.endTransaction();
                            dbSession.release();
                        }

                    } catch (Throwable t) {
                        LogHelper.logException(t);
                    }
                }
            });
        }
    }

    /**
     * Stores every event together as one row named "group", or stores nothing. The events are not
     * passed through Filter here.
     */
    public void saveEventGroup(final BaseEvent[] logEvents) {
        if (OblatixLog.enabled && logEvents != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        DbHelper.DbSession dbSession = new DbHelper.DbSession(context, options.dbNamePrefix);
                        try {
                            dbSession.beginTransaction();
                            List<String> eventsToReport = new ArrayList<>();
                            for (BaseEvent e : logEvents) {
                                if (e != null) {
                                    if (!options.shouldLog(e.getSystemName())
                                            || !isReportDue(
                                            dbSession,
                                            e.getSystemName(),
                                            e instanceof CommonEvent ? ((CommonEvent) e).getTime() : System.currentTimeMillis()
                                    )) {
                                        // An event that is not logged or not due, or a null event,
                                        // ends the task before markTransactionSuccessful, so none
                                        // of the group is kept.
                                        return;
                                    }

                                    JSONObject jo = insertCommonParams(e.toJson());
                                    eventsToReport.add(jo.toString());
                                } else {
                                    return;
                                }
                            }

                            // The uploader reads "group" rows back as a JSON array of strings, so
                            // the output here has to keep that shape. A null result leaves the
                            // transaction unmarked.
                            String group = Utils.toGroupJson(eventsToReport);
                            if (group != null) {
                                dbSession.insertEvent("group", group);
                                dbSession.markTransactionSuccessful();
                            }

                        } finally {
                            dbSession.endTransaction();
                            dbSession.release();
                        }

                    } catch (Throwable t) {
                        LogHelper.logException(t);
                    }
                }
            });
        }
    }

    /**
     * Sends one event straight to the server when type is INSTANT, and falls back to storing it.
     * Any other type just stores it for the periodic uploader.
     */
    public void reportEvent(final BaseEvent event, final LogType type) {
        if (OblatixLog.enabled && event != null && options.shouldLog(event.getSystemName())) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        DbHelper.DbSession dbSession = new DbHelper.DbSession(context, options.dbNamePrefix);
                        try {
                            // Runs on the pool thread, not at call time, so the throttle window is
                            // checked against the database state when the task runs.
                            if (!isReportDue(
                                    dbSession,
                                    event.getSystemName(),
                                    event instanceof CommonEvent ? ((CommonEvent) event).getTime() : System.currentTimeMillis()
                            )) {
                                return;
                            }

                            JSONObject jo = insertCommonParams(event.toJson());
                            if (Filter.getInstance().block(jo)) {
                                return;
                            }

                            String data = jo.toString();
                            if (type == LogType.INSTANT) {
                                int code = -1;
                                try {
                                    List<String> list = Collections.singletonList(data);
                                    code = HttpHelper.submitLogsToSystem(list, event.getSystemName());
                                    int c = code / 100;
                                    // Success, 400 and 403 all count as done. For example 201/100
                                    // is 2, so the row is not stored. A 500 gives 5, and the -1
                                    // left after an exception gives 0, so both of those fall
                                    // through to insertEvent for a later retry.
                                    if (c != 2 && code != 400 && code != 403) {
                                        LogHelper.debug("instant http submit code=" + code + " data=" + data);
                                    } else {
                                        // Direct submits are the only places in this class that
                                        // record a last report time, and isReportDue reads that
                                        // time later.
                                        dbSession.updateLastReportTime(event.getSystemName(), System.currentTimeMillis());
                                        LogHelper.debug("log submit directly. code=" + code + " data=" + data);
                                        return;
                                    }
                                } catch (Throwable t) {
                                    LogHelper.logException(t);
                                }
                            }
                            // Reached for non-instant events and for instant submits that failed,
                            // so the event is kept until the uploader sends it.
                            dbSession.insertEvent(event.getSystemName(), data);

                        } finally {
                            dbSession.release();
                        }

                    } catch (Throwable t) {
                        LogHelper.logException(t);
                    }
                }
            });
        }
    }

    /**
     * Builds the payload from systemName plus the map entries, then follows the same throttle,
     * filter and instant-or-store path as reportEvent. The throttle uses the current time.
     */
    public void reportCustomEvent(final String systemName, final Map<String, String> map, final LogType type) {
        if (OblatixLog.enabled && !TextUtils.isEmpty(systemName) && options.shouldLog(systemName)) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        DbHelper.DbSession dbSession = new DbHelper.DbSession(context, options.dbNamePrefix);
                        try {
                            if (!isReportDue(
                                    dbSession,
                                    systemName,
                                    System.currentTimeMillis()
                            )) {
                                return;
                            }

                            JSONObject jo = new JSONObject();
                            // The map entries are put after this key, so a map key named
                            // "systemName" replaces it in the payload. The throttle check and the
                            // stored row still use the argument.
                            jo.put("systemName", systemName);
                            if (map != null) {
                                for (Map.Entry<String, String> entry : map.entrySet()) {
                                    jo.put(entry.getKey(), entry.getValue());
                                }
                            }

                            jo = insertCommonParams(jo);
                            if (Filter.getInstance().block(jo)) {
                                return;
                            }

                            String data = jo.toString();
                            if (type == LogType.INSTANT) {
                                int code = -1;
                                try {
                                    List<String> list = Collections.singletonList(data);
                                    code = HttpHelper.submitLogsToSystem(list, systemName);
                                    int c = code / 100;
                                    if (c != 2 && code != 400 && code != 403) {
                                        LogHelper.debug("instant http submit code=" + code + " data=" + data);
                                    } else {
                                        dbSession.updateLastReportTime(systemName, System.currentTimeMillis());
                                        LogHelper.debug("log submit directly. code=" + code + " data=" + data);
                                        return;
                                    }
                                } catch (Throwable t) {
                                    LogHelper.logException(t);
                                }
                            }
                            // Stored under the argument systemName, whatever the payload says.
                            dbSession.insertEvent(systemName, data);

                        } finally {
                            dbSession.release();
                        }

                    } catch (Throwable t) {
                        LogHelper.logException(t);
                    }
                }
            });
        }
    }

    /**
     * Handles already-serialized events one at a time inside a single transaction. Empty strings,
     * and entries that are not logged or not due, are skipped with continue, so the other entries
     * still go through.
     */
    public void reportJsonEvents(final String[] jsons, final LogType type) {
        if (OblatixLog.enabled && jsons != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        DbHelper.DbSession dbSession = new DbHelper.DbSession(context, options.dbNamePrefix);
                        try {
                            dbSession.beginTransaction();
                            for (String json : jsons) {
                                if (TextUtils.isEmpty(json)) {
                                    continue;
                                }

                                JSONObject jo = new JSONObject(json);
                                // getString throws when the key is missing, and new JSONObject
                                // throws on text that is not JSON. Either exception leaves the
                                // loop before markTransactionSuccessful.
                                String systemName = jo.getString("systemName");
                                if (TextUtils.isEmpty(systemName)
                                        || !options.shouldLog(systemName)
                                        || !isReportDue(
                                        dbSession,
                                        systemName,
                                        System.currentTimeMillis()
                                )) {
                                    continue;
                                }

                                jo = insertCommonParams(jo);
                                if (!Filter.getInstance().block(jo)) {
                                    String data = jo.toString();
                                    if (type == LogType.INSTANT) {
                                        int code = -1;
                                        try {
                                            List<String> list = Collections.singletonList(data);
                                            code = HttpHelper.submitLogsToSystem(list, systemName);
                                            int c = code / 100;
                                            if (c != 2 && code != 400 && code != 403) {
                                                LogHelper.debug("instant http submit code=" + code + " data=" + data);
                                            } else {
                                                dbSession.updateLastReportTime(systemName, System.currentTimeMillis());
                                                LogHelper.debug("log submit directly. code=" + code + " data=" + data);
                                                // An accepted direct submit skips only this entry's
                                                // insert, and the loop goes on to the next string.
                                                continue;
                                            }
                                        } catch (Throwable t) {
                                            LogHelper.logException(t);
                                        }
                                    }
                                    dbSession.insertEvent(systemName, data);
                                }
                            }

                            // Also covers the rows inserted for failed instant submits earlier in
                            // the same loop.
                            dbSession.markTransactionSuccessful();
                        } finally {
                            dbSession.endTransaction();
                            dbSession.release();
                        }

                    } catch (Throwable t) {
                        LogHelper.logException(t);
                    }
                }
            });
        }
    }

    /**
     * JSON-string counterpart of saveEventGroup. An empty string, or any entry that is not logged
     * or not due, drops the whole group, where reportJsonEvents would only skip that entry.
     */
    public void saveJsonGroup(final String[] jsons) {
        if (OblatixLog.enabled && jsons != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        DbHelper.DbSession dbSession = new DbHelper.DbSession(context, options.dbNamePrefix);
                        try {
                            dbSession.beginTransaction();
                            List<String> eventsToReport = new ArrayList<>();
                            for (String json : jsons) {
                                LogHelper.debug("group goto > json=" + json);
                                if (TextUtils.isEmpty(json)) {
                                    // Returning here leaves the transaction unmarked, so the
                                    // finally block ends it without marking success and nothing
                                    // from this call is kept.
                                    return;
                                }

                                JSONObject jo = new JSONObject(json);
                                String systemName = jo.getString("systemName");
                                if (TextUtils.isEmpty(systemName) || !options.shouldLog(systemName)
                                        || !isReportDue(
                                        dbSession,
                                        systemName,
                                        System.currentTimeMillis()
                                )) {
                                    return;
                                }

                                jo = insertCommonParams(jo);
                                eventsToReport.add(jo.toString());
                            }

                            // Items are not checked by Filter before grouping.
                            String group = Utils.toGroupJson(eventsToReport);
                            if (group != null) {
                                dbSession.insertEvent("group", group);
                                dbSession.markTransactionSuccessful();
                            }

                        } finally {
                            dbSession.endTransaction();
                            dbSession.release();
                        }

                    } catch (Throwable t) {
                        LogHelper.logException(t);
                    }
                }
            });
        }
    }

    /**
     * Starts the upload loop, the system-broadcast receiver and a one-off cleanup of expired rows.
     * Each call adds another self-rescheduling tick chain and registers another receiver.
     */
    public void start() {
        // An immediate tick makes the first upload attempt happen right away, not after the first
        // timerInterval.
        handler.sendEmptyMessage(0);
        registerNetReceiver();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DbHelper.DbSession dbSession = new DbHelper.DbSession(context, options.dbNamePrefix);
                    try {
                        // Runs on the write pool, so it may overlap with the first upload running
                        // on the handler's own thread.
                        dbSession.deleteExpired();
                    } finally {
                        dbSession.release();
                    }
                } catch (Throwable t) {
                    LogHelper.logException(t);
                }
            }
        });
    }

    /**
     * Turns connectivity, time zone and clock change broadcasts into system events, through the
     * same path used for app wakeup and background.
     */
    public class CoreReceiver extends BroadcastReceiver {
        private CoreReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                reportSystemEvent("net_switch");
            } else if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
                reportSystemEvent("timezone_changed");
            } else if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
                reportSystemEvent("time_changed");
            }
        }
    }

    /**
     * Listens for one connectivity action and two time actions, all through a single CoreReceiver
     * instance.
     */
    public final void registerNetReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.setPriority(1000);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        context.registerReceiver(new CoreReceiver(), filter);
    }

    /**
     * A static nested class that holds the core explicitly. It runs on the main looper but does
     * its network and database work on its own single thread, so uploads run one at a time and
     * never on the main thread.
     */
    public static class CoreHandler extends Handler {
        public LogCore core;
        public Executor executor;

        private CoreHandler(LogCore core) {
            super(Looper.getMainLooper());
            this.core = core;
            // This thread is separate from LogCore.executor, so a slow upload does not delay event
            // writes.
            executor = Executors.newSingleThreadExecutor();
        }

        @Override
        public void handleMessage(Message msg) {
            // This only decides whether this tick uploads; the tick at the end of the method is
            // scheduled either way, so the loop keeps running while logging is disabled.
            if (OblatixLog.enabled || OblatixLog.shEnabled) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // With no network the tick does nothing, and stored rows wait for a later
                        // tick.
                        if (!Utils.isNetworkAvailable(core.getContext())) {
                            return;
                        }
                        try {
                            DbHelper.DbSession dbSession = new DbHelper.DbSession(core.getContext(), core.options.dbNamePrefix);
                            try {
                                List<DbHelper.EventModel> events = dbSession.selectEvents();
                                if (events.size() > 0) {
                                    List<String> eventsToReport = new ArrayList<>();
                                    JSONArray sentId = new JSONArray();
                                    for (DbHelper.EventModel e : events) {
                                        sentId.put(e.id);
                                        // Group rows are expanded back into their single events,
                                        // so the server receives a flat list whatever way the
                                        // events were stored.
                                        if ("group".equals(e.systemName)) {
                                            JSONArray groupArr = new JSONArray(e.content);
                                            for (int i = 0; i < groupArr.length(); i++) {
                                                eventsToReport.add(groupArr.getString(i));
                                            }
                                        } else {
                                            eventsToReport.add(e.content);
                                        }
                                    }

                                    int code = HttpHelper.submitLogs(eventsToReport);
                                    LogHelper.debug("HttpHelper.submit result code: " + code);
                                    // Only a 2xx result deletes unconditionally. Otherwise the
                                    // rows stay, except for the cases handled below.
                                    if (code / 100 != 2) {
                                        boolean performance = false;
                                        for (DbHelper.EventModel e : events) {
                                            if ("app_profile_monitor".equals(e.systemName) || "app_fps_monitor".equals(e.systemName)) {
                                                performance = true;
                                                break;
                                            }
                                        }

                                        // If the batch holds any performance monitor rows, only
                                        // 503 is acted on. For example, 403 with a performance row
                                        // keeps everything, while 403 without one deletes the
                                        // batch. With no performance rows, a 500 simply keeps the
                                        // rows for the next tick.
                                        if (!performance || code == 503) {
                                            // 400 and 403 are treated as permanent rejections, so
                                            // the rows are deleted to avoid sending them again.
                                            if (code == 400 || code == 403) {
                                                dbSession.deleteEvents(events);
                                            } else if (code == 503) {
                                                removeCallbacksAndMessages(null);
                                                // Runs on the upload thread after the tick below has
                                                // been queued. It clears the queued ticks and sets
                                                // the next attempt five minutes out.
                                                sendEmptyMessageDelayed(0, 5 * 60 * 1000);
                                            }
                                        }
                                    } else {
                                        dbSession.deleteEvents(events);
                                    }
                                }
                            } finally {
                                dbSession.release();
                            }
                        } catch (Throwable t) {
                            LogHelper.logException(t);
                        }
                    }
                });
            }


            // Reschedules the loop on every message; this delay is the normal gap between upload
            // attempts.
            sendEmptyMessageDelayed(0, core.options.timerInterval);
        }
    }

    /**
     * Adds shared fields to an event in place and returns the same object. uuid, lt, osVer,
     * clientVer, isForeground, network, carrier, did, clientType and lid are kept when the event
     * already has them. uid, sid, imei, ip, ct, cv, model, time and the g_ fields are always
     * overwritten.
     */
    private JSONObject insertCommonParams(JSONObject jo) throws JSONException {
        if (!jo.has("uuid")) {
            jo.put("uuid", UUID.randomUUID().toString());
        }
        if (!jo.has("lt")) {
            jo.put("lt", System.currentTimeMillis());
        }
        // Checks for an empty value, not just a missing key, so an empty "lid" is also replaced.
        if (TextUtils.isEmpty(jo.optString("lid"))) {
            jo.put("lid", logId);
        }
        // 通用字段添加
        jo.put("uid", userId);
        jo.put("sid", sessionId);
        jo.put("imei", Utils.getImei(context));
        jo.put("ip", options.ip == null ? "" : options.ip);
        jo.put("ct", OblatixLog.getClientType());
        String version = Utils.getVersionName(context);
        jo.put("cv", version);
        int version1 = jo.optInt("clientType", 0);
        // A missing, non-numeric or non-positive clientType is replaced with the current client
        // type.
        if (version1 <= 0) {
            jo.put("clientType", OblatixLog.getClientType());
        }
        if (!jo.has("osVer")) {
            jo.put("osVer", "Android " + Utils.getOsVersion());
        }
        if (!jo.has("clientVer")) {
            jo.put("clientVer", version);
        }
        // Generated on every call, so an event that passes through here twice ends up with a
        // different value.
        jo.put("g_uuid", UUID.randomUUID().toString());
        jo.put("g_db", TextUtils.isEmpty(options.dbNamePrefix) ? "main" : options.dbNamePrefix);
        jo.put("g_patch", options.patchVersion == null ? "" : options.patchVersion);
        jo.put("location", options.location == null ? "" : options.location);
        // The config file is read only until a value is found. If the file is missing or empty,
        // the read is retried on each later event, and the event gets "Unknown" meanwhile.
        if (deviceModel == null) {
            deviceModel = readConfigFile(context.getCacheDir().getAbsolutePath(), "device_model");
        }
        if (deviceModel != null) {
            jo.put("model", deviceModel);
        } else {
            jo.put("model", "Unknown");
        }
        jo.put("time", Utils.getNowTime("yyyy-MM-dd HH:mm:ss"));
        // Uses the foreground flag as it stands when the pool task runs, not when the event was
        // reported.
        if (!jo.has("isForeground")) {
            jo.put("isForeground", foreground ? 1 : 0);
        }
        if (!jo.has("isVip") && vip != null) {
            jo.put("isVip", vip ? 1 : 0);
        }
        if (!jo.has("account") && account != null) {
            jo.put("account", account);
        }
        if (!jo.has("language") && language != null) {
            jo.put("language", language);
        }
        if (!jo.has("isDark") && dark != null) {
            jo.put("isDark", dark ? 1 : 0);
        }
        if (!jo.has("network")) {
            jo.put("network", Utils.getNetTypeInt(context));
        }

        if (!jo.has("carrier")) {
            String carrier = Utils.getOperatorName(context);
            if (carrier != null) {
                jo.put("carrier", carrier);
            }
        }
        if (!jo.has("did") && options != null && options.did != null) {
            jo.put("did", options.did);
        }
        return jo;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clamping to zero keeps an unmatched pause from driving the count negative, which would
        // keep foreground false after the next resume.
        if (--resumedActivityCount <= 0) {
            foreground = false;
            resumedActivityCount = 0;
        }
        // The page key is built exactly as in onActivityResumed, so the lookup below finds the
        // time stored on resume.
        String pageName = activity.getLocalClassName();
        if (activity instanceof RootActivity) {
            String childPageName = ((RootActivity) activity).getSubPageKey();
            if (!TextUtils.isEmpty(childPageName)) {
                pageName += ("_" + childPageName);
            }
        }
        // Removing the entry means each resume yields at most one stay report. A pause with no
        // stored start, for example after the sub-page key changed, reports nothing.
        Long start = pageStartTimes.remove(pageName);
        if (start == null) {
            return;
        }

        long stayTime = System.currentTimeMillis() - start;
        LogHelper.debug("onActivityPaused " + pageName + ", stayTime " + stayTime + ", size " + pageStartTimes.size());
        // Clamping to 0 keeps a clock that moved backwards from producing a negative stay time.
        reportPageStay(pageName, 2, Math.max(stayTime, 0));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivityCount++;
        foreground = true;
        // This is the only place that tells PageDeviceInfoManager which activity is current.
        PageDeviceInfoManager.getInstance().setCurrentActivity(activity);

        String pageName = activity.getLocalClassName();
        if (activity instanceof RootActivity) {
            String childPageName = ((RootActivity) activity).getSubPageKey();
            if (!TextUtils.isEmpty(childPageName)) {
                pageName += ("_" + childPageName);
            }
        }
        reportPageFlow(pageName, 1);
        // A later resume of the same key overwrites the start time, so the stay is measured from
        // the most recent resume.
        pageStartTimes.put(pageName, System.currentTimeMillis());
        LogHelper.debug("onActivityResumed " + pageName + ", size " + pageStartTimes.size());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Child activities hosted in a parent are ignored, so each embedded screen does not count
        // as a separate start.
        if (activity.getParent() != null) return;
        // getAndIncrement returns the old value, so only the move from 0 to 1 started activities
        // reports app_wakeup.
        if (startedActivityCount.getAndIncrement() == 0) {
            reportSystemEvent("app_wakeup");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity.getParent() != null) return;
        // Only the move from 1 to 0 reports app_background; moving between activities passes
        // through higher counts.
        if (startedActivityCount.decrementAndGet() == 0) {
            reportSystemEvent("app_background");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * An interval of zero or less means no throttling. Otherwise the event must come strictly
     * later than the last recorded report by more than the interval. With an interval of 60000, a
     * last report at 1000 and now at 50000, the gap of 49000 is not due; at now 62000 the gap is
     * 61000 and it is.
     */
    public final boolean isReportDue(DbHelper.DbSession session, String systemName, long now) {
        long interval = options.getReportInterval(systemName);
        return interval <= 0 || now - session.selectLastReportTime(systemName) > interval;
    }

    // 读取缓存目录下 .YSSystemConfig 中的配置文件，返回最后一行
    public static String readConfigFile(String project, String name) {
        // Returns null when the file is missing, when it is empty, and when reading fails before
        // any line is read.
        String path = project + "/.YSSystemConfig/";
        File file = new File(path + File.separator + name);
        if (!file.exists()) {
            return null;
        }
        BufferedReader reader = null;
        String rs = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString;
            // Each line overwrites rs, so only the last line is returned.
            while ((tempString = reader.readLine()) != null) {
                Log.d("LogCore", name + ": " + tempString);
                rs = tempString;
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return rs;
    }

    // SH 日志上报
    public void reportSHEvent(final BaseEvent event, final LogType type) {
        // Gated by shEnabled, not enabled, so these events can flow while the main log is off.
        if (OblatixLog.shEnabled && event != null && options.shouldLog(event.getSystemName())) {
            // Captured on the calling thread, so an event reported just before logout still
            // carries the old user id even though the task runs later.
            final String uid = userId;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        DbHelper.DbSession dbSession = new DbHelper.DbSession(context, options.dbNamePrefix);
                        try {
                            if (!isReportDue(
                                    dbSession,
                                    event.getSystemName(),
                                    event instanceof CommonEvent ? ((CommonEvent) event).getTime() : System.currentTimeMillis()
                            )) {
                                return;
                            }
                            // Snapshot events are kept as they are, with no shared fields. Other
                            // events get the SH fields, and then uid is set again from the
                            // captured value, replacing the current userId written by
                            // insertSHCommonParams.
                            JSONObject jo =
                                    event instanceof SnapshotEvent
                                            ? new JSONObject(event.toJson())
                                            : insertSHCommonParams(event.toJson()).put("uid", uid);

                            // Snapshot events go through the silent block check, and all others
                            // through the normal filter.
                            boolean blocked = event instanceof SnapshotEvent
                                    ? Filter.getInstance().shouldBlockSilently(jo)
                                    : Filter.getInstance().block(jo);
                            if (blocked) {
                                return;
                            }
                            String data = jo.toString();
                            if (type == LogType.INSTANT) {
                                int code = -1;
                                try {
                                    List<String> list = Collections.singletonList(data);
                                    code = HttpHelper.submitLogsToSystem(list, event.getSystemName());
                                    int c = code / 100;
                                    if (c != 2 && code != 400 && code != 403) {
                                        LogHelper.debug("instant http submit code=" + code + " data=" + data);
                                    } else {
                                        dbSession.updateLastReportTime(event.getSystemName(), System.currentTimeMillis());
                                        LogHelper.debug("log submit directly. code=" + code + " data=" + data);
                                        return;
                                    }
                                } catch (Throwable t) {
                                    LogHelper.logException(t);
                                }
                            }
                            dbSession.insertEvent(event.getSystemName(), data);
                        } finally {
                            dbSession.release();
                        }
                    } catch (Throwable t) {
                        LogHelper.logException(t);
                    }
                }
            });
        }
    }

    public void updateConfig(String language, boolean dark, boolean vip, String account) {
        this.language = language;
        this.dark = dark;
        this.vip = vip;
        // 只保留账号的最后一个字符
        if (!TextUtils.isEmpty(account)) {
            this.account = account.substring(account.length() - 1);
        } else {
            // An empty or null account is stored as an empty string, so "account" is still added
            // afterwards; only logout sets it to null, which leaves the key out.
            this.account = "";
        }
    }

    /**
     * Sets uid and sid before creating the event, so the login event is stamped with the new user.
     */
    public void onUserLogin(String userId, String sessionId) {
        this.userId = userId;
        this.sessionId = sessionId;
        reportSystemEvent("user_login");
    }

    public void onUserLogout() {
        // The event captures maskedMobile and uid now, before they are cleared.
        reportSystemEvent("user_logout");
        userId = "";
        maskedMobile = "";
        sessionId = null;
        // vip becomes false rather than null, so "isVip" is still sent as 0 after logout.
        vip = false;
        account = null;
    }

    private JSONObject insertCommonParams(String json) throws JSONException {
        JSONObject jo = new JSONObject(json);
        return insertCommonParams(jo);
    }

    private JSONObject insertSHCommonParams(String json) throws JSONException {
        JSONObject jo = new JSONObject(json);
        return insertSHCommonParams(jo);
    }

    /**
     * Lighter stamping for SH events. Unlike insertCommonParams, it overwrites uid, lid,
     * clientVer, clientType, osVer and model even when the event already has them, and keeps an
     * existing lt.
     */
    private JSONObject insertSHCommonParams(JSONObject jo) throws JSONException {
        jo.put("uid", userId);
        jo.put("lid", logId);
        if (!jo.has("lt")) {
            jo.put("lt", System.currentTimeMillis());
        }
        jo.put("clientVer", Utils.getVersionName(context));
        jo.put("clientType", OblatixLog.getClientType());
        jo.put("osVer", "Android " + Utils.getOsVersion());
        jo.put("model", PrivacyMethod.brand() + PrivacyMethod.model());
        return jo;
    }

    /**
     * Every SH event reported through here is stored for the periodic uploader, never submitted
     * directly.
     */
    public final void reportNormalEvent(BaseEvent event) {
        reportSHEvent(event, LogType.NORMAL);
    }

    /**
     * The event is built on the calling thread, so it carries the current maskedMobile.
     */
    public final void reportSystemEvent(String action) {
        reportNormalEvent(new AppSHSystemEvent(context, action, maskedMobile));
    }

    public final void reportPageFlow(String pageName, int action) {
        // Pages whose name contains this marker produce no page-flow or stay events, but they
        // still update foreground and page start times.
        if (pageName != null && pageName.contains("EZReactBizActivity")) {
            return;
        }
        reportNormalEvent(new AppSHPageFlowEvent(pageName, action));
    }

    public final void reportPageStay(String pageName, int action, long stayTime) {
        if (pageName != null && pageName.contains("EZReactBizActivity")) {
            return;
        }
        reportNormalEvent(new AppSHPageFlowEvent(pageName, action, stayTime));
    }

    /**
     * Converts the array to a string on the calling thread, so later changes the caller makes to
     * the array do not affect what is saved.
     */
    public void submitPerformance(JSONArray json, OblatixLog.PerformanceAck ack) {
        String data = json.toString();
        executor.execute(() -> savePerformance(data, ack));
    }

    /**
     * Stores a performance batch all at once or not at all, and always reports the outcome through
     * ack.
     */
    private void savePerformance(String json, OblatixLog.PerformanceAck ack) {
        boolean result = false;

        try {
            JSONArray events = new JSONArray(json);
            if (OblatixLog.shEnabled) {
                // The list-level check seeds the result, and each event is ANDed in. One invalid
                // event, one that is not logged, or one past the filter deadline rejects the whole
                // batch.
                boolean valid = PerformanceStorage.isValidProfileMonitorEventList(events);

                for (int i = 0; i < events.length(); ++i) {
                    JSONObject event = events.getJSONObject(i);
                    // The right side is evaluated even after valid is false, so an event without
                    // systemName throws. That exception is caught below and the result stays
                    // false.
                    valid &= PerformanceStorage.isValidProfileMonitorEvent(event)
                            && this.options.shouldLog(event.getString("systemName"))
                            && !Filter.getInstance().blockPerformanceDeadline(event);
                }

                if (valid) {
                    DbHelper.DbSession dbSession = new DbHelper.DbSession(this.context, this.options.dbNamePrefix);

                    try {
                        result = dbSession.insertPerformance(events);
                    } finally {
                        dbSession.release();
                    }
                }
            }
        } catch (Exception e) {
            Log.w("[Performance/DCLog]", "database-handoff-failed");
        }

        // Called on every path, including when shEnabled is off or an exception occurred, so the
        // caller always receives a result; true comes only from a successful insert.
        ack.complete(result);
    }
}

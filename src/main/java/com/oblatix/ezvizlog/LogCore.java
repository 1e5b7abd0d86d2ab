/*
 * Queues analytics events onto a worker pool, which adds shared user, session, device and app
 * fields to each one and writes it to a local database keyed by system name, optionally sending it
 * straight over HTTP first. Activity lifecycle callbacks produce page enter and leave events with
 * stay time, plus app wakeup and background events, and a connectivity receiver adds
 * network-switch events. A main-looper handler periodically reads every stored row, flattens
 * grouped rows, uploads them in one batch and deletes them once the server answers. Callers use
 * init to build the instance and start to begin uploading; login and logout set the ids that later
 * events read.
 */
package com.oblatix.ezvizlog;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log核心逻辑引擎类
 */
class LogCore implements Application.ActivityLifecycleCallbacks {

    /**
     * Drives the periodic upload loop; start sends its first message, and each message queues the
     * next.
     */
    private CoreHandler mHandler;
    private String mLifecycleId; // 生命周期id, 在LogCore创建时生成
    private String mUserId; // 用户id
    private String mSessionId; // 会话id, 登录时传入, logout时清空
    private Context mContext;
    public LogOptions mOptions;
    private Executor mExecutor;
    private String mDeviceId; // 在EzvizLog初始化时传入
    /**
     * Set by the resume and pause callbacks; events read it when a worker serializes them, so it
     * reflects that moment rather than the moment the event was logged.
     */
    private boolean isForeGround = true;
    /**
     * Counts started top-level activities, ignoring child activities; its 0-to-1 and 1-to-0 steps
     * produce the app_wakeup and app_background events.
     */
    private AtomicInteger mActivePageCount = new AtomicInteger();
    private String mLanguage;
    private Boolean mIsDarkMode;
    private Boolean mIsVip;
    private String mAccount;
    private String mDeviceModel;
    /**
     * Counts resumed activities and is clamped at zero on pause; its only use is to decide
     * isForeGround.
     */
    private int activePage;
    /**
     * Holds resume timestamps keyed by activity local class name, removed on pause to compute stay
     * time; two live instances of the same class share one entry.
     */
    private Map<String, Long>  mPageResumedTime = new HashMap<>();

    /**
     * Private; init is the entry point. The pool is capped at five threads, so eight cores give
     * five threads and two cores give two, and events may be stored concurrently and in no fixed
     * order.
     */
    private LogCore(Application context, String deviceId, LogOptions options) {
        context.registerActivityLifecycleCallbacks(this);
        mExecutor = Executors.newFixedThreadPool(Math.min(5, Runtime.getRuntime().availableProcessors()));
        mHandler = new CoreHandler(this);
        mContext = context;
        mOptions = options;
        mDeviceId = deviceId;
        mLifecycleId = UUID.randomUUID().toString();
    }

    /**
     * Throttles a system name. An interval of zero or less lets everything through; otherwise the
     * event time must be more than the interval past the last recorded report. With interval 60000
     * and last report 1000000, time 1060000 is rejected because the difference only equals the
     * interval, while 1060001 passes. In this class the last report time is updated only after a
     * successful direct submit.
     */
    private boolean checkReportTime(DbHelper.DbSession session, String systemName, long time) {
        long interval = mOptions.getReportInterval(systemName);
        return interval <= 0 || time - session.selectLastReportTime(systemName) > interval;
    }

    // 返回配置文件的最后一行
    private static String getYSSystemConfig(String mDir, String fileName)  {
        // Reads a file under the .YSSystemConfig folder of the given directory; a missing file
        // yields null.
        File file = new File(mDir + "/.YSSystemConfig/" + File.separator + fileName);
        if (!file.exists()) {
            return null;
        }
        BufferedReader reader = null;
        String line = null;
        String lastLine = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            // Only the last line is kept, so an empty file returns null, and a read error returns
            // whatever last line was read before it.
            while ((line = reader.readLine()) != null) {
                Log.d("LogCore", fileName+  ": " + line);
                lastLine = line;
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
        return lastLine;
    }

    /**
     * Builds the core and hands it to HttpHelper; start must still be called to log startup and
     * begin uploads.
     */
    public static LogCore init(Application context, String deviceId, LogOptions options) {
        LogCore logCore = new LogCore(context, deviceId, options);
        HttpHelper.init(context,logCore);
        return logCore;
    }

    /**
     * A malformed string throws JSONException, which callers let reach their worker's catch.
     */
    private JSONObject insertCommonParams(String event) throws JSONException {
        JSONObject transmit = new JSONObject(event);
        return insertCommonParams(transmit);
    }

    private void log(BaseEvent event) {
        log(event, LogType.NORMAL);
    }

    /**
     * Action 1 is the enter event sent on resume. React host activities are skipped, and the page
     * device serial and model come from PageDeviceInfoManager.
     */
    private void logPageAction(Activity activity, int act) {
        if (activity == null) {
            return;
        }
        String pageName = activity.getLocalClassName();
        if (pageName != null && pageName.contains("EZReactBizActivity")) {
            return;
        }
        PageActionEvent pageActionEvent = new PageActionEvent(pageName, act);
        pageActionEvent.setDeviceInfo(PageDeviceInfoManager.getInstance().getPageDeviceSerial(activity,true),
                PageDeviceInfoManager.getInstance().getPageDeviceModel(activity,true));
        log(pageActionEvent);
    }

    /**
     * HC builds also carry the client type from options; both kinds take the session id current at
     * call time.
     */
    private void logSystem(String event) {
        if (mOptions.isHC) {
            log(new HCSystemEvent(mContext, mOptions.clientType, event, mDeviceId, mSessionId));
        } else {
            log(new SystemEvent(mContext, event, mDeviceId, mSessionId));
        }
    }

    private void registerReceiver() {
        // Listens for connectivity-change broadcasts on the application context; each one logs a
        // net_switch event through CoreReceiver.
        IntentFilter netChangeFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        netChangeFilter.setPriority(1000);
        mContext.registerReceiver(new CoreReceiver(), netChangeFilter);
    }

    public Context getContext() {
        return mContext;
    }

    public String getLifecycleId() {
        return mLifecycleId;
    }

    /**
     * Stores a batch as one row named "group", which the upload handler later splits back into
     * single events. The batch is all or nothing: a null, non-reportable or throttled event ends
     * the task before the insert, so none of the batch is stored. Grouped events bypass Filter and
     * direct submission, and take uid and sid as they are when the task runs.
     */
    public void group(final BaseEvent[] events) {
        if (!OblatixLog.enable || events == null) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DbHelper.DbSession session = new DbHelper.DbSession(mContext, mOptions.dbNamePrefix);
                    try {
                        session.beginTransaction();
                        List<String> datas = new ArrayList<String>();
                        for (BaseEvent event : events) {
                            if (event == null) {
                                return;
                            }
                            if (!mOptions.reportable(event.getSystemName()) || !checkReportTime(session, event.getSystemName(), event instanceof CommonEvent ? ((CommonEvent) event).getTime() : System.currentTimeMillis())) {
                                return;
                            }
                            datas.add(insertCommonParams(event.toJson()).toString());
                        }
                        // A null result from Utils.toGroupJson means nothing is inserted or
                        // committed.
                        String localData = Utils.toGroupJson(datas);
                        if (localData != null) {
                            session.insert("group", localData);
                            session.commit();
                        }
                    } finally {
                        session.endTransaction();
                        session.release();
                    }
                } catch (Throwable t) {
                    LogHelper.w(t);
                }
            }
        });
    }

    /**
     * The ids are set before logging so the login event itself carries the new user and session.
     */
    public void login(String id, String session) {
        mUserId = id;
        mSessionId = session;

        logSystem("user_login");
    }

    public void logout() {
        // The event takes the session id, and log() takes uid and sid, before they are cleared.
        logSystem("user_logout");
        mUserId = null;
        mSessionId = null;
        // isVip becomes false rather than null, so later events still carry isVip 0, while the
        // null account drops the account field; language and dark mode stay as set.
        mIsVip = false;
        mAccount = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Reaching zero resumed activities marks the app as background, and the clamp keeps an
        // unmatched pause from driving the count negative.
        activePage--;
        if (activePage <= 0) {
            isForeGround = false;
            activePage = 0;
        }
        // A pause with no recorded resume for this class logs no leave event.
        Long resumeTime = mPageResumedTime.remove(activity.getLocalClassName());
        if (resumeTime == null) {
            return;
        }
        long stayTime = System.currentTimeMillis() - resumeTime;
        LogHelper.d("onActivityPaused " + activity.getLocalClassName() + ", stayTime " + stayTime + ", size " + mPageResumedTime.size());
        // Action 2 is the leave event; the stay time is clamped to zero in case the wall clock
        // moved backwards since resume.
        logPageAction(activity, 2, Math.max(stayTime, 0));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activePage++;
        isForeGround = true;
        PageDeviceInfoManager.getInstance().setCurrentActivity(activity);
        // The enter event is queued before the resume time is stored, and the new time overwrites
        // any older entry for the same class.
        logPageAction(activity, 1);
        mPageResumedTime.put(activity.getLocalClassName(), System.currentTimeMillis());
        LogHelper.d("onActivityResumed " + activity.getLocalClassName() + ", size " + mPageResumedTime.size());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Activities embedded in a parent activity do not count toward app visibility.
        if (activity.getParent() != null) {
            return;
        }
        // getAndIncrement returns the old value, so only the step from 0 to 1 logs a wakeup; a
        // second started activity going from 1 to 2 logs nothing.
        if (mActivePageCount.getAndIncrement() == 0) {
            logSystem("app_wakeup");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity.getParent() != null) {
            return;
        }
        // Only the step back to zero started activities logs app_background, so starts and stops
        // must stay paired for the count to return to zero.
        if (mActivePageCount.decrementAndGet() == 0) {
            logSystem("app_background");
        }
    }

    /**
     * Queued worker tasks read mOptions when they run, so they may use these new options rather
     * than the ones current when the event was logged.
     */
    public void setOptions(LogOptions options) {
        mOptions = options;
    }

    public void start() {
        // For non-HC builds the startup event takes the launch time from options when it is
        // positive.
        logSystem("app_startup", mOptions.launchTime);
        // Sends the first tick at once, so an upload attempt is made on start and the timer runs
        // from then on.
        mHandler.sendEmptyMessage(0);
        registerReceiver();
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // Cleans up stored rows once per start on a worker thread; failures are only
                    // logged.
                    DbHelper.DbSession session = new DbHelper.DbSession(mContext, mOptions.dbNamePrefix);
                    try {
                        //Do some clear
                        session.clearDirty();
                    } finally {
                        session.release();
                    }
                } catch (Throwable t) {
                    LogHelper.w(t);
                }
            }
        });
    }

    /**
     * Values set here are added to each later event that does not already carry them.
     */
    public void updateConfig(String language, boolean isDark, boolean isVip, String account) {
        mLanguage = language;
        mIsDarkMode = isDark;
        mIsVip = isVip;
        if (!TextUtils.isEmpty(account)) {
            // Only the last character of the account is kept, so "user42" becomes "2"; an empty or
            // null account is stored as an empty string, which events then carry as an empty
            // account field.
            String end = account.substring(account.length() - 1);
            mAccount = end;
        } else {
            mAccount = "";
        }

    }

    /**
     * Reportability is checked on the calling thread and throttling on the worker. With INSTANT
     * the event is first sent on its own; otherwise, or when sending fails, it is stored for the
     * batch upload.
     */
    public void log(final BaseEvent event, final LogType type) {
        if (!OblatixLog.enable || event == null) {
            return;
        }
        if (!mOptions.reportable(event.getSystemName())) {
            return;
        }
        // uid and sid are taken now, so an event logged before logout still carries them.
        final String uid = mUserId;
        final String sid = mSessionId;
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    DbHelper.DbSession session = new DbHelper.DbSession(mContext, mOptions.dbNamePrefix);
                    try {
                        if (!checkReportTime(session, event.getSystemName(), event instanceof CommonEvent ? ((CommonEvent) event).getTime() : System.currentTimeMillis())) {
                            return;
                        }
                        // insertCommonParams writes the current ids, then these puts replace them
                        // with the ones taken at call time.
                        JSONObject transmit = insertCommonParams(event.toJson()).put("uid", uid).put("sid", sid);
                        // A blocked event is dropped entirely, neither sent nor stored.
                        if (Filter.getInstance().block(transmit)) {
                            return;
                        }
                        String data = transmit.toString();
                        if (type == LogType.INSTANT) {
                            try {
                                int code = HttpHelper.submit(Collections.singletonList(data), event.getSystemName());
                                // Codes 2xx, 400 and 403 all count as handled (204 / 100 is 2):
                                // the event is not stored and the throttle clock restarts. Any
                                // other code, such as 503, or an exception falls through to
                                // storage for a later batch.
                                if ((code / 100 == 2 || code == 400 || code == 403)) {
                                    session.updateLastReportTime(event.getSystemName(), System.currentTimeMillis());
                                    LogHelper.d("log submit directly. code=" + code + " data=" + data);
                                    return;
                                }
                            } catch (Throwable t) {
                                LogHelper.w(t);
                            }
                        }
                        session.insert(event.getSystemName(), data);
                    } finally {
                        session.release();
                    }
                } catch (Throwable t) {
                    LogHelper.w(t);
                }
            }
        });
    }

    /**
     * Mutates and returns the same object. Values the event already has are kept for uuid, lt, a
     * non-empty lid, osVer, clientVer and the user-state fields below, while uid, sid, imei, ip,
     * ct, cv, g_uuid, g_db, g_patch, location, model and time are always overwritten. So each
     * stored copy gets a fresh g_uuid even if its uuid came with the event.
     */
    private JSONObject insertCommonParams(JSONObject transmit) throws JSONException {
        if (!transmit.has("uuid")) {
            transmit.put("uuid", UUID.randomUUID().toString());
        }
        if (!transmit.has("lt")) {
            transmit.put("lt", System.currentTimeMillis());
        }
        if (TextUtils.isEmpty(transmit.optString("lid"))) {
            transmit.put("lid", mLifecycleId);
        }
        transmit.put("uid", mUserId);
        transmit.put("sid", mSessionId);
        transmit.put("imei", Utils.getImei(mContext));
        transmit.put("ip", mOptions.ip == null ? "" : mOptions.ip);
        transmit.put("ct", OblatixLog.getClientType());
        String versionName = Utils.getVersionName(mContext);
        transmit.put("cv", versionName);

        // optInt returns 0 for a missing or non-numeric clientType, so those cases and any
        // negative value get the global client type.
        if (transmit.optInt("clientType", 0) <= 0) {
            transmit.put("clientType", OblatixLog.getClientType());
        }
        if (!transmit.has("osVer")) {
            transmit.put("osVer", "Android " + Utils.getOsVersion());
        }
        if (!transmit.has("clientVer")) {
            transmit.put("clientVer", versionName);
        }
        transmit.put("g_uuid", UUID.randomUUID().toString());
        // An empty database prefix is reported as "main".
        transmit.put("g_db", TextUtils.isEmpty(mOptions.dbNamePrefix) ? "main" : mOptions.dbNamePrefix);
        transmit.put("g_patch", mOptions.patchVersion == null ? "" : mOptions.patchVersion);
        transmit.put("location", mOptions.location != null ? mOptions.location : "");
        // The model is read once from a config file under the cache directory and then cached.
        // While the file is missing the value stays null, so the file is checked again on every
        // event and "Unknown" is sent.
        if (mDeviceModel == null) {
            mDeviceModel = getYSSystemConfig(mContext.getCacheDir().getAbsolutePath(),"device_model");
        }
        if (mDeviceModel != null) {
            transmit.put("model", mDeviceModel);
        } else {
            transmit.put("model", "Unknown");
        }
        transmit.put("time", Utils.getNowTime("yyyy-MM-dd HH:mm:ss"));
        // Foreground, network and carrier describe the moment of serialization on the worker,
        // unless the event set them itself.
        if (!transmit.has("isForeground")) {
            transmit.put("isForeground", isForeGround ? 1 : 0);
        }
        // These fields are added only after updateConfig or logout has set them; before that they
        // are left out.
        if (!transmit.has("isVip") && mIsVip != null) {
            transmit.put("isVip", mIsVip ? 1 : 0);
        }
        if (!transmit.has("account") && mAccount != null) {
            transmit.put("account", mAccount);
        }
        if (!transmit.has("language") && mLanguage != null) {
            transmit.put("language", mLanguage);
        }
        if (!transmit.has("isDark") && mIsDarkMode != null) {
            transmit.put("isDark", mIsDarkMode ? 1 : 0);
        }
        if (!transmit.has("network")) {
            transmit.put("network", Utils.getNetTypeInt(mContext));
        }
        if (!transmit.has("carrier") && Utils.getOperatorName(mContext) != null) {
            transmit.put("carrier", Utils.getOperatorName(mContext));
        }
        if (!transmit.has("did") && mOptions != null && mOptions.did != null) {
            transmit.put("did", mOptions.did);
        }
        return transmit;
    }

    /**
     * Takes raw JSON strings that must each carry a systemName and stores them as one "group" row.
     * An empty string, empty name, non-reportable or throttled entry ends the task with nothing
     * stored. A missing systemName key makes getString throw, which the outer catch logs, so again
     * nothing is stored. Throttling uses the current time, not a time inside the JSON.
     */
    public void group(final String[] events) {
        if (!OblatixLog.enable || events == null) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DbHelper.DbSession session = new DbHelper.DbSession(mContext, mOptions.dbNamePrefix);
                    try {
                        session.beginTransaction();
                        List<String> datas = new ArrayList<String>();
                        for (String event : events) {
                            LogHelper.d("group goto > json=" + event);
                            if (TextUtils.isEmpty(event)) {
                                return;
                            }
                            JSONObject json = new JSONObject(event);
                            String systemName = json.getString("systemName");
                            if (TextUtils.isEmpty(systemName)) {
                                return;
                            }
                            if (!mOptions.reportable(systemName) || !checkReportTime(session, systemName, System.currentTimeMillis())) {
                                return;
                            }
                            insertCommonParams(json);
                            datas.add(json.toString());
                        }
                        String localData = Utils.toGroupJson(datas);
                        if (localData != null) {
                            session.insert("group", localData);
                            session.commit();
                        }
                    } finally {
                        session.endTransaction();
                        session.release();
                    }
                } catch (Throwable t) {
                    LogHelper.w(t);
                }
            }
        });
    }

    /**
     * The time replaces the event time only for non-HC builds and only when positive; HC events
     * ignore it.
     */
    private void logSystem(String event, long time) {
        if (mOptions.isHC) {
            log(new HCSystemEvent(mContext, mOptions.clientType, event, mDeviceId, mSessionId));
        } else {
            SystemEvent systemEvent = new SystemEvent(mContext, event, mDeviceId, mSessionId);
            if (time > 0) {
                systemEvent.setTime(time);
            }
            log(systemEvent);
        }
    }

    /**
     * Unlike group, bad entries are skipped one at a time, and each remaining event becomes its
     * own row under its system name, all in one transaction. There is no direct submission, and
     * Filter is applied to each event.
     */
    public void log(final BaseEvent[] events) {
        if (!OblatixLog.enable || events == null) {
            return;
        }
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    DbHelper.DbSession session = new DbHelper.DbSession(mContext, mOptions.dbNamePrefix);
                    try {
                        session.beginTransaction();
                        for (BaseEvent event : events) {
                            if (event == null) {
                                continue;
                            }
                            if (mOptions.reportable(event.getSystemName()) && checkReportTime(session, event.getSystemName(), event instanceof CommonEvent ? ((CommonEvent) event).getTime() : System.currentTimeMillis())) {
                                JSONObject transmit = insertCommonParams(event.toJson());
                                if (Filter.getInstance().block(transmit)) {
                                    continue;
                                }
                                String data = transmit.toString();
                                session.insert(event.getSystemName(), data);
                            }
                        }
                        session.commit();
                    } finally {
                        session.endTransaction();
                        session.release();
                    }
                } catch (Throwable t) {
                    LogHelper.w(t);
                }
            }
        });
    }

    /**
     * Same as the enter variant, but carries the stay time in milliseconds.
     */
    private void logPageAction(Activity activity, int act, long duration) {
        if (activity == null) {
            return;
        }
        String pageName = activity.getLocalClassName();
        if (pageName != null && pageName.contains("EZReactBizActivity")) {
            return;
        }
        PageActionEvent pageActionEvent = new PageActionEvent(pageName, act, duration);
        pageActionEvent.setDeviceInfo(PageDeviceInfoManager.getInstance().getPageDeviceSerial(activity,true),
                PageDeviceInfoManager.getInstance().getPageDeviceModel(activity,true));
        log(pageActionEvent);
    }

    /**
     * Each JSON string must carry systemName; empty, unnamed, non-reportable, throttled or
     * filtered entries are skipped. With INSTANT each entry is sent in its own request inside the
     * open transaction, and only the entries not accepted are stored. Malformed JSON or a missing
     * systemName key throws out of the loop, so commit is not reached.
     */
    public void log(final String[] events, final LogType type) {
        if (!OblatixLog.enable || events == null) {
            return;
        }
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    DbHelper.DbSession session = new DbHelper.DbSession(mContext, mOptions.dbNamePrefix);
                    try {
                        session.beginTransaction();
                        for (String event : events) {
                            if (TextUtils.isEmpty(event)) {
                                continue;
                            }
                            JSONObject json = new JSONObject(event);
                            String systemName = json.getString("systemName");
                            if (TextUtils.isEmpty(systemName)) {
                                continue;
                            }
                            if (!mOptions.reportable(systemName) || !checkReportTime(session, systemName, System.currentTimeMillis())) {
                                continue;
                            }
                            JSONObject transmit = insertCommonParams(json);
                            if (Filter.getInstance().block(transmit)) {
                                continue;
                            }
                            String data = transmit.toString();
                            if (type == LogType.INSTANT) {
                                try {
                                    int code = HttpHelper.submit(Collections.singletonList(data), systemName);
                                    if ((code / 100 == 2 || code == 400 || code == 403)) {
                                        session.updateLastReportTime(systemName, System.currentTimeMillis());
                                        LogHelper.d("log submit directly. code=" + code + " data=" + data);
                                        continue;
                                    }
                                } catch (Throwable t) {
                                    LogHelper.w(t);
                                }
                            }
                            session.insert(systemName, data);
                        }
                        session.commit();
                    } finally {
                        session.endTransaction();
                        session.release();
                    }
                } catch (Throwable t) {
                    LogHelper.w(t);
                }
            }

        });
    }

    /**
     * Builds the event from the map. Entries are put after systemName, so a map key named
     * systemName replaces it in the JSON, while the row and the throttle still use the parameter.
     * A null map gives an event with only systemName and the common fields.
     */
    public void log(final String systemName, final  Map<String, String> content, final LogType type) {
        if (!OblatixLog.enable) {
            return;
        }
        if (TextUtils.isEmpty(systemName)) {
            return;
        }
        if (!mOptions.reportable(systemName)) {
            return;
        }
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    DbHelper.DbSession session = new DbHelper.DbSession(mContext, mOptions.dbNamePrefix);
                    try {
                        if (!checkReportTime(session, systemName, System.currentTimeMillis())) {
                            return;
                        }
                        JSONObject transmit = new JSONObject();
                        transmit.put("systemName", systemName);
                        if (content != null) {
                            for (Map.Entry<String, String> entry : content.entrySet()) {
                                transmit.put(entry.getKey(), entry.getValue());
                            }
                        }
                        transmit = insertCommonParams(transmit);
                        if (Filter.getInstance().block(transmit)) {
                            return;
                        }
                        String data = transmit.toString();
                        if (type == LogType.INSTANT) {
                            try {
                                int code = HttpHelper.submit(Collections.singletonList(data), systemName);
                                if ((code / 100 == 2 || code == 400 || code == 403)) {
                                    session.updateLastReportTime(systemName, System.currentTimeMillis());
                                    LogHelper.d("log submit directly. code=" + code + " data=" + data);
                                    return;
                                }
                            } catch (Throwable t) {
                                LogHelper.w(t);
                            }
                        }
                        session.insert(systemName, data);
                    } finally {
                        session.release();
                    }
                } catch (Throwable t) {
                    LogHelper.w(t);
                }
            }
        });
    }

    /**
     * Creation, state saving and destruction are not tracked.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Runs on the main looper but does its work on a single background thread, so uploads run one
     * at a time in message order even when ticks overlap.
     */
    public static class CoreHandler extends Handler {

        private LogCore logCore;

        private Executor mExecutor;

        private CoreHandler(LogCore core) {
            super(Looper.getMainLooper());
            logCore = core;
            mExecutor = Executors.newSingleThreadExecutor();
        }

        @Override
        public void handleMessage(Message msg) {
            if (OblatixLog.enable) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {

                        // Without a network the tick is skipped, and rows wait for the next one.
                        if (!Utils.isNetworkAvailable(logCore.mContext)) {
                            return;
                        }
                        try {
                            DbHelper.DbSession session = new DbHelper.DbSession(logCore.mContext, logCore.mOptions.dbNamePrefix);
                            try {
                                // Every stored row of every system name is read; "group" rows are
                                // parsed as JSON arrays and expanded, so the server receives one
                                // flat list of events.
                                List<DbHelper.EventModel> values = session.selectAll();
                                if (values.size() > 0) {
                                    List<String> datas = new ArrayList<>();
                                    JSONArray jaAllIds = new JSONArray();
                                    Iterator<DbHelper.EventModel> iterator = values.listIterator();
                                    while (iterator.hasNext()) {
                                        DbHelper.EventModel item = iterator.next();
                                        jaAllIds.put(item.id);
                                        String systemName = item.systemName;
                                        if ("group".equals(systemName)) {
                                            JSONArray ja = new JSONArray(item.content);
                                            for (int i = 0; i < ja.length(); i++) {
                                                datas.add(ja.getString(i));
                                            }
                                        } else {
                                            datas.add(item.content);
                                        }
                                    }
                                    LogHelper.d("http submit ids: " + jaAllIds.toString());
                                    // All events go in a single request.
                                    int code = HttpHelper.submit(datas);
                                    // On 2xx, 400 or 403 exactly the rows read above are deleted,
                                    // so rows inserted during the upload survive for the next
                                    // tick. Other codes keep the rows for a retry.
                                    if (code / 100 == 2 || code == 400 || code == 403) {
                                        session.detele(values);
                                    } else if (code == 503) {
                                        // On 503 every pending tick is dropped, including the one
                                        // handleMessage already queued, and is replaced by a
                                        // single tick five minutes (300000 ms) later.
                                        removeCallbacksAndMessages(null);
                                        sendEmptyMessageDelayed(0, 5 * 60 * 1000);
                                    }
                                }
                            } finally {
                                session.release();
                            }
                        } catch (Throwable t) {
                            LogHelper.w(t);
                        }
                    }
                });
            }
            // This runs on every message, even when logging is disabled, so the timer keeps
            // ticking and uploads resume on the next tick once OblatixLog.enable turns true. It is
            // queued before the upload task finishes.
            sendEmptyMessageDelayed(0, logCore.mOptions.timerInterval);
        }


    }

    /**
     * Non-static so it can log through the enclosing core; it sends a net_switch event for each
     * connectivity broadcast it receives.
     */
    public class CoreReceiver extends BroadcastReceiver {
        private CoreReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                logSystem("net_switch");
            }
        }
    }
}

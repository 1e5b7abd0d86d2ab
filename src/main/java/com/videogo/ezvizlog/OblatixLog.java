/*
 * Static entry point of the logging library: onCreate builds and starts a LogCore, and the event,
 * account and config methods forward to it. logCore is null until onCreate. Until then, methods
 * that need it log "LogCore not init" and drop the call, getters return 0, null or an empty
 * string, and option setters do nothing. Filter, server address and logger settings go to Filter
 * and the helper classes instead, so they do not depend on logCore.
 */
package com.videogo.ezvizlog;

import android.app.Application;
import android.content.Context;

import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;

@SuppressWarnings("unused,WeakerAccess")
public final class OblatixLog {

    /**
     * Set only by onCreate; volatile, so threads calling the static methods see the new instance.
     */
    public static volatile LogCore logCore;
    /**
     * Public switches; within this class they are only set, and shEnabled is also logged.
     */
    public static volatile boolean enabled;
    public static volatile boolean shEnabled;

    /**
     * 设置是否开启日志上报
     *
     * @param enable 上报开关
     */
    public static void enable(boolean enable) {
        enabled = enable;
    }

    /**
     * 设置是否开启 SH 日志上报
     *
     * @param enable 上报开关
     */
    public static void enableSH(boolean enable) {
        shEnabled = enable;
        LogHelper.debug("enableSH " + shEnabled);
    }

    public static int getClientType() {
        // Returns 0 before onCreate instead of failing.
        return logCore != null ? logCore.options.clientType : 0;
    }

    /**
     * 返回 Android Context
     *
     * @return Android Context
     */
    public static Context getContext() {
        return logCore != null ? logCore.getContext() : null;
    }

    /**
     * 获取日志 ID
     *
     * @return 日志 ID
     */
    public static String getLifecycleId() {
        return logCore != null ? logCore.getLogId() : "";
    }

    /**
     * 返回当前日志服务器地址
     *
     * @return 日志服务器地址
     */
    public static String getLogServer() {
        return HttpHelper.getLogServer();
    }

    public static void log(BaseEvent[] eventModels) {
        if (logCore != null) {
            // Arrays go to saveEventBatch and single events to reportEvent, while group calls go
            // to saveEventGroup or saveJsonGroup.
            logCore.saveEventBatch(eventModels);
        } else {
            LogHelper.error("LogCore not init");
        }
    }

    public static void log(String[] jsonList) {
        // Overloads without a LogType default to LogType.NORMAL.
        log(jsonList, LogType.NORMAL);
    }

    public static void log(String[] jsonList, LogType type) {
        if (logCore != null) {
            logCore.reportJsonEvents(jsonList, type);
        } else {
            LogHelper.error("LogCore not init");
        }
    }

    /**
     * 上报 group 事件
     *
     * @param eventModels 事件列表
     */
    public static void group(BaseEvent[] eventModels) {
        if (logCore != null) {
            logCore.saveEventGroup(eventModels);
        } else {
            LogHelper.error("LogCore not init");
        }
    }

    /**
     * 上报 group 事件
     *
     * @param jsonList 事件 JSON 列表
     */
    public static void group(String[] jsonList) {
        if (logCore != null) {
            logCore.saveJsonGroup(jsonList);
        } else {
            LogHelper.error("LogCore not init");
        }
    }

    /**
     * 上报事件（废弃）
     *
     * @param enabled 日志开关
     */
    @Deprecated
    public static void log(boolean enabled) {
        log(enabled, true);
    }

    /**
     * 上报事件（废弃）
     *
     * @param enabled       日志开关
     * @param useXLogIfAble 是否使用 Xlog
     */
    @Deprecated
    public static void log(boolean enabled, boolean useXLogIfAble) {
        // This deprecated switch only sets LogHelper's flags and sends no event.
        LogHelper.enabled = enabled;
        LogHelper.useXlog = useXLogIfAble;
    }

    public static void log(BaseEvent eventModel) {
        log(eventModel, LogType.NORMAL);
    }

    public static void log(BaseEvent eventModel, LogType type) {
        if (logCore != null) {
            logCore.reportEvent(eventModel, type);
        } else {
            LogHelper.error("LogCore not init");
        }
    }

    public static void log(String name) {
        // A bare name becomes a BaseEvent with that systemName and nothing else.
        log(new BaseEvent(name));
    }

    public static void log(String name, LogType type) {
        log(new BaseEvent(name), type);
    }

    public static void log(String name, Map<String, String> properties) {
        log(name, properties, LogType.NORMAL);
    }

    public static void log(String name, Map<String, String> properties, LogType type) {
        if (logCore != null) {
            logCore.reportCustomEvent(name, properties, type);
        } else {
            LogHelper.error("LogCore not init");
        }
    }

    public static void logSH(BaseEvent eventModel) {
        logSH(eventModel, LogType.NORMAL);
    }

    public static void logSH(BaseEvent eventModel, LogType type) {
        if (logCore != null) {
            logCore.reportSHEvent(eventModel, type);
        } else {
            LogHelper.error("LogCore not init");
        }
    }

    /**
     * 用户登录信息
     *
     * @param account 帐号
     * @param mobile  手机号
     */
    public static void login(String account, String mobile) {
        if (logCore != null) {
            logCore.onUserLogin(account, mobile);
        } else {
            LogHelper.error("LogCore not init");
        }
    }

    /**
     * 用户退出帐号
     */
    public static void logout() {
        if (logCore != null) {
            logCore.onUserLogout();
        } else {
            LogHelper.error("LogCore not init");
        }
    }

    /**
     * 设置 Logger
     *
     * @param logger Logger 实例
     */
    public static void setLogger(Logger logger) {
        LogHelper.logger = logger;
    }

    /**
     * 设置日志上传的服务器地址
     *
     * @param url 服务器地址
     */
    public static void setLogServer(String url) {
        HttpHelper.setLogServer(url);
    }

    public static void onCreate(Application app, String clientUrl, LogOptions options) {
        // Must run before the logCore-backed methods; calling it again replaces the instance and
        // starts the new one.
        logCore = LogCore.create(app, clientUrl, options);
        logCore.start();
    }

    /**
     * 配置 DC 上报参数
     */
    public static void updateConfig(String clientUrl, boolean implicitCache, boolean explicitCache, String shUrl) {
        if (logCore != null) {
            logCore.updateConfig(clientUrl, implicitCache, explicitCache, shUrl);
        } else {
            LogHelper.error("LogCore not init");
        }
    }

    public static void updateFilterConfig(String filterConfig) {
        Filter.getInstance().setConfig(filterConfig);
    }

    public static void updateFilterConfigByUrl(String filterUrl) {
        Filter.getInstance().updateConfigFromUrl(filterUrl);
    }

    public static void setOptions(LogOptions options) {
        if (logCore != null) {
            logCore.setOptions(options);
        }
    }

    public static void setSSLSocketFactory(SSLSocketFactory sslSocketFactory){
        // Writes straight into the live options object, so no setOptions call is needed; a null
        // argument or a missing logCore is ignored.
        if (sslSocketFactory != null && logCore != null && logCore.options != null){
            logCore.options.sslSocketFactory = sslSocketFactory;
        }
    }

    public static void setLocation(String location) {
        if (location != null && logCore != null && logCore.options != null) {
            logCore.options.location = location;
        }
    }

    public static void setIp(String ip) {
        if (ip != null && logCore != null && logCore.options != null) {
            logCore.options.ip = ip;
        }
    }

    public static LogOptions.Builder optionsBuilder() {
        // Seeds the builder with the current options when there are any, so a caller can change
        // one field and pass the result to setOptions.
        return logCore != null && logCore.options != null ? new LogOptions.Builder(logCore.options) : new LogOptions.Builder();
    }

    public static void updateConfig(String enterpriseId) {
        if (logCore != null) {
            logCore.setMaskedMobile(enterpriseId);
        } else {
            LogHelper.error("LogCore not init");
        }
    }

    public static void persistPerformanceEvents(JSONArray wExtraJsonArray, final PerformanceAck ack) {
        if (logCore == null) {
            // Without logCore the ack is answered false at once on the calling thread; otherwise
            // submitPerformance is responsible for answering it.
            ack.complete(false);
            return;
        }
        logCore.submitPerformance(wExtraJsonArray, ack);
    }

    public interface PerformanceAck {
        void complete(boolean result);
    }
}

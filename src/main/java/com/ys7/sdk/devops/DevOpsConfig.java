/*
 * Holds the settings of the DevOps tool, gathered through the fluent Builder and read back through
 * the DevOpsConfig getters. build() wraps the Builder itself, not a snapshot, so the config and
 * the builder share every field, and setFilters writes straight into the builder. Most Builder
 * setters only store a value. The day-count setters clamp to at least 1, setDebugMode and
 * setHttpLogEnable act at once on the HttpLogManager singleton, and setEnableLocateLog appends to
 * the excluded-class list. The host app implements the nested interfaces to supply HTTP tags, page
 * names, app info, log conversion and Realm files.
 */
package com.ys7.sdk.devops;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ys7.sdk.devops.log.YLog;
import com.ys7.sdk.devops.log.http.HttpLogManager;
import com.ys7.sdk.devops.plugin.Plugin;
import com.ys7.sdk.devops.util.xlog.LogFileUtil;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * DevOps 配置
 */
public class DevOpsConfig {

    /**
     * Shared with the caller's Builder, so builder changes made after build() are seen by every
     * getter here.
     */
    public Builder builder;

    public DevOpsConfig(Builder builder) {
        this.builder = builder;
    }

    /**
     * Replaces the whole filter array on the shared builder, the same field addLogFilter sets.
     * Calling it with no arguments stores an empty array, not null.
     */
    public void setFilters(LogFilter... filters) {
        builder.logFilters = filters;
    }

    /**
     * Reads the debug flag, the same value isDebug() returns.
     */
    public boolean enable() {
        return builder.debugMode;
    }

    public String getActivityName(Activity activity) {
        // Delegates to the builder's ActivityNameAdapter, which defaults to describeActivity.
        // setActivityNameAdapter must not be given null, because this call dereferences the
        // adapter.
        return Builder.getActivityNameAdapter(builder).getName(activity);
    }

    /**
     * 应用相关扩展信息
     */
    public AppExtInfo getAppExtInfo() {
        return builder.appExtInfo;
    }

    public boolean getAutoPreloadEnable() {
        return builder.autoPreload;
    }

    public int getDatabaseAliveDays() {
        return builder.databaseAliveDays;
    }

    public File[] getFavouriteFiles() {
        return builder.favouriteFiles;
    }

    /**
     * Null until addLogFilter or setFilters is called. getFilters returns the same field.
     */
    @Nullable
    public LogFilter[] getFilter() {
        return builder.logFilters;
    }

    public LogFilter[] getFilters() {
        return builder.logFilters;
    }

    public LogConverter getLogConverter() {
        return builder.logConverter;
    }

    public Class[] getLogLocateExcludedClasses() {
        return builder.locateLogExcludedClasses;
    }

    public String getLogPubKey() {
        return builder.logEncryptPubKey;
    }

    public long getMaxXlogFileSize() {
        return builder.maxXlogFileSize;
    }

    /**
     * Returns the builder's own list object, so plugins added through addPlugins after build()
     * also appear here.
     */
    public List<Plugin> getPlugins() {
        return Builder.getPlugins2(builder);
    }

    public Realm getRealm(String realmName) {
        // With no finder set, both Realm lookups return null instead of failing. A finder that
        // does not override get() also yields null.
        if (builder.realmFilesFinder == null) {
            return null;
        }
        return builder.realmFilesFinder.get(realmName);
    }

    public File[] getRealmFiles() {
        if (builder.realmFilesFinder == null) {
            return null;
        }
        return builder.realmFilesFinder.find();
    }

    /**
     * Without an adapter the tag is the URL's host, so all requests to one host share a tag. With
     * an adapter, the parsed Uri is passed to it instead. Uri.parse does not validate its input,
     * so a string with no scheme and authority gives a null host.
     */
    public String getTagForUrl(String url) {
        Uri uri = Uri.parse(url);
        if (Builder.getHttpTagAdapter(builder) == null) {
            return uri.getHost();
        } else {
            return Builder.getHttpTagAdapter(builder).getTag(uri);
        }
    }

    public int getWriteXlogLevel() {
        return builder.writeXlogLevel;
    }

    public int getXLogAliveDays() {
        return builder.xlogAliveDays;
    }

    public String getXlogFilePrefix() {
        return builder.xlogFilePrefix;
    }

    public String getXlogFilesDirPath() {
        return builder.xlogFilesDirPath;
    }

    public LogFileUtil.XlogUploadParam getXlogUploadParam() {
        return Builder.getXlogUploadParam2(builder);
    }

    public boolean isDebug() {
        return builder.debugMode;
    }

    public boolean isDevMode() {
        return builder.isDevMode;
    }

    public boolean isJavaCrashCaptureEnabled() {
        return builder.javaCrashCapture;
    }

    public boolean isXlogEnabled() {
        return builder.enableXlog;
    }

    public boolean locateLogPosition() {
        return builder.locateLog;
    }

    static public class Builder {
        public boolean built;
        public boolean debugMode;
        public boolean isDevMode;
        public LogFilter[] logFilters;
        /**
         * Starts with YLog, and setEnableLocateLog appends the caller's classes after it.
         */
        public Class[] locateLogExcludedClasses = new Class[] {YLog.class};
        public boolean locateLog;
        public File[] favouriteFiles;
        public RealmFilesFiner realmFilesFinder;
        public boolean javaCrashCapture;

        // 内部配置
        public String xlogFilesDirPath;
        public int xlogAliveDays = 15;
        public int databaseAliveDays = 5;
        /**
         * 10 * 1024 * 1024 = 10,485,760 bytes. setMaxXlogFileSize stores any value exactly as
         * given.
         */
        public long maxXlogFileSize = 10 * 1024 * 1024;
        public boolean enableXlog = true;
        public String xlogFilePrefix = "";

        public int writeXlogLevel = 0;
        public LogFileUtil.XlogUploadParam xlogUploadParam; //用于应用内日志上传
        public LogConverter logConverter;
        public String logEncryptPubKey; //用于加密写文件的公钥
        public HttpLogTagAdapter httpTagAdapter;
        /**
         * The default naming uses describeActivity, which gives names such as Name or
         * Name:biz:entry.
         */
        public ActivityNameAdapter activityNameAdapter = activity -> describeActivity(activity);
        /**
         * The default app info returns fixed strings from every method and keeps the default
         * logUploadAuthType. setAppExtInfo replaces it.
         */
        public AppExtInfo appExtInfo = new AppExtInfo() {
            @Override
            public String account() {
                return "no implementation";
            }

            @Override
            public String password() {
                return "no implementation";
            }

            @Override
            public String server() {
                return "https://mock.com";
            }

            @Override
            public String userId() {
                return "no implementation";
            }

            @Override
            public String uuid() {
                return "no implementation";
            }
        };
        public boolean autoPreload = true;
        /**
         * Grows across addPlugins calls, while each call to the array setters replaces the whole
         * array.
         */
        public List<Plugin> plugins = new ArrayList<>();

        /**
         * These static accessors read the given builder's fields. DevOpsConfig goes through them
         * for the tag adapter, plugins, upload parameters and name adapter.
         */
        public static HttpLogTagAdapter getHttpTagAdapter(Builder builder) {
            return builder.httpTagAdapter;
        }

        public static List<Plugin> getPlugins2(Builder builder) {
            return builder.plugins;
        }

        public static LogFileUtil.XlogUploadParam getXlogUploadParam2(Builder builder) {
            return builder.xlogUploadParam;
        }

        public static ActivityNameAdapter getActivityNameAdapter(Builder builder) {
            return builder.activityNameAdapter;
        }

        /**
         * Reads the biz and entry string extras of the activity's intent. With no biz, only the
         * simple class name is returned. Otherwise all three values are joined with colons, and a
         * missing entry becomes the text null: biz "pay" with no entry on MainActivity gives
         * MainActivity:pay:null.
         */
        public static String describeActivity(Activity activity) {
            String biz = activity.getIntent().getStringExtra("biz");
            String entry = activity.getIntent().getStringExtra("entry");
            String simpleName = activity.getClass().getSimpleName();
            return TextUtils.isEmpty(biz) ? simpleName : simpleName + ":" + biz + ":" + entry;
        }

        /**
         * @param favouriteFiles 放在收藏夹中的文件
         */
        public Builder addFavouriteFiles(File... favouriteFiles) {
            // Stores the varargs array as the whole set, replacing any array set by an earlier
            // call.
            this.favouriteFiles = favouriteFiles;
            return this;
        }

        /**
         * 添加日志过滤条件 Add log filter conditions
         */
        public Builder addLogFilter(LogFilter... logFilters) {
            // Stores the varargs array as the complete filter set, replacing earlier filters.
            // DevOpsConfig.setFilters writes the same field.
            this.logFilters = logFilters;
            return this;
        }

        /**
         * 添加插件
         *
         * @param plugins 可变参数
         * @return Builder
         */
        public Builder addPlugins(Plugin... plugins) {
            // Appends in call order, so repeated calls keep earlier plugins. Duplicates are kept.
            this.plugins.addAll(Arrays.asList(plugins));
            return this;
        }

        public DevOpsConfig build() {
            built = true;
            return new DevOpsConfig(this);
        }

        /**
         * 设置界面命名适配器，用来描述各种页面的名称
         *
         * @param activityNameAdapter 命名适配器
         */
        public Builder setActivityNameAdapter(ActivityNameAdapter activityNameAdapter) {
            this.activityNameAdapter = activityNameAdapter;
            return this;
        }

        /**
         * 设置app扩展信息
         */
        public Builder setAppExtInfo(AppExtInfo appExtInfo) {
            this.appExtInfo = appExtInfo;
            return this;
        }

        /**
         * @param autoPreload 是否启用自动加载，默认为true 自动加载
         */
        public Builder setAutoPreload(boolean autoPreload) {
            this.autoPreload = autoPreload;
            return this;
        }

        /**
         * @param days 数据库文件的存储期限，最小为1天
         */
        public Builder setDatabaseAliveDays(int days) {
            // Values below 1 are raised to 1, so 0 or -3 become 1, while 7 stays 7.
            if (days < 1) {
                databaseAliveDays = 1;
            } else {
                databaseAliveDays = days;
            }
            return this;
        }

        /**
         * @param debug 是否为debug模式，为true时同时开启http日志
         */
        public Builder setDebugMode(boolean debug) {
            this.debugMode = debug;
            // Turning debug on also enables HTTP logging at once. Turning it off leaves HTTP
            // logging as it was.
            if (debugMode) {
                setHttpLogEnable(true);
            }
            return this;
        }

        /**
         * @param devMode 是否为开发模式
         */
        public Builder setDevMode(boolean devMode) {
            this.isDevMode = devMode;
            return this;
        }

        /**
         * 停用 Xlog
         */
        public Builder setDisableXlogJavaInvoke() {
            // Only clears enableXlog. No setter in this builder sets it back to true.
            this.enableXlog = false;
            return this;
        }

        /**
         * Always turns locate-log on. The given classes are appended after the current list in a
         * new array: the default {YLog} plus (A, B) gives {YLog, A, B}. A second call appends
         * again, and a call with no arguments leaves the list unchanged.
         */
        public Builder setEnableLocateLog(Class... excludeClasses) {
            this.locateLog = true;
            if (excludeClasses.length > 0) { // 复制
                Class[] newExcludeClasses = new Class[locateLogExcludedClasses.length + excludeClasses.length];
                System.arraycopy(locateLogExcludedClasses, 0, newExcludeClasses, 0, locateLogExcludedClasses.length);
                System.arraycopy(excludeClasses, 0, newExcludeClasses, locateLogExcludedClasses.length, excludeClasses.length);
                this.locateLogExcludedClasses = newExcludeClasses;
            }
            return this;
        }

        /**
         * @param enable 是否输出http网络请求数据
         */
        public Builder setHttpLogEnable(boolean enable) {
            // Applied to the HttpLogManager singleton immediately rather than stored in the
            // builder, so it takes effect even if build() is never called.
            HttpLogManager.getInstance().setEnable(enable);
            return this;
        }

        /**
         * 根据不同的http请求，定义 Tag
         * 例如 ：通过一个url,返回tag值
         */
        public Builder setHttpTagAdapter(HttpLogTagAdapter httpTagAdapter) {
            this.httpTagAdapter = httpTagAdapter;
            return this;
        }

        public Builder setJavaCrashCapture(boolean capture) {
            this.javaCrashCapture = capture;
            return this;
        }

        /**
         * 设置Log转换器，例如加密日志内容
         *
         * @param logConverter 日志转换器
         * @return Builder
         */
        public Builder setLogConverter(LogConverter logConverter) {
            this.logConverter = logConverter;
            return this;
        }

        /**
         * 设置公钥，用于加密日志内容
         *
         * @param pubKey 公钥
         * @return Builder
         */
        public Builder setLogEncryptPubKey(String pubKey) {
            this.logEncryptPubKey = pubKey;
            return this;
        }

        /**
         * 保存到本地的日志文件的最大大小，默认为10M
         */
        public Builder setMaxXlogFileSize(long size) {
            this.maxXlogFileSize = size;
            return this;
        }

        public Builder setRealmFilesFinder(RealmFilesFiner finder) {
            this.realmFilesFinder = finder;
            return this;
        }

        /**
         * @param xlogLevel 定义写入日志到文件中的级别
         */
        public Builder setWriteLogLevel(int xlogLevel) {
            this.writeXlogLevel = xlogLevel;
            return this;
        }

        /**
         * xlog 文件存在最大期限，到时间会被删除
         */
        public Builder setXLogAliveDays(int aliveDays) {
            // Clamped the same way as database days: anything below 1 becomes 1, so 0 gives 1 and
            // 30 stays 30.
            if (aliveDays < 1) {
                xlogAliveDays = 1;
            } else {
                xlogAliveDays = aliveDays;
            }
            return this;
        }

        /**
         * @param prefix 日志文件的前缀名
         */
        public Builder setXlogFilePrefix(String prefix) {
            this.xlogFilePrefix = prefix;
            return this;
        }

        /**
         * @param path 日志文件存在的位置
         */
        public Builder setXlogFilesDirPath(String path) {
            this.xlogFilesDirPath = path;
            return this;
        }

        /**
         * 日志上传接口参数配置
         */
        public Builder setXlogUploadParam(LogFileUtil.XlogUploadParam xlogUploadParam) {
            this.xlogUploadParam = xlogUploadParam;
            return this;
        }

    }

    /**
     * 定义日志上传策略
     */
    public class UploadStrategy {

    }

    /**
     * Log 过滤类
     */
    public static class LogFilter {
        /**
         * Any of these fields may be null. The shorter constructors pass null for the ones they
         * omit, so new LogFilter(type) leaves tag, level, contains and reg null.
         */
        public String type;
        public String tag;
        public Integer level;  // V < D < I < W < E
        public String contains;
        public String reg;

        public LogFilter(String type, String tag, Integer level, String contains, String reg) {
            this.type = type;
            this.tag = tag;
            this.level = level;
            this.contains = contains;
            this.reg = reg;
        }

        public LogFilter(String type, String tag) {
            this(type, tag, null, null, null);
        }

        public LogFilter(String type) {
            this(type, null);
        }
    }

    /**
     * log 转变
     */
    public interface LogConverter {
        /**
         * @param tag 标签
         * @param msg 日志
         * @return 转换后的日志
         */
        String convert(String tag, String msg);
    }

    public interface HttpLogTagAdapter {
        String getTag(Uri uri);
    }

    public interface ActivityNameAdapter {
        String getName(Activity activity);
    }

    /**
     * 应用相关扩展信息接口，应用方实现接口，并将实例通过 {@link Builder#setAppExtInfo(AppExtInfo)}
     * 设置到组件中来。
     */
    public interface AppExtInfo {
        /**
         * 账号
         */
        String account();

        /**
         * 密码
         */
        String password();

        /**
         * 服务器
         */
        String server();

        /**
         * 获取用户id
         */
        String userId();

        /**
         * 获取应用启动的唯一标识
         */
        String uuid();

        /**
         * 获取app日志上传授权Key
         *
         * @return AuthType
         */
        default String logUploadAuthType() {
            return "videogoandroid";
        }
    }

    /***
     * realm文件查找器
     * */
    public interface RealmFilesFiner {
        /**
         * @return 收藏的 Realm 类型文件
         */
        File[] find();

        /**
         * 提供有名字的 Realm
         *
         * @param name nullable 名字
         * @return Realm
         */
        default Realm get(String name) {
            // The default returns null, the same result DevOpsConfig.getRealm gives when no finder
            // is set.
            return null;
        }
    }

}

/*
 * Holds the process-wide settings for the mini-app layer in one lazily created instance, which
 * also serves as the downloader's Config by answering its app id, phone, email and query URL.
 * Callers fill in the public fields, either directly or through the chainable setters.
 * setApplication must run before init(). init() moves itself onto the main thread, checks that an
 * application was given, then preloads through YsUnimp. setApplication also registers lifecycle
 * callbacks that keep currentActivity pointing at the last resumed activity.
 */
package com.videogo.ysunimp.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.ezhybridnativesdk.nativemodules.interfaces.PubParamsInterface;
import com.videogo.util.LocalInfo;
import com.ys7.sdk.downloader.Config;

public class YsUnimpConfig implements Config {
    /**
     * Default for baseAppVersionCode until setBaseAppVersionCode is called.
     */
    public static final int VERSION_CODE_UNDEFINED = -1;
    /**
     * The instance keeps Application and Activity references, so it silences the lint warning
     * about a static field holding context objects.
     */
    @SuppressLint("StaticFieldLeak")
    private static YsUnimpConfig instance;
    /**
     * Starts as DcLogger.DEFAULT, so getDcLogger returns a logger unless setDcLogger(null) is
     * called.
     */
    public DcLogger dcLogger = DcLogger.DEFAULT;
    public PubParamsInterface pubParams;
    public NavigatorInterface navigator;
    public String versionCheckUrl;
    public int baseAppVersionCode = VERSION_CODE_UNDEFINED;
    public boolean debug;
    public Application application;
    public Activity currentActivity;

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static YsUnimpConfig getInstance() {
        if (instance == null) {
            instance = new YsUnimpConfig();
        }
        return instance;
    }

    /** The resource downloader's settings: the bundles' version check is versionCheckUrl. */
    @Override
    public String appId() {
        // application must already be set, otherwise this call throws NullPointerException.
        return application.getPackageName();
    }

    @Override
    public String phone() {
        // The phone comes from the stored user info in LocalInfo.
        return LocalInfo.getInstance().getUserPhone();
    }

    @Override
    public String email() {
        // The downloader is never given an email.
        return null;
    }

    @Override
    public String queryUrl() {
        return versionCheckUrl;
    }

    /**
     * Throws with the setter's name in the message when the value it guards is still null; init()
     * uses it for application.
     */
    public final void requireCalled(Object data, String methodName) {
        if (data == null) {
            throw new RuntimeException("初始化YsUnimpConfig:" + methodName + "() must be called be called before init()");
        }
    }

    public Application getApplication() {
        // Reads through the static instance, which is the same object as this when the config came
        // from getInstance().
        return instance.application;
    }

    public int getBaseAppVersionCode() {
        return baseAppVersionCode;
    }

    @Nullable
    public Activity getCurrentActivity() {
        // Null before any activity has resumed, and after the current one is destroyed.
        return currentActivity;
    }

    public DcLogger getDcLogger() {
        return dcLogger;
    }

    public NavigatorInterface getNavigator() {
        return navigator;
    }

    public PubParamsInterface getPubParams() {
        return pubParams;
    }

    public String getVersionCheckUrl() {
        return versionCheckUrl;
    }

    public void init() {
        // Off the main thread, init re-posts itself to the main looper and returns at once. The
        // check and the preload therefore run later on the main thread, and any
        // missing-application exception is thrown there rather than to the caller.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(this::init);
            return;
        }
        requireCalled(application, "setApplication");
        YsUnimp.preload(application);
    }

    public boolean isDebug() {
        return debug;
    }

    public YsUnimpConfig setApplication(Application application) {
        this.application = application;
        // Each call registers a new callbacks object on the application it is given.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Overwritten on every resume, so this is the most recently resumed activity.
                YsUnimpConfig.this.currentActivity = activity;
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Clears the field only when the current activity itself is destroyed. Destroying
                // an older activity keeps the reference to a newer resumed one.
                if (YsUnimpConfig.this.currentActivity == activity) {
                    YsUnimpConfig.this.currentActivity = null;
                }
            }
        });
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot be chained.
     */
    public void setBaseAppVersionCode(int baseAppVersionCode) {
        this.baseAppVersionCode = baseAppVersionCode;
    }

    public YsUnimpConfig setDcLogger(DcLogger dcLogger) {
        this.dcLogger = dcLogger;
        return this;
    }

    public YsUnimpConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public YsUnimpConfig setNavigator(NavigatorInterface navigator) {
        this.navigator = navigator;
        return this;
    }

    public YsUnimpConfig setPubParams(PubParamsInterface pubParams) {
        this.pubParams = pubParams;
        return this;
    }

    public YsUnimpConfig setVersionCheckUrl(String versionCheckUrl) {
        this.versionCheckUrl = versionCheckUrl;
        return this;
    }
}

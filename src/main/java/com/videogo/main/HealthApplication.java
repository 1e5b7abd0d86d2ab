/*
 * Sets up the application process in two stages. attachBaseContext reads the process name,
 * initializes key-value storage and local state, and captures the stored privacy consent. It then
 * starts service hooks on a worker thread and registers a fixed list of application-like modules.
 * onCreate records startup timing in the main process, starts ApplicationInitializer with this
 * object as listener, hooks each new activity, and subscribes to EventBus so a later
 * AgreePolicyEvent can finish the setup that needs consent. Most lifecycle callbacks end by
 * forwarding to IApplicationLike.container.
 */
package com.videogo.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.meicam.effect.sdk.NvsEffectSdkContext;
import com.meicam.sdk.NvsStreamingContext;
import com.pelrorex.home.applicationlike.SportsHomeApplication;
import com.tencent.mmkv.MMKV;
import com.videogo.applicationlike.ApplicationLikeList;
import com.videogo.applicationlike.CommonApplicationLike;
import com.videogo.applicationlike.IApplicationLike;
import com.videogo.applicationlike.ScreenshotApplicationLike;
import com.videogo.applicationlike.UserDataApplicationLike;
import com.videogo.constant.Config;
import com.videogo.eventbus.AgreePolicyEvent;
import com.videogo.hook.HookHelper;
import com.videogo.hook.HookPackageManager;
import com.videogo.hook.HookUtils;
import com.videogo.hybrid.applicationlike.HybridApplication;
import com.videogo.performance.PerformanceService;
import com.videogo.playermidware.AkPlayerMidware;
import com.videogo.reactnative.applicationlike.ReactNativeApplication;
import com.videogo.util.CommonUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LanguageUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HealthApplication extends Application implements ApplicationInitializer.ApplicationInitListener {

    /**
     * Set in the constructor, so it refers to the running application before attachBaseContext
     * runs.
     */
    public static HealthApplication INSTANCE;
    public String processName = null;

    /**
     * Wall-clock time at construction; log lines subtract it to report time since the process
     * started.
     */
    public long startTimeMillis;
    public boolean privacyAgreed;
    public long elapsedRealTime;
    /**
     * Elapsed-realtime at attachBaseContext, passed to PerformanceService together with the time
     * onCreate started.
     */
    public long attachElapsedTime;

    public HealthApplication() {
        INSTANCE = this;
        startTimeMillis = System.currentTimeMillis();
        elapsedRealTime = SystemClock.elapsedRealtime();
    }

    /**
     * The hooks run asynchronously on the long pool, so they may still be running after
     * attachBaseContext and onCreate return.
     */
    public final void hookSystemServices(final Application application) {
        //启动线程HOOK
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                HookPackageManager.hookApplicationPackageManager(application);
                HookUtils.hookWifiManager(application);
                HookHelper.hookLocationManager(application);
                HookUtils.hookToast(application);
                ApplicationInitializer.log("hookClass " + (System.currentTimeMillis() - start));
            }
        });
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void attachBaseContext(Context base) {
        attachElapsedTime = SystemClock.elapsedRealtime();
        // The base context is wrapped using getFontScale, which returns 1; the modules later
        // receive the unwrapped base.
        super.attachBaseContext(Utils.getBaseContext(base, getFontScale()));
        ApplicationInitializer.log("attachBaseContext " + (System.currentTimeMillis() - startTimeMillis));
        long curTime = System.currentTimeMillis();
        Config.LOGGING = false;
        Config.MONKEY = false;
        Config.FEEKBACK = false;
        Config.DEV = false;
        Config.BUILD_ID = "1120_1420";

        try {
            // If the lookup throws, processName stays null, and every later comparison with a
            // package or process name then fails.
            processName = CommonUtils.getRunningProcessName(base);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApplicationInitializer.log(processName + " installMultiDex " + (System.currentTimeMillis() - curTime));

        // MMKV is initialized before LocalInfo.init and the consent read below; a failure here is
        // only printed.
        initMmkv(this);
        LocalInfo.init(this, processName);
        // Consent is read once here and later decides whether PerformanceService is told this is
        // an approved cold start.
        privacyAgreed = GlobalVariable.PRIVACY_POLICY_AGREE.get();

        hookSystemServices(this);

        // Modules are added before container.attachBaseContext so that each one receives that
        // call.
        ApplicationLikeList container = IApplicationLike.container;
        container.add(new CommonApplicationLike());
        container.add(new HybridApplication());
        container.add(new SportsHomeApplication());
        container.add(new ApplicationLikeList());
        container.add(new ReactNativeApplication());
        container.add(new UserDataApplicationLike());
        container.add(new ScreenshotApplicationLike());
        container.attachBaseContext(base);
    }

    public final void initMmkv(Application application) {
        long start = System.currentTimeMillis();
        try {
            MMKV.initialize(application);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        ApplicationInitializer.log("mmkv init " + (System.currentTimeMillis() - start));
    }

    public final void initPlayerMidware() {
        if (!LocalInfo.getInstance().isMainProcess()) {
            return;
        }
        long time = System.currentTimeMillis();
        AkPlayerMidware.init(this);
        ApplicationInitializer.log("playerMidware init " + (System.currentTimeMillis() - time));
    }

    public long getElapsedRealTime() {
        return elapsedRealTime;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // On every call the fixed font scale is applied again, and when dark mode is detected,
        // uiMode on the returned configuration is overwritten.
        Utils.setFontScale(res, res.getDisplayMetrics(), getFontScale());
        Configuration configuration = res.getConfiguration();
        if (Utils.isDarkMode(configuration)) {
            configuration.uiMode = 1;
        }
        return res;
    }

    public float getFontScale() {
        return 1f;
    }

    @Override
    public void onApplicationInit() {
        ApplicationInitializer.log("Application init");
        IApplicationLike.container.onApplicationInit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        long start = System.currentTimeMillis();
        Resources res = getResources();
        Utils.setFontScale(res, res.getDisplayMetrics(), getFontScale());
        // A dark-mode configuration change forces the default night mode back off, as onCreate
        // does.
        if (Utils.isDarkMode(res.getConfiguration())) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onConfigurationChanged(newConfig);
        // Language handling runs only in the process with this exact name. When the new
        // configuration's language equals the current locale's, the app language is applied again;
        // any exception is printed and ignored.
        if (TextUtils.equals(processName, "com.oblatix.talvitro")) {
            try {
                String configLanguage = LanguageUtil.getConfigLanguage(newConfig);
                String language = Utils.getLocale().getLanguage();
                if (TextUtils.equals(configLanguage, language)) {
                    LanguageUtil.setAppLanguage(this, Utils.getLocale());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        IApplicationLike.container.onConfigurationChanged(newConfig);
        ApplicationInitializer.log("onConfigurationChanged " + (System.currentTimeMillis() - start));
    }

    @Override
    public void onCreate() {
        long time = SystemClock.elapsedRealtime();
        super.onCreate();
        // Startup measurement runs only in the main process, whose name equals the package name.
        if (getPackageName().equals(processName)) {
            boolean isColdStart = false;
            try {
                ActivityManager.RunningAppProcessInfo appProcess = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(appProcess);
                // A lower importance value means higher priority, so the launch counts as cold
                // only at foreground importance or higher; if the query throws, it stays false.
                isColdStart = appProcess.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            } catch (RuntimeException e) {
                Log.w("[Performance/Service]", "launch-importance-unavailable");
            }
            // The last argument is true only when consent was already given at attach time and the
            // launch counted as cold.
            PerformanceService.install(this, attachElapsedTime, time,
                    privacyAgreed && isColdStart);
        }

        ApplicationInitializer.log("onApplicationCreate total " + (System.currentTimeMillis() - startTimeMillis));

        //默认关闭黑夜模式
        long curTime = System.currentTimeMillis();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        ApplicationInitializer.log("setDefaultNightMode " + (System.currentTimeMillis() - curTime));

        //初始化类库
        ApplicationInitializer.getInstance().init(this, processName, this);

        //Activity声明周期监听
        curTime = System.currentTimeMillis();
        // Each activity is hooked before the base lifecycle handler runs for it.
        this.registerActivityLifecycleCallbacks(new RootActivityLifecycle(processName) {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                HookUtils.hookWifiManager(activity);
                HookHelper.hookLocationManager(activity);
                super.onActivityCreated(activity, savedInstanceState);
            }
        });
        // Without this registration onEventMainThread would never receive AgreePolicyEvent.
        EventBus.getDefault().register(this);
        ApplicationInitializer.log("registerActivityLife " + (System.currentTimeMillis() - curTime));
        IApplicationLike.container.onCreate();

        // The player middleware starts last, after the modules' onCreate, and only in the main
        // process.
        initPlayerMidware();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgreePolicyEvent event) {
        long curTime = System.currentTimeMillis();

        //恢复类库未初始化的基本功能
        ApplicationInitializer.getInstance().initWithPrivacyPolicy();

        //初始化webview
        ApplicationInitializer.getInstance().initWebView();
        ApplicationInitializer.log("AgreePolicyEvent " + (System.currentTimeMillis() - curTime));
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        IApplicationLike.container.onLowMemory();
    }

    public void onPermissionsGranted() {
        LogUtil.d("CustomApplication", processName + " onPermissionsGranted");
        IApplicationLike.container.onPermissionsGranted();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Shutdown closes the log appender first. It terminates AppManager only in the named
        // process, then forwards to the modules, and last closes the effect and streaming SDK
        // contexts.
        com.tencent.mars.xlog.Log.appenderClose();
        if (TextUtils.equals(processName, "com.oblatix.talvitro")) {
            AppManager.getInstance().terminate();
        }
        IApplicationLike.container.onTerminate();
        NvsEffectSdkContext.close();
        NvsStreamingContext.close();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        IApplicationLike.container.onTrimMemory(level);
    }
}

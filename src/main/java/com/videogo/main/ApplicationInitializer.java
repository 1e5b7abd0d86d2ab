/*
 * Runs the startup sequence for each app process from one singleton: init records the Application
 * and process name, then picks a path by process name. The main process hands local data,
 * database, logging and library setup to background threads and keeps going. Each of these jobs
 * sets a flag and calls notifyAll on its own mutex when it finishes, and the check methods wait on
 * that mutex for up to five seconds when the flag is still false. Setup that needs privacy consent
 * is deferred until initWithPrivacyPolicy is called. The push and hybrid processes run a smaller,
 * mostly synchronous set of steps.
 */
package com.videogo.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.ISDKInitializerListener;
import com.oblatix.dranevo.DraneVo;
import com.oblatix.dranevo.db.DbManager;
import com.oblatix.xrouter.XRouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.ke.gson.sdk.ReaderTools;
import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.bases.base.constants.AndroidOS;
import com.veltatix.bases.base.utils.Utils;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.asset.AssetsManager;
import com.veltatix.video.libplugin.PluginManager;
import com.veltatix.video.logic.manager.PreferencesManager;
import com.veltatix.video.logic.utils.NvsServerClient;
import com.veltatix.video.logic.utils.ProjectConfig;
import com.veltatix.video.user.UserPlugin;
import com.pelrorex.btbusiness.EZBluetoothDeviceManager;
import com.pelrorex.device.service.DeviceMainService;
import com.pelrorex.flutter.sport_camera.ezlink.EzLinkManagerWrapper;
import com.thelittlefireman.appkillermanager.managers.KillerManager;
import com.videogo.constant.Config;
import com.videogo.constant.UrlManager;
import com.videogo.data.db.RealmManager;
import com.videogo.eventbus.health.BaiduSDKInitEvent;
import com.videogo.ezvizlog.OblatixLog;
import com.videogo.http.core.client.RefreshSessionUtil;
import com.videogo.log.xlog.LogFileUtil;
import com.videogo.login.LoadingActivity;
import com.videogo.map.MapService;
import com.videogo.map.logout.NativeLogoutPreparationHandler;
import com.videogo.map.sdk.BaiduSdkReadyPlugin;
import com.videogo.patch.PatchService;
import com.videogo.performance.PerformanceService;
import com.videogo.permission.PermissionHelper;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.push.EzPushUtils;
import com.videogo.reactnative.RNActivityUtils;
import com.videogo.restful.RestfulBaseInfo;
import com.videogo.stable.CrashOptimizer;
import com.videogo.thread.DownPictureThread;
import com.videogo.util.ActivityUtil;
import com.videogo.util.CommonUtils;
import com.videogo.util.FileUtil;
import com.videogo.util.GlobalVariable;
import com.videogo.util.ImageUtil;
import com.videogo.util.LanguageUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.WebUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import xiaofei.library.hermeseventbus.HermesEventBus;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.DevOpsConfig;
import com.ys7.sdk.devops.util.ProcessUtil;

/**
 * 应用初始化
 */
public class ApplicationInitializer {
    public static final String TAG = "ApplicationInitializer";
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller in
     * a process shares the same flags and mutexes.
     */
    private static final ApplicationInitializer Instance = new ApplicationInitializer();
    /**
     * Static and not final, so any code in this class can silence log() for all instances at once.
     */
    private static boolean LOGGING = true;
    /**
     * Each of these objects is both the lock and the wait/notify monitor for one background step;
     * a step's flag must be set inside its own mutex, or a waiter could miss the notifyAll and
     * sleep the full five seconds.
     */
    private final Object dclogMutex = new Object();
    private final Object dataSourceMutex = new Object();
    private final Object localDataMutex = new Object();
    private final Object libraryMutex = new Object();
    private final Object reactNativeSdkMutex = new Object();
    private final Object flutterSdkMutex = new Object();
    private final Object adSdkMutex = new Object();
    private final Object cydaLinMidwareMutex = new Object();
    private final Object meicamSdkMutex = new Object();
    /**
     * True only when the process name equals the main package name; set in init, and read by the
     * checks that do nothing outside the main process.
     */
    private boolean mainProcess = false;
    /**
     * Volatile so the unlocked first check in initMeicamInLoading and checkMeicamInit sees a write
     * made by another thread.
     */
    private volatile boolean meicamSdkInitialized = false;
    private Application application = null;
    private String processName = "";
    private HealthApplication customApplication;
    /**
     * These four volatile flags are written by background threads and read without a lock on the
     * fast path of the check methods, so they must stay volatile.
     */
    private volatile boolean dclogInit = false;
    private volatile boolean dataSourceInit = false;
    private volatile boolean localDataInit = false;
    private volatile boolean libraryInit = false;
    /**
     * The flags from here on are guard flags that make each init method run its body once; they
     * are not volatile and are not protected by the mutexes.
     */
    private boolean otherLibraryInit = false;
    private boolean flutterSdkInit = false;
    private boolean reactNativeSdkInit = false;
    private boolean adSdkInit = false;
    private boolean cydaLinMidwareInit = false;
    private boolean ezLongLinkInit = false;
    private boolean reportLibraryInit = false;
    private boolean initWithPermission = false;
    private boolean initExclusiveFlag = false;
    private boolean mainInitFlag = false;
    private boolean initWebFlag = false;
    private boolean renameCacheDir = false;
    /**
     * Start time of the whole startup, taken in init and used as the base for the elapsed-time
     * logs and handed to the log setup calls.
     */
    private long initTime;
    /**
     * Holds the subscription from the retry timer so that a new call can dispose of the old timer
     * before it starts another.
     */
    private Disposable mCompositeSubscription;

    /**
     * Blocks the caller until the database step has signalled or five seconds have passed,
     * whichever comes first; it returns at once outside the main process. After a timeout it logs
     * "init ok" even though dataSourceInit may still be false, so callers get a bounded wait, not
     * a guarantee.
     */
    private void checkDataSourceInit(String message) {
        if (!mainProcess) return;


        // An unlocked fast path so that callers after startup never contend for the mutex.
        if (dataSourceInit) {
            log("dataSource already init");
            return;
        }

        synchronized (dataSourceMutex) {
            try {
                // Checked again under the lock because initDataSource may have set the flag and
                // called notifyAll between the first check and entering the block; without this
                // the caller would wait the full five seconds.
                if (dataSourceInit) {
                    log("dataSource already init");
                    return;
                }
                log(message + " wait, dataSource not init yet");
                // wait releases dataSourceMutex so initDataSource can enter its synchronized
                // block, set the flag and wake this thread.
                dataSourceMutex.wait(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                log("dataSource check interrupt,return");
                return;
            }
        }
        log("dataSource init ok,return");
    }

    /**
     * Same bounded wait as checkDataSourceInit, for the logging setup run by initDclog; it also
     * returns at once outside the main process.
     */
    private void checkDclogInit(String message) {
        if (!mainProcess) return;

        if (dclogInit) {
            log("dclogInit already init");
            return;
        }

        synchronized (dclogMutex) {
            try {
                if (dclogInit) {
                    log("dclogInit already init");
                    return;
                }
                log(message + " wait, dclog not init yet");
                dclogMutex.wait(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                log("dclog check interrupt,return");
                return;
            }
        }
        log("dclog init ok,return");
    }

    private void checkFlutterInit() {
        if (flutterSdkInit) {
            log("Flutter lib already init");
            return;
        }
        synchronized (flutterSdkMutex) {
            if (flutterSdkInit) {
                log("Flutter lib init");
                return;
            }
            try {
                log("Flutter lib not init,wait");
                flutterSdkMutex.wait(5000);
            } catch (InterruptedException e) {
                log("Flutter lib wait interrupt");
                e.printStackTrace();
            }
            log("Flutter lib init finish");
        }
    }

    /**
     * Waits on the main-process library thread started in init. Unlike the data source and logging
     * checks, it does not test mainProcess, so in another process it would wait the full five
     * seconds, because only the main path ever sets libraryInit.
     */
    private void checkLibraryInit(String message) {
        if (libraryInit) {
            log("library already init");
            return;
        }

        synchronized (libraryMutex) {
            try {
                if (libraryInit) {
                    log("library already init");
                    return;
                }
                log(message + " wait, library not init yet");
                libraryMutex.wait(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                log("library check interrupt,return");
                return;
            }
        }
        log("library init ok,return");
    }

    /**
     * Waits on the background local data step that initData starts when passed false. It has no
     * process check; if initData ran synchronously, localDataInit is never set, and a caller waits
     * out the five seconds.
     */
    private void checkLocalDataInit(String message) {
        if (localDataInit) {
            log("localData already init");
            return;
        }
        synchronized (localDataMutex) {
            try {
                if (localDataInit) {
                    log("localData already init");
                    return;
                }
                log(message + " wait, localData not init yet");
                localDataMutex.wait(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                log("localData check interrupt,return");
                return;
            }
        }
        log("localData init ok,return");
    }

    private void checkAdSdkInit(String msg) {
    }

    /**
     * A fallback for processes that open an activity without passing through LoadingActivity; it
     * sets up the video editing SDK synchronously on the thread that is creating the activity.
     */
    private void checkMeicamInit(Activity activity) {
        if (meicamSdkInitialized) {
            return;
        }
        // LoadingActivity is skipped here, which leaves initMeicamInLoading to be called elsewhere
        // for that path.
        if (activity instanceof LoadingActivity) {
            return;
        }
        String activityName = activity.getClass().getSimpleName();
        long start = System.currentTimeMillis();
        try {
            // Any Throwable is caught and logged, so a failed SDK setup does not stop the activity
            // from being created; meicamSdkInitialized stays false, and the next activity tries
            // again.
            initMeicamInLoading();
            LogUtil.w("STARTUP", TAG,
                    "[meicam/checkMeicamInit] 进程未经启动页，兜底初始化美摄 activity=" + activityName
                            + ", cost=" + (System.currentTimeMillis() - start) + "ms");
        } catch (Throwable e) {
            LogUtil.e("STARTUP", TAG,
                    "[meicam/checkMeicamInit] 兜底初始化美摄失败 activity=" + activityName + ", error=", e);
        }
    }

    private void checkCydaLinMidwareInit(String msg) {
    }

    /**
     * Registers lifecycle callbacks for the whole main process; only onActivityCreated does any
     * work, and it runs on the main thread before the activity's own onCreate body continues.
     */
    private void initActivityCallBack() {
        try {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    try {
                        // A React Native activity blocks here for up to five seconds while
                        // reactNativeSdkInit is false, so that the React context manager set up by
                        // initReactNativeSdk is ready before the activity uses it.
                        if (RNActivityUtils.isEZReactActivity(activity)) {
                            checkReactNativeInit("Activity");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Outside the try block, but checkMeicamInit catches its own Throwables.
                    checkMeicamInit(activity);
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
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
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the external files directory and adds a no-media marker to it, so the media scanner
     * leaves app files out of the gallery.
     */
    private void createDirFile() {
        FileUtil.createDirFile(LocalInfo.getExternalFilePath());
        FileUtil.setNoMediaFlag(new File(LocalInfo.getExternalFilePath()));
    }

    public static ApplicationInitializer getInstance() {
        return Instance;
    }

    /**
     * Requires privacy consent; if consent has not been given the flag stays false, and a later
     * call from initWithPrivacyPolicy sets it.
     */
    private void initAdSdk() {
        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()) return;
        if (adSdkInit) {
            log("ad sdk already init");
            return;
        }
        adSdkInit = true;
    }

    private void initBaiduMapInHybrid() {
        Log.d(TAG, "initBaiduMapInHybrid");
        if (mCompositeSubscription != null) {
            mCompositeSubscription.dispose();
        }
        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()) {
            Observable.interval(1500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.from(ThreadManager.getLongPool().getThreadPool()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            mCompositeSubscription = d;
                        }

                        @Override
                        public void onNext(@NonNull Long aLong) {
                            initBaiduMapInHybrid();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            MapService.initBaiduMap(application);
        }
    }

    /**
     * Marks location privacy as agreed, then blocks the calling thread until the map SDK reports
     * that it has finished initialising. The listener sets a global ready flag and posts an event
     * on the cross-process event bus so waiting screens can react.
     */
    private void initBaiduMapSDK() {
        final long startTime = System.currentTimeMillis();
        try {
            // Each SDK call has its own try so that a failure in the location agreement does not
            // prevent the map SDK from being set up.
            LocationClient.setAgreePrivacy(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            BaiduSdkReadyPlugin.ensureInitializedBlocking(application, new ISDKInitializerListener() {
                @Override
                public void initializerFinish() {
                    log("initBaiduMapSDK" + (System.currentTimeMillis() - startTime));
                    // Set before the event is posted, so a receiver that reads the flag in its
                    // handler sees true.
                    LocalInfo.IS_BAIDU_INIT_FINISH = true;
                    HermesEventBus.getDefault().post(new BaiduSDKInitEvent());
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter selects where the local data step runs, not which process this is: true runs
     * it synchronously on the caller's thread and never sets localDataInit, while false runs it on
     * a new thread and signals localDataMutex. The main process passes false; the other processes
     * pass true.
     */
    private void initData(boolean mainProcess) {
        long start = System.currentTimeMillis();
        try {
            LocalInfo.getInstance().setStartInitTime(initTime);//startInitTime在本地化数据初始化之前
            LocalInfo.getInstance().initSharedPreference();//初始化SharePreference值
        } catch (Throwable e) {//防止崩溃
            e.printStackTrace();
        }
        // GlobalVariable and UrlManager are always set up synchronously, before either branch,
        // because later steps read their values straight away; for example, initAdSdk reads the
        // privacy flag.
        GlobalVariable.init(application);//全局变量初始化
        UrlManager.init(application);//url的设置
        log("base data init " + (System.currentTimeMillis() - start));

        if (mainProcess) {
            RestfulBaseInfo.getInstance().init(application);//其它用于restful请求的url的保存
            LocalInfo.getInstance().initData();//本地化数据的初始化
        } else {
            // A plain thread, not a pooled one, so the local data load starts at once and does not
            // queue behind other work.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The default priority is set in case the thread was created from a higher or
                    // lower priority thread and inherited that priority.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
                    // Skips the work if local data was already marked as loaded.
                    if (localDataInit) return;
                    long start = System.currentTimeMillis();
                    RestfulBaseInfo.getInstance().init(application);//其它用于restful请求的url的保存
                    LocalInfo.getInstance().initData();//本地化数据的初始化
                    log("local data init " + (System.currentTimeMillis() - start));

                    // The flag is set and notifyAll is called under localDataMutex, which pairs
                    // with checkLocalDataInit; if the flag were set without the lock, a waiter
                    // could miss the signal between its second check and its wait.
                    synchronized (localDataMutex) {
                        localDataInit = true;
                        localDataMutex.notifyAll();
                    }

                    // These two globals are reset only after local data has loaded, so the
                    // restored preferences cannot overwrite them.
                    GlobalVariable.APP_IS_BACKGROUND.set(false);
                    GlobalVariable.ACTIVITY_COUNT.set(0);
                }
            }.start();
        }
    }

    /**
     * Sets up the database layers and then wakes all threads blocked in checkDataSourceInit. The
     * early return stops a second run once the flag is set.
     */
    private void initDataSource() {
        if (dataSourceInit) return;
        final long start = System.currentTimeMillis();

        DraneVo.loggable = Config.LOGGING;
        // In-memory caching is enabled only in the main process and only when the global setting
        // allows it; it is set before the database managers are initialised.
        DraneVo.memoryCache = TextUtils.equals(processName, "com.oblatix.talvitro") && GlobalVariable.DATA_MEMORY_CACHE.get();

        // Realm.init is wrapped so that a native loading failure is printed and does not stop
        // DbManager and RealmManager from being set up.
        try {
            Realm.init(application);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        DbManager.init(application);
        RealmManager.init(application);
        log("datasource init " + (System.currentTimeMillis() - start));

        synchronized (dataSourceMutex) {
            dataSourceInit = true;
            dataSourceMutex.notifyAll();
        }
    }

    /**
     * Same naming as initData: true runs synchronously on the caller's thread, while false moves
     * the work to the long-task pool and returns at once.
     */
    private void initDataSource(final boolean mainProcess) {
        if (mainProcess) {
            initDataSource();
        } else {
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    initDataSource();
                }
            });
        }
    }

    /**
     * Returns without doing anything outside the main process or once logging is ready; otherwise
     * it sets up the log libraries on the long-task pool and signals dclogMutex.
     */
    private void initDclog() {
        if (!mainProcess || dclogInit) return;
        // The work is queued on the pool, so several calls made before the pool job finishes can
        // each queue a job; the guard only applies after dclogInit is set.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {

                //埋点初始化
                final long openXlogLibraryBegin = System.currentTimeMillis();
                AppManager.initMarsXlog(application, processName);
                AppManager.initOblatixLog(application, "com.oblatix.talvitro", initTime);
                PerformanceService.dependenciesReady();
                synchronized (dclogMutex) {
                    dclogInit = true;
                    dclogMutex.notifyAll();
                }
                log("dclog init " + (System.currentTimeMillis() - openXlogLibraryBegin));
                // Expired log files are deleted after the flag is set and waiters are woken, so
                // this cleanup does not hold up callers of checkDclogInit.
                LogFileUtil.deleteExpiredLogFile(10);
            }
        });
    }

    /**
     * The developer toolbox (DevOps) and its log: its config (HTTP log tags by HttpTagResolver, the
     * xlog files named by process, which the log console reads back) and init; the debug tools (floating windows, shortcut, launcher icon) only while Config.LOGGING.
     */
    private void initDevOps() {
        DevOps.setupConfig(new DevOpsConfig.Builder()
                .setDebugMode(Config.LOGGING)
                .setHttpTagAdapter(new HttpTagResolver())
                .setXlogFilePrefix(ProcessUtil.getProcessName(application))
                .build());
        DevOps.init(application);
    }

    /**
     * Only runs when Config.LOGGING is on; it loads the devkit initializer by reflection, so a
     * build without that class only logs the ClassNotFoundException and carries on.
     */
    private void initDevkit() {
        if (!Config.LOGGING) return;
        long start = System.currentTimeMillis();
        try {
            // The raw Class type and the Class array give getMethod the signature
            // init(Application).
            final Class initializerClass = Class.forName("com.videogo.devkit.Initializer");
            Method method = initializerClass.getMethod("init", new Class[]{Application.class});
            method.invoke(initializerClass, application);
        } catch (Exception e) {
            LogUtil.e("COMMON", TAG, e);
        }
        log("devkit Initializer " + (System.currentTimeMillis() - start));
    }

    /**
     * Only sets the guard flag; later calls return at once.
     */
    private void initExclusiveService() {
        if (initExclusiveFlag) {
            return;
        }
        initExclusiveFlag = true;
    }

    /**
     * Sets flutterSdkInit without notifying flutterSdkMutex.
     */
    private void initFlutter(Application app) {
        if (flutterSdkInit) {
            log("flutter sdk already init");
            return;
        }

        flutterSdkInit = true;
    }

    /**
     * Runs synchronously in init on the main process, after the activity callbacks are registered.
     */
    private void initHealthDeviceService() {
        EZBluetoothDeviceManager.INSTANCE().init(this.application);
    }

    private void initMobShareSDK() {
    }

    /**
     * Sets up the video editing SDK and its helper libraries, in order. The utility and preference
     * managers come first because the later calls read the application through them. Call it only
     * through initMeicamInLoading, which holds meicamSdkMutex and makes it run once.
     */
    private void initMeicamSdk() {
        android.util.Log.e("Meicam-Application", "initMeicamSdk start");
        Utils.init(this.application);
        AndroidOS.initConfig(this.application);
        com.veltatix.video.base.utils.Utils.init(this.application);
        PreferencesManager.get().init(this.application);

        // Turns off the SDK's own log output; the SDK's messages arrive through the debug callback
        // below.
        LogUtils.getConfig().setLogSwitch(false);
        // An empty string is passed as the second argument to the server client config.
        NvsServerClient.get().initConfig(com.veltatix.video.base.utils.Utils.getApp(), "");
        NvsStreamingContext.setIconSize(1);
        NvsStreamingContext.setMaxReaderCount(8);
        NvsStreamingContext.setMaxImageReaderCount(6);
        // The slice size is 256 * 1024 = 262144 bytes.
        NvsStreamingContext.setWebAssetSliceSize(256 * 1024);
        // Sends SDK log levels to the app logger by number: 0 goes to info, 1 to error, 2 to warn,
        // 3 to debug and 4 to verbose. The order does not follow severity, so check the mapping
        // before editing it. Any other level is dropped.
        NvsStreamingContext.setDebugLogCallback((level, message) -> {
            switch (level) {
                case 0:
                    LogUtil.i("meicam", "meicam", message);
                    break;
                case 1:
                    LogUtil.e("meicam", "meicam", message);
                    break;
                case 2:
                    LogUtil.w("meicam", "meicam", message);
                    break;
                case 3:
                    LogUtil.d("meicam", "meicam", message);
                    break;
                case 4:
                    LogUtil.v("meicam", "meicam", message);
                    break;
                default:
                    break;
            }
        });
        // The engine is started with the licence path from ProjectConfig, after the streaming
        // context settings above are in place.
        EditorEngine.init(ProjectConfig.getLicPath());
        AssetsManager.get().init(ProjectConfig.isToC());
        PluginManager.get().setUserPlugin(new UserPlugin());
    }

    /**
     * Sets up the map SDK, network info and the background-kill manager once consent is given. It
     * is called both from the main-process library thread and from initWithPrivacyPolicy, and
     * whichever call comes first after consent does the work.
     */
    private void initOtherLibrary() {
        if (otherLibraryInit) return;
        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()) return;

        // initBaiduMapSDK blocks until the map SDK reports it is done, so the elapsed time logged
        // below includes that wait.
        final long start = System.currentTimeMillis();
        //初始化百度地图
        initBaiduMapSDK();

        //初始化网络信息
        AppManager.getInstance().initNetInfo(application);
        KillerManager.init(application);
        log("initNetInfo " + (System.currentTimeMillis() - start));
        initMobShareSDK();
        // The flag is set last, so if a step above throws, the method will run again on the next
        // call.
        otherLibraryInit = true;
    }

    /**
     * Same naming pattern: true sets up the React context manager synchronously, while false runs
     * it on the long-task pool after waiting for local data and the database. Only the false path
     * notifies reactNativeSdkMutex, which is what checkReactNativeInit waits on.
     */
    private void initReactNativeSdk(boolean mainProcess) {
        if (reactNativeSdkInit) return;
        if (mainProcess) {
            final long start = System.currentTimeMillis();
            RNActivityUtils.initReactContextManager(application);
            log("initReactNativeSdk " + (System.currentTimeMillis() - start));
            reactNativeSdkInit = true;
        } else {
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the task because init and initWithPrivacyPolicy can
                    // each queue a task before either one finishes.
                    if (reactNativeSdkInit) return;
                    // Each wait can take up to five seconds, so this task can start up to ten
                    // seconds late if the prerequisite steps are slow.
                    checkLocalDataInit("ReactNativeSdk");
                    checkDataSourceInit("ReactNativeSdk");
                    final long start = System.currentTimeMillis();
                    RNActivityUtils.initReactContextManager(application);
                    log("initReactNativeSdk " + (System.currentTimeMillis() - start));
                    // The flag is set and all waiters are woken under the mutex, which releases
                    // any React Native activity or main tab blocked in checkReactNativeInit.
                    synchronized (reactNativeSdkMutex) {
                        reactNativeSdkInit = true;
                        reactNativeSdkMutex.notifyAll();
                    }
                }
            });
        }
    }

    /**
     * Installs the crash handler once consent is given, and the third-party crash SDK is set up in
     * its callback.
     */
    private void initReportLibrary() {
        if (reportLibraryInit) return;
        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()) return;
        // The flag is set before install, so a second call returns at once even if install throws.
        reportLibraryInit = true;
        // Receives the HealthApplication stored in init.
        CrashOptimizer.getInstance().install(customApplication, new CrashOptimizer.Callback() {
            @Override
            public void onInitThirdPartCrashSdk(Application application) {
                //友盟初始化
                final long start = System.currentTimeMillis();

                AppManager.initUMeng(application, processName);
                LogUtil.startupLog("initUmeng ", start);
            }
        });
    }

    private void initRegisterReciver() {
    }

    /**
     * Installs a global RxJava error handler. Without one, RxJava sends undeliverable errors, such
     * as errors that arrive after a stream has been disposed, to the thread's uncaught exception
     * handler, which crashes the app. Here they are printed and reported instead.
     */
    private void initRxJava() {
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.d(TAG, "setErrorHandler accept");
                throwable.printStackTrace();
                CommonUtils.reportError(application, "RxJavaErrorHandler", -1, null, throwable);
            }
        });
    }

    private void initUnimpSDK() {
    }

    /**
     * Refreshes the WebView cookies only when the global switch is on, and logs how long the
     * refresh took.
     */
    private void initUpdateCookie() {
        log("initUpdateCookie: " + GlobalVariable.ENABLE_UPDATE_COOKIE.get());
        if (GlobalVariable.ENABLE_UPDATE_COOKIE.get()) {
            long start = System.currentTimeMillis();
            WebUtil.updateCookie();
            log("updateCookie " + (System.currentTimeMillis() - start));
        }
    }

    /**
     * Public entry point for when the user agrees to the privacy policy; it does nothing if
     * consent is still false. Each step has its own guard flag, so calling this again only repeats
     * startHealthDeviceService.
     */
    public void initWithPrivacyPolicy() {
        if (GlobalVariable.PRIVACY_POLICY_AGREE.get()) {
            PerformanceService.dependenciesReady();
            AppManager.setDeviceModel(application);
            initOtherLibrary();
            initAdSdk();
            // Passes false, so the React Native setup is queued on the pool and waits for local
            // data and the database.
            initReactNativeSdk(false);
            initReportLibrary();
            // Starts the device service only in the main process; it is not guarded, so each call
            // here issues another start request.
            startHealthDeviceService();
        }
    }

    /**
     * Sets the router's scheme and authority before XRouter.init; in debug builds logging, debug
     * mode and stack traces are also turned on before init.
     */
    private void initXRouter() {
        long start = System.currentTimeMillis();
        if (Config.LOGGING) {
            XRouter.openLog();
            XRouter.openDebug();
            XRouter.printStackTrace();
        }
        XRouter.setScheme("ys");
        XRouter.setAuthority("i.ys7.com");
        XRouter.init(application);
        log("initXRouter " + (System.currentTimeMillis() - start));
    }

    /**
     * Writes at warn level under TAG, and only while the static LOGGING switch is on.
     */
    public static void log(String msg) {
        if (LOGGING) {
            Log.w(TAG, msg);
        }
    }

    /**
     * Renames the image cache directories once external storage permission is granted.
     */
    private void renameCacheDir() {
        if (renameCacheDir) return;
        // Without the permission, the method returns before setting the flag, so a later call
        // after the grant does the work.
        if (!PermissionHelper.isExternalStorageGranted(LocalInfo.getInstance().getContext()))
            return;
        // The flag is set before the rename work is queued, so two calls cannot queue two renames.
        renameCacheDir = true;
        try {
            FileUtil.setNoMediaFlag(new File(LocalInfo.getFilePath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The renames run on the download pool; any Throwable is printed there and never reaches
        // the caller.
        ThreadManager.getDownloadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DownPictureThread.renameCacheDir(false);
                    ImageUtil.renameCacheDir(false);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * Routes JSON syntax errors from the JSON reader to the error log and to the error report,
     * with the reader's id and the call stack it captured.
     */
    private void setJsonReaderErrorListener() {
        ReaderTools.setListener(new ReaderTools.JsonSyntaxErrorListener() {
            @Override
            public void onJsonSyntaxError(String id, String invokeStack) {
                LogUtil.e(TAG, "json syntax exception: " + id);
                LogUtil.e(TAG, "json syntax invokeStack: " + invokeStack);
                CommonUtils.reportError(application, id, -1, invokeStack, null);
            }
        });
    }

    /**
     * From API 26 on, a service started while the app may be in the background must use
     * startForegroundService, and the service must then call startForeground soon after; older
     * versions use startService.
     */
    private void startHealthDeviceService() {
        log("startHealthDeviceService mainProcess " + mainProcess);
        if (mainProcess) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                application.startForegroundService(new Intent(application, DeviceMainService.class));
            } else {
                application.startService(new Intent(application, DeviceMainService.class));
            }
        }
    }

    /**
     * From API 28 on, WebView in a second process needs its own data directory suffix, and the
     * suffix must be set before that process first uses WebView, so it is called early in the
     * hybrid path.
     */
    private void webviewSetPath(String processName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WebView.setDataDirectorySuffix(processName);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Blocks the caller until the four main-process background steps have signalled. Each wait is
     * bounded at five seconds, so the worst case is about twenty seconds, after which it returns
     * even if a step has not finished. It returns at once in other processes.
     */
    public void checkApplicationInit() {
        if (!mainProcess) return;

        // The fast path skips all four locks once every flag is set.
        if (localDataInit && libraryInit && dataSourceInit && dclogInit) {
            log("application library is already init");
            return;
        }

        log("application library wait init");
        // The waits run in this fixed order; because each step signals on its own mutex, the order
        // affects only the logging, not the total wait.
        checkLocalDataInit("application");
        checkDataSourceInit("application");
        checkDclogInit("application");
        checkLibraryInit("application");
        log("application library init finish");
    }

    /**
     * Called before the main tab is shown, so that it does not use the React context manager
     * before it exists.
     */
    public void checkMainTabLibInit() {
        log("start check mainTab dependency lib");
        //检查ReactNative sdk初始化是否完成
        checkReactNativeInit("mainTab");
    }

    /**
     * Same bounded wait as the other checks, but it has no process test, and it waits inside the
     * synchronized block and then logs "init finish" whether it was woken or timed out.
     */
    private void checkReactNativeInit(String message) {
        if (reactNativeSdkInit) {
            log("ReactNative lib already init");
            return;
        }
        synchronized (reactNativeSdkMutex) {
            if (reactNativeSdkInit) {
                log("ReactNative lib init");
                return;
            }
            try {
                log(message + " wait, ReactNative lib not init yet");
                // Only the pool path of initReactNativeSdk calls notifyAll; after the synchronous
                // path the flag is already true and this wait is never reached.
                reactNativeSdkMutex.wait(5000);
            } catch (InterruptedException e) {
                log("ReactNative lib wait interrupt");
                e.printStackTrace();
            }
            log("ReactNative lib init finish");
        }
    }

    /**
     * Must run once per process, early in Application start-up; it stores the application and
     * process name that every later method reads, then takes the main-process path or the
     * sub-process path.
     */
    public void init(HealthApplication application, String processName, ApplicationInitListener listener) {
        // The remote process returns before anything is stored, so application stays null there
        // and none of the other methods may be called in it.
        if (TextUtils.equals(processName, "com.oblatix.talvitro:remote")) {
            return;
        }
        log("start application init (" + processName + ")");
        //应用进程冷启动，统计整个Application启动的总时间
        initTime = System.currentTimeMillis();
        this.application = application;//将application设置为全局变量
        this.processName = processName;
        this.customApplication = application;

        //RxJava的初始化
        initRxJava();
        setJsonReaderErrorListener();
        // mainProcess is set here, after the RxJava and JSON handlers are installed, so those two
        // run in every process except remote.
        this.mainProcess = TextUtils.equals(processName, "com.oblatix.talvitro");
        if (mainProcess) {
            // install logout preparation handler
            NativeLogoutPreparationHandler.install(this.application);
        }
        // In the main process, initData and initDataSource are both passed false, so local data
        // and the database are set up in the background while the rest of this method runs.
        log("application init " + (System.currentTimeMillis() - initTime));

        //主进程启动过程
        if (this.mainProcess) {
            //初始化很多应用全局变量
            initData(false);

            //清除储存的PackageInfo信息
            long clearBegin = System.currentTimeMillis();
            PrivacyMethod.clearPackageInfo();//每次APP启动首先清空方法缓存
            createDirFile();//每次APP启动都创建应用相关文件目录
            // Does nothing until storage permission is granted; the rename can only start after
            // LocalInfo is set up by initData.
            renameCacheDir();//重命名缓存
            log("application clear " + (System.currentTimeMillis() - clearBegin));

            //Realm的初始化
            initDataSource(false);

            //初始化XRouter
            initXRouter();

            //SoLoader的初始化，先于Fresco
            long initSoLoaderBegin = System.currentTimeMillis();
            // The second argument false is passed to SoLoader.init.
            SoLoader.init(this.application, false);
            log("initSoLoader " + (System.currentTimeMillis() - initSoLoaderBegin));

            //Fresco的初始化
            Fresco.initialize(this.application);

            //广告SDK初始化
            initAdSdk();

            long initReactContextManagerParamsStart = System.currentTimeMillis();
            // Only the parameters are stored here on the main thread; the React context manager
            // itself is created by the initReactNativeSdk call below.
            RNActivityUtils.initReactContextManagerParams(this.application);
            log("initReactContextManagerParams " + (System.currentTimeMillis() - initReactContextManagerParamsStart));

            //埋点初始化
            initDclog();
            // Queued on the pool; the task waits for local data and the database before building
            // the React context.
            initReactNativeSdk(false);

            EzLinkManagerWrapper.INSTANCE.init(this.application);

            // This thread does the heavier library setup; it sets libraryInit halfway through, so
            // checkLibraryInit is released before the language, crash reporting and map setup
            // finish.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    long libraryInitBegin = System.currentTimeMillis();
                    AppManager.getInstance().initialize(application);

                    try {
                        // true is passed only in the main process; the hybrid process passes
                        // false.
                        HermesEventBus.getDefault().init(application, true);
                    } catch (Throwable e) {//防止崩溃
                        e.printStackTrace();
                    }

                    // Signalled here so that checkApplicationInit and the waiting listener can go
                    // ahead without waiting for the privacy-gated steps below.
                    synchronized (libraryMutex) {
                        libraryInit = true;
                        libraryMutex.notifyAll();
                    }
                    log("libraryInit " + (System.currentTimeMillis() - libraryInitBegin));

                    //设置应用语言
                    LanguageUtil.setAppLanguage(application, com.videogo.util.Utils.getLocale());
                    //中间件初始化
                    initCydaLinMidware();
                    // Both of these need privacy consent; if the user has not agreed yet, they
                    // return now and run later from initWithPrivacyPolicy.
                    initReportLibrary();
                    initOtherLibrary();

                    PerformanceService.dependenciesReady();
                    initUnimpSDK();
                }
            }.start();

            // The listener is called from a pool thread, not the main thread, and only after
            // checkApplicationInit has waited on all four background steps.
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    checkApplicationInit();
                    listener.onApplicationInit();
                }
            });
            // Registered after the background work has been queued, so activities created later
            // can block on React Native setup or set up the video SDK.
            initActivityCallBack();
            initHealthDeviceService();
        } else {
            // Other processes load local data synchronously, and localDataInit is never set; only
            // the push and hybrid processes get logging and extra setup.
            initData(true);

            //子进程的埋点初始化
            if (TextUtils.equals(processName, "com.oblatix.talvitro:pushservice")) {
                // In the push process, the log libraries are set up synchronously, with the
                // process name instead of the main package name.
                AppManager.initOblatixLog(application, processName, initTime);
                AppManager.initMarsXlog(application, processName);
            } else if (TextUtils.equals(processName, "com.oblatix.talvitro:hybrid")) {
                // The WebView data suffix must be set before anything in this process creates a
                // WebView, which is why it comes first in this branch.
                webviewSetPath(processName);
                AppManager.initOblatixLog(application, processName, initTime);
                AppManager.initMarsXlog(application, processName);
                // The hybrid process sets up the router and the database synchronously (true)
                // because it has no background checks to wait on.
                initXRouter();
                initDataSource(true);
                try {
                    HermesEventBus.getDefault().init(application, false);
                } catch (Throwable e) {//防止崩溃
                    e.printStackTrace();
                }
            }
            // In sub-processes the listener is called synchronously on the thread that ran init.
            listener.onApplicationInit();
        }
        // These run in every process that gets past the remote check; initDevkit does nothing
        // unless Config.LOGGING is on.
        initDevOps();
        initDevkit();
        log("application OK " + (System.currentTimeMillis() - initTime));
    }

    /**
     * Registers the long link and starts the push server once consent is given; it waits up to
     * five seconds each for local data and the database first.
     */
    public void initEzLongLink() {
        if (ezLongLinkInit) return;
        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()) return;
        // In the main process, both waits end when the background steps signal. In other
        // processes, checkLocalDataInit always waits the full five seconds, because localDataInit
        // is never set there.
        checkLocalDataInit("EzLongLink");
        checkDataSourceInit("EzLongLink");

        long start = System.currentTimeMillis();
        //初始化Ez推送
        EzPushUtils.resetLongLinkRegisterParams();
        EzPushUtils.initEzLongLink(application);
        // With an invalid user id, the push server is not started; the session refresh failure is
        // handled on the pool so that this caller is not blocked.
        if (LocalInfo.getInstance().shouldReloginForInvalidUserId()) {
            LogUtil.e("COMMON", TAG, "initEzLongLink: invalid userId, skip push and relogin");
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    RefreshSessionUtil.handleRefreshSessionFail();
                }
            });
        } else {
            //启动推送服务
            ActivityUtil.startPushServer(application);
        }
        initRegisterReciver();
        // Set after the work, so an exception above lets the next call try again.
        ezLongLinkInit = true;
        log("initEzLongLink " + (System.currentTimeMillis() - start));
    }

    /**
     * Only sets the guard flag; later calls only log.
     */
    private void initCydaLinMidware() {
        if (cydaLinMidwareInit) {
            log("cydaLinMidware already init");
            return;
        }
        cydaLinMidwareInit = true;
    }

    /**
     * Posts two jobs to the given handler: the long link and Flutter flag right away, then the
     * delayed setup one second later. The activity is kept by the delayed job until it runs and is
     * passed to the patch worker.
     */
    public void initLibraryInMain(final Activity activity, Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                initEzLongLink();
                initFlutter(application);
            }
        });
        // 1000 ms after posting; by then the first job has run on the same handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // These two have their own guards and run on every delayed job; only the code
                // after mainInitFlag runs once.
                initExclusiveService();
                initWebView();
                if (mainInitFlag) return;
                mainInitFlag = true;
                long mainInitBegin = System.currentTimeMillis();
                if (Config.LOGGING) {
                    // The log server URL is set only in debug builds.
                    OblatixLog.setLogServer(UrlManager.getInstance().getUrl(UrlManager.URL_DCLOG));
                }
                PatchService.startPatchWorker(activity);
                log("initLibraryInMain " + (System.currentTimeMillis() - mainInitBegin));
            }
        }, 1000);
    }

    public void initLibraryInLoad() {

    }

    /**
     * Double-checked locking on a volatile flag: the unlocked check makes repeat calls cheap, and
     * the locked check stops two threads from both running initMeicamSdk. The flag is set only
     * after a run that does not throw.
     */
    public void initMeicamInLoading() {
        if (meicamSdkInitialized) return;
        synchronized (meicamSdkMutex) {
            if (meicamSdkInitialized) return;
            final long start = System.currentTimeMillis();
            initMeicamSdk();
            meicamSdkInitialized = true;
            log("initMeicamInLoading " + (System.currentTimeMillis() - start));
        }
    }

    /**
     * Sets up the user agent, clears the WebView cache and refreshes cookies once consent is
     * given; without consent the flag stays false so a later call can do it.
     */
    public void initWebView() {
        if (initWebFlag) return;
        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()) return;
        initWebFlag = true;
        long initWebViewBegin = System.currentTimeMillis();
        // The user agent is set before the cache is cleared and the cookies are updated, and the
        // time it took is logged on its own.
        LocalInfo.getInstance().initUserAgent();
        log("initUserAgent " + (System.currentTimeMillis() - initWebViewBegin));
        WebUtil.clearWebViewCache();
        initUpdateCookie();
    }

    public void initWithPermission() {

    }

    /**
     * Called when startup is done: from a pool thread in the main process after the background
     * checks, or synchronously in the push, hybrid and other sub-processes.
     */
    public interface ApplicationInitListener {
        void onApplicationInit();
    }
}

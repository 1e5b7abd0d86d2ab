/*
 * Static entry point that holds process-wide SDK state and forwards calls to ResApiService,
 * ResDataManager, ResFiles and EventManager. init must run first: it records the application,
 * config, thread count, debug flag and whether this is the main process. Only in the main process
 * does it build the type-to-loader map and schedule a resource scan in the background. Background
 * work goes through execute or pend, which first offer the runnable to the Config and otherwise
 * fall back to pools created on first use. Callbacks passed to the API service are wrapped so
 * their results are delivered on the main looper.
 */
package com.ys7.sdk.downloader;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ys7.sdk.downloader.utils.LogUtil;
import com.ys7.sdk.downloader.utils.ProcessUtil;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ResManager {

    /**
     * Bound to the main looper in the static initializer, so anything posted here runs on the UI
     * thread whichever thread posts it.
     */
    public static Handler mainHandler;
    public static ThreadPoolExecutor pendingExecutor;
    public static ThreadPoolExecutor cachedExecutor;
    public static boolean mainProcess;
    public static Application application;
    public static boolean debug;

    /**
     * Set only by init; execute and pend call methods on it, so using them before init throws a
     * NullPointerException.
     */
    public static Config config;


    static {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Overwritten by init and used as both core and maximum size of the pending pool, but only
     * when that pool is first created, so later changes do not resize it.
     */
    public static int threadCount = 2;

    // 非线程安全，若需要多线程访问，需要使用线程安全的Map
    public static HashMap<String, ResLoader> loaders;


    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Synchronized so the cached pool is created at most once; a true return from
     * Config.executeTask means the config took the task, and false sends it to an unbounded cached
     * pool.
     */
    public static synchronized void execute(Runnable runnable) {
        if (!getConfig().executeTask(runnable)) {
            if (cachedExecutor == null) {
                cachedExecutor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
            }
            cachedExecutor.execute(runnable);
        }
    }


    public static void confirmUpgrade(final String bid, final Callback<ResInfo> callback) {
        ResApiService.confirmUpgrade(bid, wrapCallback(callback));
    }

    public static Application getApplication() {
        return application;
    }


    public static void deleteRes(final String bid) {
        ResDataManager.deleteRes(bid);
    }

    public static void downloadRes(final String bid, final Callback<ResInfo>
            callback) {
        ResApiService.downloadRes2(bid, wrapCallback(callback));
    }

    /**
     * When the file already exists, the callback runs synchronously on the caller's thread; only
     * the download path goes through wrapCallback and reaches the main thread.
     */
    public static void downloadStaticRes(final String type, final String resourceId, final Callback<File> callback) {
        final File staticRes = getStaticRes(type, resourceId);
        if (staticRes.exists()) {
            callback.onSuccess(staticRes);
        } else {
            ResApiService.downloadStaticRes(type, resourceId, wrapCallback(callback));
        }
    }

    public static Config getConfig() {
        return config;
    }

    /**
     * Returns 0 when no loader is registered for the type, when the loader throws, or when loaders
     * is still null outside the main process, since the resulting NullPointerException is caught
     * here too.
     */
    public static int getVersionCode(final String type, final String bid) {
        try {
            final ResLoader loader = loaders.get(type);
            if (loader != null) {
                return loader.getVersionCode(bid);
            } else {
                LogUtil.e(ResManager.class.getSimpleName(), bid + "'s res loader is not normal " +
                        "implemented. type:" + type);
            }

        } catch (Exception e) {
            LogUtil.e(ResManager.class.getSimpleName(), bid + "'s res loader is not normal " +
                    "implemented. type:" + type + Log.getStackTraceString(e));
        }

        return 0;
    }

    /**
     * start is the time init began, so the first figure logged is the time since init and the
     * second is the scan alone.
     */
    public static void scanResources(final Application app, final long start) {
        final long scanStart = System.currentTimeMillis();
        ResDataManager.scanRes(app);
        LogUtil.d(ResManager.class.getSimpleName(), "ResManager scan complete " +
                        (System.currentTimeMillis() - start) + "ms scan spent:" + (System.currentTimeMillis()
                        - scanStart) +
                        "ms");
    }

    public static void getResInfo(final String type, final String bid, final boolean autoDownload,
                                  final Callback<ResInfo> callback) {
        ResApiService.getResInfo(type, bid, autoDownload, wrapCallback(callback));
    }

    public static File getStaticRes(final String type, final String resourceId) {
        return ResFiles.getStaticFile(type, resourceId);
    }

    /**
     * A fixed pool of threadCount threads with an unbounded queue: extra tasks wait in the queue
     * instead of being rejected, and allowCoreThreadTimeOut lets idle threads end after 10
     * seconds.
     */
    public static synchronized void pend(Runnable runnable) {
        if (!getConfig().pendTask(runnable)) {
            if (pendingExecutor == null) {
                pendingExecutor = new ThreadPoolExecutor(threadCount, threadCount, 10L, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>());
                pendingExecutor.allowCoreThreadTimeOut(true);
            }
            LogUtil.e("pendTask", runnable.toString());
            pendingExecutor.submit(runnable);
        }
    }

    /**
     * Both outcomes are posted to the main handler, and any exception thrown by the caller's
     * callback is caught and printed so it cannot escape on the main thread.
     */
    public static <T> Callback<T> wrapCallback(final Callback<T> callback) {
        return new Callback<T>() {
            @Override
            public void onFail(final int code, final String message) {
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onFail(code, message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onSuccess(final T t) {
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onSuccess(t);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
    }

    /**
     * Each loader class is instantiated reflectively; a failure rethrows in debug mode and is only
     * logged otherwise, and two loaders with the same type leave the later one in the map.
     * timeSpent excludes the scan because it runs asynchronously.
     */
    public static void init(final Application app, final int threadsCount, final boolean debugMode, final Config config, final Class<? extends ResLoader>... classes) {
        mainProcess = ProcessUtil.isMainProcess(app);
        application = app;
        debug = debugMode;
        threadCount = threadsCount;
        ResManager.config = config;
        long start = System.currentTimeMillis();
        if (mainProcess) {
            loaders = new HashMap<>();
            for (Class<? extends ResLoader> clazz : classes) {
                try {
                    ResLoader loader = clazz.newInstance();
                    loaders.put(loader.getType(), loader);
                } catch (Throwable e) {
                    if (debug) {
                        throw new RuntimeException(e);
                    } else {
                        LogUtil.e(ResManager.class.getSimpleName(), Log.getStackTraceString(e));
                    }
                }
            }

            execute(new Runnable() {
                @Override
                public void run() {
                    scanResources(app, start);
                }
            });
        }
        long timeSpent = System.currentTimeMillis() - start;
        LogUtil.i(ResManager.class.getSimpleName(),
                "ResManager init " + "thread_count:" + threadCount + " debug:" + debugMode +
                        " " + "timeSpent:" + timeSpent +
                        "ms");
    }

    /**
     * Outside the main process the listener alone is not enough, so the API service is also asked
     * to bind its service if needed.
     */
    public static void registerListener(final Listener listener) {
        EventManager.addListener(listener);
        if (!mainProcess) {
            ResApiService.bindServiceIfNecessary();
        }
    }

    public static void startCheck(final boolean immediately, final boolean push) {
        ResApiService.startCheckAsync(immediately, push);
    }

    public static void unregisterListener(final Listener listener) {
        EventManager.removeListener(listener);
    }


}

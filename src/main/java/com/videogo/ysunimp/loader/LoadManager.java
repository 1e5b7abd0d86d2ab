/*
 * Holds loader state for the whole process: the context and config set by init, one shared
 * executor, and the uni mini-program most recently loaded. loadUniWithBiz either brings a uni that
 * is already running to the front or loads a new one through LoadUniManager. It reports loading
 * through one callback and rendering through another. getResWorkingDir and syncRunningDir hand off
 * to LoadService, which reads getApplication, so init must run first.
 */
package com.videogo.ysunimp.loader;

import android.content.Context;
import android.os.Bundle;

import com.videogo.ysunimp.api.YsUnimpConfig;
import com.videogo.ysunimp.util.LogUtil;

import io.dcloud.feature.sdk.Interface.IUniMP;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class LoadManager {
    /**
     * The pool size is read only on the first getExecutor call, so changing it later has no
     * effect. The default of 1 makes background tasks run one after another.
     */
    public static int threadCount = 1;
    public static ThreadPoolExecutor executor;
    public static Context appContext;
    public static IUniMP currentUniMP;

    public static YsUnimpConfig config;

    public static IUniMP setCurrentUniMP(IUniMP unimp) {
        currentUniMP = unimp;
        return unimp;
    }

    /**
     * Synchronized lazy creation means concurrent first calls still share a single pool.
     */
    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(threadCount);
        }
        return executor;
    }

    /**
     * 获取上下文
     */
    public static Context getApplication() {
        return appContext;
    }

    public static IUniMP getCurrentUniMP() {
        return currentUniMP;
    }

    /**
     * 获取资源地址
     */
    public static void getResWorkingDir(String bid, LoadCallback<LoadBizInfo> callback) {
        LoadService.getResWorkingDir(bid, callback);
    }

    public static void init(Context context, YsUnimpConfig config) {
        appContext = context;
        LoadManager.config = config;
        LogUtil.d("LoadManager init");
    }

    public static void loadUniWithBiz(Context context, final LoadBizInfo info, final LoadCallback<LoadBizInfo> callback, Bundle bundle, final LoadCallback<LoadBizInfo> renderCallback) {
        IUniMP mp = getCurrentUniMP();
        // When this biz's uni is already running it is only brought to the front, and both
        // callbacks report it loaded and rendered.
        if (LoadUniManager.isUniBizRunning(info, mp)) {
            mp.showUniMP();
            callback.onSuccess(info);
            renderCallback.onSuccess(info);
        } else {
            LoadUniManager.loadUni(context, info, bundle, new LoadCallback<IUniMP>() {
                @Override
                public void onSuccess(IUniMP value) {
                    // A null uni counts as a load failure with code -5. renderCallback is not
                    // called in that case.
                    if (value == null) {
                        //加载失败报错
                        callback.onFail(-5, "uni \u52a0\u8f7d\u5931\u8d25");
                        return;
                    }

                    // The new uni is stored before any callback runs, so later isUniBizRunning
                    // checks by syncRunningDir or this method see it.
                    LoadManager.setCurrentUniMP(value);
                    //加载的时候就把信息回调，进入uni
                    callback.onSuccess(info);

                    // The load callback has already reported success, so a caller can receive load
                    // success followed by a render failure.
                    LoadUniManager.checkUniRender(value, new LoadCallback<IUniMP>() {
                        @Override
                        public void onFail(int code, String message) {
                            //渲染失败
                            renderCallback.onFail(code, message);
                        }

                        @Override
                        public void onSuccess(IUniMP value) {
                            //渲染成功
                            renderCallback.onSuccess(info);
                        }
                    });

                }

                @Override
                public void onFail(int code, String message) {
                    // The loader's code and message pass through unchanged. renderCallback is not
                    // called.
                    callback.onFail(code, message);
                }


            });
        }
    }

    //同步资源目录给uni
    public static void syncRunningDir(final LoadBizInfo bizInfo, final LoadCallback<LoadBizInfo> callback) {
        //get current running uni info/biz
        //check，判断当前所加载的资源目录是否和bizInfo一致
        if (LoadUniManager.isUniBizRunning(bizInfo, currentUniMP)) {
            // When the biz is already running in the current uni, nothing is synced and the caller
            // succeeds at once.
            LogUtil.i("current unimp is same as biz");
            callback.onSuccess(bizInfo);
        } else {
            LoadService.syncRunningDir(bizInfo, callback);
        }
    }
    
    public static void registerEventListener(LoadListener listener) {
    }
    
    public static void unregisterEventListener(LoadListener listener) {
    }
}

/*
 * Android Service that exposes ILoadService through one shared binder stub. The static helpers
 * route calls through withService, which in the main process calls that stub directly. A
 * LoadCallback is wrapped as an ILoadCallback on the way in and unwrapped by the stub, so each
 * call passes through two adapters. getResWorkingDir leads to
 * LoadDataManager.loadWorkingFromResDownloader, and syncRunningDir leads to
 * LoadUniManager.prepareBizLoad.
 */
package com.videogo.ysunimp.loader;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.videogo.ysunimp.util.LogUtil;
import com.videogo.ysunimp.util.ProcessUtil;

import java.util.HashSet;

public class LoadService extends Service {
    public final static String TAG = LoadService.class.getSimpleName();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HashSet<LoadServiceCallback> serviceCallbacks = new HashSet<>();

    public static void getResWorkingDir(final String bid, final LoadCallback<LoadBizInfo> callback) {
        withService(new LoadServiceCallback<ILoadService>() {
            @Override
            public void then(ILoadService param) {
                try {
                    param.getResWorkingDir(bid, wrapCallback(callback));
                } catch (RemoteException e) {
                    // A RemoteException is only printed, and the caller's callback is not called.
                    e.printStackTrace();
                }
            }
        });
    }

    public static void loadUniWithBiz(final LoadBizInfo bizInfo, final LoadCallback<LoadBizInfo> callback) {
        withService(new LoadServiceCallback<ILoadService>() {
            @Override
            public void then(ILoadService param) {
                try {
                    param.loadUniWithBiz(bizInfo, wrapCallback(callback));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds the listener to LoadEventManager, so it receives the events that LoadDataManager sends.
     */
    public static void registerEventListener(LoadListener listener) {
        LoadEventManager.addListener(listener);
    }
    
    public static void syncRunningDir(final LoadBizInfo bizInfo, final LoadCallback<LoadBizInfo> callback) {
        withService(new LoadServiceCallback<ILoadService>() {
            @Override
            public void then(ILoadService param) {
                try {
                    param.syncRunningDir(bizInfo, wrapCallback(callback));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Every bound client gets the same static stub.
        return serviceStub;
    }
    
    public static void withService(LoadServiceCallback<ILoadService> callback) {
        // Outside the main process, then is never run, so the request is dropped and the caller's
        // callback is never called. LoadManager.init must already have supplied the context.
        if (ProcessUtil.isMainProcess(LoadManager.getApplication())) {//仅在主进程中直接使用本地服务
            callback.then(serviceStub);
        }
    }

    public static ILoadService.Stub serviceStub = new ILoadService.Stub() {
        @Override
        public void getResWorkingDir(String bid, final ILoadCallback callback) throws RemoteException {
            LogUtil.i("get res working dir start biz:" + bid);
            // The stub builds a fresh LoadBizInfo from the bid alone and passes isRetry as true.
            LoadBizInfo bizInfo = new LoadBizInfo(bid);
            LoadDataManager.loadWorkingFromResDownloader(bizInfo, toLoadCallback(callback), true);
        }

        @Override
        public void loadUniWithBiz(LoadBizInfo bizInfo, ILoadCallback callback) throws RemoteException {
            LogUtil.i("start load uni:" + bizInfo);

        }
        
        @Override
        public void registerEventListener(ILoadListener listener) throws RemoteException {
            
        }
        
        @Override
        public void unregisterEventListener(ILoadListener listener) throws RemoteException {
            
        }
        
        @Override
        public void syncRunningDir(LoadBizInfo bizInfo, ILoadCallback callback) throws RemoteException {
            LogUtil.i("start sync working dir to uni runnging dir biz:" + bizInfo.bid);
            LoadUniManager.prepareBizLoad(bizInfo, toLoadCallback(callback));
        }
    };

    public static ILoadListener.Stub listenerStub = new ILoadListener.Stub() {
        @Override
        public void onEvent(LoadBizInfo bizInfo, int eventType, String eventMessage) throws RemoteException {
            
        }
    };

    /**
     * A null target is allowed; its calls then do nothing.
     */
    public static ILoadCallback newCallbackStub(final LoadCallback target) {
        ILoadCallback.Stub callbackStub = new ILoadCallback.Stub(){
            @Override
            public void onFail(int errorCode, String errorMessage) throws RemoteException {
                if (target != null) {
                    target.onFail(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(LoadBizInfo bizInfo) throws RemoteException {
                if (target != null) {
                    target.onSuccess(bizInfo);
                }
            }
        };
        return callbackStub;
    };

    /**
     * RemoteException is caught and printed here, so a failing remote callback does not throw back
     * into LoadDataManager or LoadUniManager.
     */
    public static LoadCallback<LoadBizInfo> adaptCallback(final ILoadCallback remoteCallback) {
        LoadCallback<LoadBizInfo> adaptC= new LoadCallback<LoadBizInfo>() {
            @Override
            public void onFail(int errorCode, String errorMessage) {
                try {
                    if (remoteCallback != null) {
                        remoteCallback.onFail(errorCode, errorMessage);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(LoadBizInfo bizInfo) {
                try {
                    if (remoteCallback != null) {
                        remoteCallback.onSuccess(bizInfo);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        return adaptC;
    }

    /**
     * Raw-typed alias of adaptCallback, used by the stub methods.
     */
    public static LoadCallback toLoadCallback(final ILoadCallback callback) {
        return adaptCallback(callback);
    }

    /**
     * Raw-typed alias of newCallbackStub, used by the static helpers.
     */
    public static ILoadCallback wrapCallback(final LoadCallback callback) {
        return newCallbackStub(callback);
    }

}

/*
 * Gives callers one entry point to the resource service, whether it runs in this process or behind
 * a bound Service. Each public request is wrapped as a Block and handed to whenServiceReady. In
 * the main process the Block runs on the local binder at once; elsewhere it uses the remote
 * interface or waits in pendingBlocks until onServiceConnected drains them. The binder stub does
 * the real work through ResDataManager, QueryManager, EventManager and Downloader, and callbacks
 * cross the process boundary through adapters that log exceptions instead of rethrowing them.
 * Events from the service side go to a registered IListener, and eventForwarder re-emits them into
 * the client's local EventManager.
 */
package com.ys7.sdk.downloader;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ys7.sdk.downloader.utils.LogUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;

public class ResApiService extends Service {
    public static final String TAG = ResApiService.class.getSimpleName();
    /**
     * Set when the binding connects and cleared on disconnect; read without a lock on the fast
     * path of whenServiceReady.
     */
    public static volatile IResApiService remoteService;
    /**
     * Requests made before the binding connects; guarded by synchronizing on this set itself.
     */
    public static HashSet<Block> pendingBlocks = new HashSet<>();
    /**
     * Set before bindService is called and never cleared in this class, so later calls skip
     * binding even after a disconnect.
     */
    public static volatile boolean bindStarted;

    public static void bindServiceIfNecessary() {
        if (!bindStarted) {
            bindStarted = true;
            Application application = ResManager.getApplication();
            application.bindService(new Intent(application, ResApiService.class), new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    LogUtil.i(TAG, "onServiceConnected");
                    // The remote interface is stored before the queue is drained. Any Block that
                    // arrives afterwards sees it in whenServiceReady's locked re-check instead of
                    // being queued and never run.
                    setRemoteService(IResApiService.Stub.asInterface(service));
                    synchronized (getPendingBlocks()) {
                        for (Block block : (HashSet<Block>) getPendingBlocks()) {
                            block.on(getRemoteService());
                        }
                        getPendingBlocks().clear();
                    }
                    try {
                        LogUtil.i(TAG, "try register event listener in main process");
                        // Registers eventForwarder so that events raised in the service process
                        // are re-sent into this process's EventManager.
                        getRemoteService().registerListener(eventForwarder);
                    } catch (RemoteException e) {
                        LogUtil.e(TAG, "RemoteException");
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    LogUtil.i(TAG, "onServiceDisconnected");
                    setRemoteService(null);
                }
            }, Service.BIND_AUTO_CREATE);
            LogUtil.d(TAG, "start bindService");
        }
    }

    public static Callback toResCallback(final ICallback iCallback) {
        return wrapResCallback(iCallback);
    }

    public static void getResInfo(String bid, String program, boolean cacheOnly, Callback<ResInfo> callback) {
        whenServiceReady(service -> getResInfoRemote(bid, program, cacheOnly, callback, service));
    }

    public static void getResInfoRemote(String bid, String program, boolean cacheOnly, Callback callback, IResApiService remoteService) {
        try {

            // The local callback is wrapped in an ICallback stub so that the service side can call
            // back across the process boundary.
            remoteService.getResInfo(bid, program, cacheOnly, wrapICallback(callback));

        } catch (RemoteException e) {
            // An IPC failure is reported as code 0 only when a callback exists; otherwise it is
            // silently dropped.
            if (callback != null) {
                callback.onFail(0, "ipc error. " + e.getMessage());
            }
        }
    }

    public static void startCheckRemote(boolean loop, boolean loginSuccess, IResApiService service) {
        try {
            service.startCheck(loop, loginSuccess);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "start check ipc error. " + e.getMessage());
        }
    }

    public static void startCheckAsync(boolean loop, boolean loginSuccess) {
        whenServiceReady(service -> startCheckRemote(loop, loginSuccess, service));
    }

    /**
     * Adapts an ICallback into a local Callback. A null target is only logged, and any Throwable
     * from the call, including a RemoteException from a dead peer, is logged instead of reaching
     * the caller.
     */
    public static Callback<ResInfo> wrapResCallback(ICallback iCallback) {
        return new Callback<ResInfo>() {
            @Override
            public void onFail(int code, String message) {
                try {
                    if (iCallback != null) {
                        iCallback.onFail(code, message);
                    } else {
                        LogUtil.w(TAG, "code:" + code + " message:" + message + " icallback is null");
                    }
                } catch (Throwable e) {
                    LogUtil.w(TAG, "code:" + code + " message:" + message + Log.getStackTraceString(e));
                }
            }

            @Override
            public void onSuccess(ResInfo resInfo) {
                try {
                    if (iCallback != null) {
                        iCallback.onSuccess(resInfo);
                    } else {
                        LogUtil.w(TAG, resInfo.bid + " icallback is null");
                    }
                } catch (Throwable e) {
                    LogUtil.w(TAG, resInfo.bid + Log.getStackTraceString(e));
                }
            }
        };
    }

    /**
     * Reverse adapter: exposes a local Callback as an ICallback.Stub, with the same null handling
     * and logging of exceptions.
     */
    public static ICallback wrapICallback(Callback resCallback) {
        return new ICallback.Stub() {
            @Override
            public void onFail(int code, String message) {
                try {
                    if (resCallback != null) {
                        resCallback.onFail(code, message);
                    } else {
                        LogUtil.w(TAG, "code:" + code + " message:" + message + " callback is null");
                    }
                } catch (Throwable e) {
                    LogUtil.w(TAG, "code:" + code + " message:" + message + Log.getStackTraceString(e));
                }
            }

            @Override
            public void onSuccess(final ResInfo resInfo) {
                try {
                    if (resCallback != null) {
                        resCallback.onSuccess(resInfo);
                    } else {
                        LogUtil.w(TAG, resInfo.bid + " callback is null");
                    }
                } catch (Throwable e) {
                    LogUtil.w(TAG, resInfo.bid + Log.getStackTraceString(e));
                }
            }
        };
    }

    public static void confirmUpgrade(String bid, Callback<ResInfo> callback) {
        whenServiceReady(service -> confirmUpgradeRemote(bid, callback, service));
    }

    public static void confirmUpgradeRemote(String bid, Callback callback, IResApiService service) {
        try {
            service.confirmUpgrade(bid, wrapICallback(new Callback<ResInfo>() {
                @Override
                public void onFail(int code, String message) {
                    callback.onFail(code, message);
                }

                @Override
                public void onSuccess(ResInfo resInfo) {
                    callback.onSuccess(resInfo);
                }
            }));
        } catch (RemoteException e) {
            if (callback != null) {
                callback.onFail(0, "ipc error. " + e.getMessage());
            }
        }
    }

    public static void downloadRes2(String bid, Callback<ResInfo> callback) {
        whenServiceReady(service -> downloadResRemote(bid, callback, service));
    }

    public static void downloadResRemote(String bid, Callback callback, IResApiService service) {
        try {
            service.downloadRes(bid, wrapICallback(callback));
        } catch (RemoteException e) {
            if (callback != null) {
                callback.onFail(0, "ipc error. " + e.getMessage());
            }
        }
    }

    /**
     * The first argument reaches the binder's downloadStaticRes as its url and the second as
     * targetStr.
     */
    public static void downloadStaticRes(String name, String savePath, Callback<File> callback) {
        whenServiceReady(service -> downloadStaticResRemote(name, savePath, callback, service));
    }

    /**
     * A RemoteException here is only logged; the callback is not told.
     */
    public static void downloadStaticResRemote(String bid, String name, Callback<File> callback, IResApiService service) {
        try {
            service.downloadStaticRes(bid, name, new IDownloadCallback.Stub() {
                @Override
                public void onFail(int code, String message) throws RemoteException {
                    callback.onFail(code, message);
                }

                @Override
                public void onSuccess(String dst) throws RemoteException {
                    callback.onSuccess(new File(dst));
                }
            });
        } catch (RemoteException e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Maps Downloader's two outcomes onto the IPC callback, reporting code 0 on failure and the
     * target file's path on success. A RemoteException while reporting is logged.
     */
    private static void downloadToFile(String url,File targetFile,IDownloadCallback callback) {
        Downloader.download(url, targetFile, new Downloader.DownloadListener() {
            @Override
            public void onFail() {
                try {
                    callback.onFail(0,"下载失败");
                } catch (RemoteException e) {
                    LogUtil.w(TAG, e);
                }
            }

            @Override
            public void onSuccess() {
                try {
                    callback.onSuccess(targetFile.getPath());
                } catch (RemoteException e) {
                    LogUtil.w(TAG, e);
                }
            }
        });
    }

    public static IResApiService.Stub binder = new IResApiService.Stub() {

        // Holds one listener: a later registerListener call replaces the target that events are
        // sent to.
        public IListener remoteListener;

        public Listener eventListener = new Listener() {
            @Override
            public void onEvent(String bid, int type, String message, Object param) {
                try {
                    remoteListener.onEvent(bid, type, message);
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "event ipc send fail. bid:" + bid + " code:" + type + e.getMessage());
                }
            }
        };

        @Override
        public void getResInfo(String bid, final String program, boolean localFirst, final ICallback iCallback) {
            LogUtil.d(TAG, "getResInfo bid:" + bid);
            Callback callback = toResCallback(iCallback);
            ResDataManager.getResAsync(bid, program, (ResInfo resInfo) -> handleResInfo(localFirst, callback, bid, resInfo));
        }

        private void handleResInfo(boolean localFirst, Callback callback, String bid, final ResInfo resInfo) {
            // A cached result is returned directly when localFirst is set and the resource's
            // source is not 3; otherwise the server is asked first.
            if (localFirst && resInfo.source != 3) {
                callback.onSuccess(resInfo);
            } else {
                QueryManager.checkResAsync(resInfo, new Callback<UpdateInfo>() {
                    @Override
                    public void onFail(int code, String message) {
                        callback.onFail(code, message);
                    }

                    @Override
                    public void onSuccess(UpdateInfo suc) {
                        if (suc != null) {
                            // A returned update is merged into the stored data before the resource
                            // is re-read, so the caller gets the merged state.
                            ResDataManager.updateResInfos(Collections.singletonList(suc));
                        }
                        ResInfo current = ResDataManager.getRes(bid);
                        callback.onSuccess(current);
                        // If the resource still has no working directory but an update is known, a
                        // download starts with a null callback, which the wrapper only logs.
                        if (current.workingDir == null && current.updateInfo != null) {
                            downloadRes(resInfo.bid, null);
                        }
                    }
                });
            }
        }

        @Override
        public void downloadStaticRes(String url, String targetStr, IDownloadCallback iCallback) throws RemoteException {
            // The target file is resolved on the binder thread, and the transfer runs on
            // ResManager's executor so the IPC call returns at once.
            File target = ResFiles.getStaticFile(url, targetStr);
            ResManager.execute(()->{
                downloadToFile(targetStr,target,iCallback);
            });
        }

        @Override
        public void startCheck(boolean loop, boolean loginSuccess) {
            LogUtil.d(TAG, "startCheck. loop:" + loop + " queryOnly:" + loginSuccess);
            // The loginSuccess flag is forwarded as the Query's queryOnly.
            QueryManager.startQuery(loop, loginSuccess);
        }

        @Override
        public void confirmUpgrade(String bid, ICallback iCallback) {
            LogUtil.d(TAG, "confirmUpgrade bid:" + bid);
            // Any exception, including a RemoteException while answering, is logged; in that case
            // the caller may get no reply.
            try {
                if (ResDataManager.confirmUpdate(bid)) {
                    iCallback.onSuccess(ResDataManager.getRes(bid));
                } else {
                    iCallback.onFail(0, "升级失败");
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "confirmUpgrade fail. " + e.getMessage());
            }
        }

        @Override
        public void downloadRes(String bid, ICallback iCallback) {
            LogUtil.d(TAG, "downloadRes bid:" + bid + " icallback:" + iCallback);
            final Callback callback = toResCallback(iCallback);
            final ResInfo resInfo = ResDataManager.getRes(bid);
            if (resInfo.updateInfo != null) {
                // Data that is already prepared is returned at once; otherwise a Task is executed
                // and the reply waits for this bid's event.
                if (resInfo.updateInfo.dataReady) {
                    callback.onSuccess(resInfo);
                } else {
                    ResManager.execute(new Task(resInfo.updateInfo.bid, false));
                    // wait for the download result event of this bid
                    EventManager.addListener(new Listener() {
                        @Override
                        public void onEvent(String evtBid, int evtType, String evtDesc, Object param) {
                            // Only event types 2 and 3 for this bid finish the wait, removing the
                            // listener and answering; other events leave it registered.
                            if (Objects.equals(evtBid, bid)) {
                                if (evtType == 2) {
                                    EventManager.removeListener(this);
                                    callback.onSuccess(ResDataManager.getRes(bid));
                                } else if (evtType == 3) {
                                    EventManager.removeListener(this);
                                    callback.onFail(evtType, evtDesc);
                                }
                            }
                        }
                    });
                }
            } else {
                callback.onFail(0, bid + ": no new version returned");
            }
        }

        @Override
        public void registerListener(IListener iListener) {
            // Each registration adds the same eventListener instance to EventManager again.
            this.remoteListener = iListener;
            EventManager.addListener(this.eventListener);
        }
    };

    public static IListener.Stub eventForwarder = new IListener.Stub() {
        @Override
        public void onEvent(String bid, int code, String desc) throws RemoteException {
            // Re-emits a service-side event into this process's EventManager, so local listeners
            // see it as if it were raised here.
            EventManager.sendEvent(bid, code, desc);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every binding gets the same static stub, so all clients share its registered
        // remoteListener.
        return binder;
    }

    // In the main process the local binder is used directly; otherwise the block waits for the service binding.
    public static void whenServiceReady(Block<IResApiService> block) {

        // When the first null check finds no remote interface, it is checked again under the lock,
        // because onServiceConnected may set it and drain the queue in between. Binding is
        // requested only after the lock is released.
        if (ResManager.mainProcess) {
            block.on(binder);
        } else if (remoteService == null) {
            synchronized (pendingBlocks) {
                IResApiService ready = remoteService;
                if (ready != null) {
                    block.on(ready);
                    return;
                }
                pendingBlocks.add(block);
            }
            bindServiceIfNecessary();
        } else {
            block.on(remoteService);
        }
    }

    public static IResApiService getRemoteService() {
        return remoteService;
    }

    public static IResApiService setRemoteService(IResApiService remoteService) {
        ResApiService.remoteService = remoteService;
        return remoteService;
    }

    /**
     * Returns the raw set that doubles as the lock; callers cast its elements to Block.
     */
    public static HashSet getPendingBlocks() {
        return pendingBlocks;
    }
}

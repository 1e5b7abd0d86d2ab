/*
 * Resolves the resource working directory for one business id through the ResManager downloader
 * and reports the outcome to a LoadCallback. loadWorkingFromResDownloader moves the work onto the
 * LoadManager executor, fetchResInfo asks ResManager for a ResInfo, and the reply goes to
 * processResInfo or to reportResInfoFailure. processResInfo checks the reply, stores it on the
 * LoadBizInfo and then does one of three things: it confirms a ready upgrade, it starts a
 * download, or it uses the working directory that already exists. Negative codes to the callback
 * are failures, and code 1 means a download is in progress, so one request can call the callback
 * more than once. Several failure paths and the plain success path also send events to
 * LoadEventManager listeners.
 */
package com.videogo.ysunimp.loader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.videogo.ysunimp.util.DcLogHelper;
import com.videogo.ysunimp.util.LogUtil;
import com.ys7.sdk.downloader.Callback;
import com.ys7.sdk.downloader.ResInfo;
import com.ys7.sdk.downloader.ResManager;
import com.ys7.sdk.downloader.UpdateInfo;

public class LoadDataManager {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final String TAG = "LoadDataManager";
    
    /**
     * Raw-typed entry point that forwards to confirmUpgradeWithCallback. downloadRes calls it once
     * a download has finished and the caller is still waiting.
     */
    public static void confirmUpgrade(LoadBizInfo bizInfo, LoadCallback callback) {
        confirmUpgradeWithCallback(bizInfo, callback);
    }
    
    /**
     * Raw-typed entry point that fetchResInfo calls with a successful downloader reply.
     */
    public static void handleResInfo(LoadBizInfo bizInfo, ResInfo resInfo, LoadCallback callback) {
        processResInfo(bizInfo, resInfo, callback);
    }
    
    /**
     * Raw-typed entry point that fetchResInfo calls when the downloader cannot return a ResInfo.
     */
    public static void onResInfoFailure(int errorCode, String errorMessage, LoadBizInfo bizInfo, LoadCallback callback) {
        reportResInfoFailure(errorCode, errorMessage, bizInfo, callback);
    }

    /**
     * 确认升级
     */
    public static void confirmUpgradeWithCallback(LoadBizInfo bizInfo, LoadCallback<LoadBizInfo> callback) {
        // The outcome is success whenever ResManager returns a non-null ResInfo. When the upgrade
        // is not confirmed, the result depends on isForceDownload. If it is forced, the callback
        // gets onFail(-2). If it is not forced, the callback gets onSuccess, so the caller loads
        // from the working directory it already has.
        LogUtil.d("start call res downloader to confirm upgrade biz:" + bizInfo.getBid());
        ResManager.confirmUpgrade(bizInfo.getBid(), new Callback<ResInfo>() {
            @Override
            public void onFail(int i, String s) {
                LogUtil.d("res downloader to confirm upgrade failed biz:" + bizInfo.getBid());
                // isForceDownload comes from the update info that processResInfo read earlier. A
                // failed confirm is fatal only when an update is forced.
                if (bizInfo.getIsForceDownload()) {
                    callback.onFail(-2, "\u83b7\u53d6\u8d44\u6e90\u76ee\u5f55\u5931\u8d25 \u540c\u6b65\u8d44\u6e90\u4fe1\u606f\u51fa\u9519");
                } else {
                    LogUtil.d("res downloader to confirm upgrade failed biz:" + bizInfo.getBid() + ",get default working dir to load");
                    callback.onSuccess(bizInfo);
                }
            }

            @Override
            public void onSuccess(ResInfo value) {
                if (value != null) {
                    LogUtil.d("res downloader to confirm upgrade success biz:" + bizInfo.getBid());
                    callback.onSuccess(bizInfo);
                } else {
                    if (bizInfo.getIsForceDownload()) {
                        LogUtil.d("res downloader to confirm upgrade failed biz:" + bizInfo.getBid());
                        callback.onFail(-2, "\u83b7\u53d6\u8d44\u6e90\u76ee\u5f55\u5931\u8d25 \u540c\u6b65\u8d44\u6e90\u4fe1\u606f\u51fa\u9519");
                    } else {
                        LogUtil.d("res downloader to confirm upgrade failed biz:" + bizInfo.getBid() + ",get default working dir to load");
                        callback.onSuccess(bizInfo);
                    }
                }
            }
        });
    }

    /**
     * 上报资源失败
     */
    public static void reportResInfoFailure(int errorCode, String errorMessage, LoadBizInfo bizInfo, LoadCallback<LoadBizInfo> callback) {
        // The downloader's own code and message only go to the log. The callback and the listeners
        // both receive the fixed code -1.
        LogUtil.d("get res info from res downloader failed biz:" + bizInfo.getBid() + ",errorCode:" + errorCode + ",errorMessage:" + errorMessage);
        callback.onFail(-1, "\u83b7\u53d6\u8d44\u6e90\u4fe1\u606f\u5931\u8d25");
        LoadEventManager.sendEvent(bizInfo, -1, "\u83b7\u53d6\u8d44\u6e90\u4fe1\u606f\u5931\u8d25");
    }

    /**
     * 获取res下载的载数据
     */
    public static void processResInfo(LoadBizInfo bizInfo, ResInfo resInfo, LoadCallback<LoadBizInfo> callback) {
        // A null reply, or a reply for another business id, ends the request with -1 and an event.
        // bizInfo is left untouched in both cases.
        if (resInfo == null) {
            LogUtil.d("get res info from res downloader  failed, resInfo is null");
            callback.onFail(-1, "\u83b7\u53d6\u8d44\u6e90\u76ee\u5f55\u5931\u8d25");
            LoadEventManager.sendEvent(bizInfo, -1, "\u83b7\u53d6\u8d44\u6e90\u76ee\u5f55\u5931\u8d25");
        } else {
            LogUtil.d("get res info from res downloader resInfo:" + resInfo.toJson());
            if (!resInfo.getBid().equals(bizInfo.getBid())) {
                LogUtil.d("get res info from res downloader failed, resInfo is not same biz");
                callback.onFail(-1, "\u83b7\u53d6\u8d44\u6e90\u76ee\u5f55\u5931\u8d25 resInfo biz \u4e0d\u76f8\u540c");
                LoadEventManager.sendEvent(bizInfo, -1, "\u83b7\u53d6\u8d44\u6e90\u76ee\u5f55\u5931\u8d25  biz \u4e0d\u76f8\u540c");
            } else {
                // bizInfo.resInfo must be set before downloadRes runs, because both of its
                // callbacks read bizInfo.getResInfo().getWorkingDir().
                DcLogHelper.sentDcLogSuccessAction(bizInfo.bid, DcLogHelper.LoadActions.ACTION_LOAD_RES);
                bizInfo.resInfo = resInfo;
                UpdateInfo updateInfo = resInfo.getUpdateInfo();
                String workingDir = resInfo.getWorkingDir();
                LogUtil.d("get res info from res downloader, workingDi\uff1a " + workingDir);
                if (updateInfo != null) {
                    // Update info overwrites the force flag. Without update info, the value
                    // already held in bizInfo is kept.
                    bizInfo.isForceDownload = updateInfo.isForceUpdate();
                    if (bizInfo.isForceDownload) {
                        LogUtil.d("get res info from res downloader, update info is forceDownload");
                    }
                    // The data has already been downloaded, so only the upgrade needs to be
                    // confirmed. Its result becomes the caller's result.
                    if (updateInfo.isDataReady()) {
                        LogUtil.d("get res info from res downloader, update info isDataReady");
                        confirmUpgradeWithCallback(bizInfo, callback);
                    } else {
                        // needWaitForDownload ends up true exactly when the caller was just told
                        // "downloading" (code 1). Three examples follow. If the update is forced,
                        // the caller gets onFail(1) and wait is true. If it is not forced and the
                        // working directory is "dir", the caller gets onSuccess at once and wait
                        // is false. If it is not forced and the working directory is empty, the
                        // caller gets onFail(1) and wait is true.
                        boolean needWaitForDownload = false;
                        LogUtil.d("get res info from res downloader, should call res downloader to download res");
                        if (bizInfo.getIsForceDownload()) {
                            LogUtil.d("call res downloader to download res, and wait");
                            callback.onFail(1, "\u83b7\u53d6\u8d44\u6e90\u76ee\u5f55\u4e0b\u8f7d\u4e2d");
                            needWaitForDownload = true;
                        } else if (!TextUtils.isEmpty(workingDir)) {
                            LogUtil.d("get res working dir res success, dir:" + workingDir);
                            callback.onSuccess(bizInfo);
                            needWaitForDownload = false;
                        } else {
                            LogUtil.d("call res downloader to download res, and wait");
                            callback.onFail(1, "\u83b7\u53d6\u8d44\u6e90\u76ee\u5f55\u4e0b\u8f7d\u4e2d");
                            needWaitForDownload = true;
                        }
                        // The download starts in every branch above. The flag tells downloadRes
                        // whether the caller still expects a final result.
                        downloadRes(bizInfo, callback, needWaitForDownload);
                    }
                } else {
                    LogUtil.d("get res info from res downloader, without update info");
                    // With no update info, only the current working directory decides. An empty
                    // directory gives -2. A non-empty one gives onSuccess and event type 2.
                    if (TextUtils.isEmpty(workingDir)) {
                        LogUtil.d("get res info from res downloader, without update info, working dir is null");
                        callback.onFail(-2, "\u83b7\u53d6\u8d44\u6e90\u76ee\u5f55\u5931\u8d25 \u8fd4\u56de\u5de5\u4f5c\u76ee\u5f55\u4e3a\u7a7a");
                        LoadEventManager.sendEvent(bizInfo, -2, "\u83b7\u53d6\u8d44\u6e90\u76ee\u5f55\u5931\u8d25 \u8fd4\u56de\u5de5\u4f5c\u76ee\u5f55\u4e3a\u7a7a");
                    } else {
                        LogUtil.d("get res info from res downloader, get working dir success, dir:" + workingDir);
                        callback.onSuccess(bizInfo);
                        LoadEventManager.sendEvent(bizInfo, 2, "\u83b7\u53d6\u8d44\u6e90\u76ee\u5f55\u6210\u529f");
                    }
                }
            }
        }

    }

    //负责从资源加载器获取信息
    public static void fetchResInfo(final LoadBizInfo bizInfo, boolean isRetry, final LoadCallback callback) {
        // The downloader receives the inverse of isRetry as its third argument. LoadService passes
        // isRetry true, so it sends false.
        String bid = bizInfo.getBid();
        LogUtil.d("start get res info bid:" + bid + ", isRetry:" + isRetry);
        ResManager.getResInfo(bid, "uniapp", !isRetry, new Callback<ResInfo>() {
            @Override
            public void onSuccess(ResInfo value) {
                handleResInfo(bizInfo, value, callback);
                /*處理 resInfo 返回結果*/
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                onResInfoFailure(errorCode, errorMessage, bizInfo, callback);
                /*resInfo 獲取失敗*/
            }
        });
    }

    //下载资源文件并回调结果
    public static void downloadRes(final LoadBizInfo bizInfo, final LoadCallback<LoadBizInfo> callback, boolean needWaitForDownload) {
        // Once the download finishes, the caller gets a result only when it is still waiting, that
        // is, when the update is forced or there was no working directory. Otherwise the caller
        // already holds a directory, so a failure is only logged and a success confirms the
        // upgrade quietly. Precondition: bizInfo.resInfo must be set, because it is read without a
        // null check.
        LogUtil.d("call ResManager downloadRes biz: " + bizInfo.getBid());
        ResManager.downloadRes(bizInfo.getBid(), new Callback() {
            @Override
            public void onFail(int errorCode, String errorMessage) {
                LogUtil.d(" ResManager downloadRes download failed biz: " + bizInfo.getBid() + ",errorCode: " + errorCode + ",errorMessage:" + errorMessage);
                // If the update is not forced and a working directory exists, the caller has
                // already had onSuccess, so the failure is only logged.
                if (bizInfo.getIsForceDownload() || TextUtils.isEmpty(bizInfo.getResInfo().getWorkingDir())) {
                    callback.onFail(-2, "\u8d44\u6e90\u76ee\u5f55\u4e0b\u8f7d\u5931\u8d25");
                }
            }

            @Override
            public void onSuccess(Object value) {
                LogUtil.d(" ResManager downloadRes download success biz: " + bizInfo.getBid());
                LogUtil.d(" ResManager downloadRes download success biz: " + bizInfo.getResInfo().getWorkingDir());
                // Example: a non-forced update with working directory "dir", where the caller was
                // already answered. This branch confirms the upgrade without touching the
                // callback, and the next load picks up the new data.
                if (!bizInfo.getIsForceDownload() && !TextUtils.isEmpty(bizInfo.getResInfo().getWorkingDir()) && !needWaitForDownload) {
                    ResManager.confirmUpgrade(bizInfo.getBid(), new Callback<ResInfo>() {
                        @Override
                        public void onSuccess(ResInfo value) {
                            LogUtil.d(" ResManager downloadRes download confirmUpgrade success " + bizInfo.getBid());
                        }

                        @Override
                        public void onFail(int errorCode, String errorMessage) {
                            LogUtil.d(" ResManager downloadRes download confirmUpgrade onFail " + bizInfo.getBid());
                        }
                    });
                } else {
                    // In this branch the caller got code 1 earlier. The confirm result is now its
                    // final onSuccess or onFail(-2).
                    confirmUpgrade(bizInfo, callback);
                }

            }
        });
    }

    /**
     * The fetch runs on the shared LoadManager executor. With its default single thread,
     * concurrent requests are handled one at a time in the order they are submitted.
     */
    public static void loadWorkingFromResDownloader(final LoadBizInfo bizInfo, final LoadCallback<LoadBizInfo> callback, final boolean isRetry) {
        LogUtil.d("start load working dir from res downloader bid:" + bizInfo.getBid());
        LoadManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                fetchResInfo(bizInfo, isRetry, callback);
            }
        });
    }
}

/*
 * Brings one resource, keyed by taskId, to the version described by its UpdateInfo. run serialises
 * work per id, loads the ResInfo from ResDataManager and abandons the task when there is no
 * pending update, Wi-Fi is required but off, or the data is already ready; otherwise it calls
 * runUpdate and sends end event 2 or 3. runUpdate tries an incremental update once when an
 * increment URL exists, then full updates, for at most three attempts in all. Both update paths
 * download a package, check its MD5, unpack it into a prepare directory and validate that,
 * deleting temporary files. Download progress is written into the shared UpdateInfo for other
 * threads to read.
 */
package com.ys7.sdk.downloader;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.ys7.sdk.downloader.utils.FileUtil;
import com.ys7.sdk.downloader.utils.LogUtil;
import com.ys7.sdk.downloader.utils.Md5Util;
import com.ys7.sdk.downloader.utils.MergeUtil;
import com.ys7.sdk.downloader.utils.PackageInvalidateUtil;
import com.ys7.sdk.downloader.utils.WifiUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Task implements Runnable {

    public static final String TAG = Task.class.getSimpleName();

    /**
     * The bid passed to ResDataManager.getRes, also used as the event key and, interned, as the
     * lock in run.
     */
    public String taskId;
    public boolean wifiOnly;

    /**
     * Overwritten by each downloadFile call; runUpdate reads it right after every attempt, so each
     * event carries only that attempt's download time.
     */
    public long downloadTime;


    public Task(final String taskId, final boolean wifiOnly) {
        this.taskId = taskId;
        this.wifiOnly = wifiOnly;
    }

    /**
     * Trace: with an increment URL and a failed incremental try, tryTime is 1 and full updates run
     * at tryTime 1 and 2, three attempts in all; without one, full updates run at 0, 1 and 2.
     */
    public final boolean runUpdate(final ResInfo info) {
        final UpdateInfo updateInfo = info.updateInfo;
        boolean result = false;
        try {
            // 最多尝试三次：有增量包时增量一次、全量两次，否则全量三次
            // 事件：1 开始，4/5/6 增量开始/失败/成功，7/8/9 全量开始/失败/成功
            int tryTime = 0;
            EventManager.sendEvent(updateInfo.bid, 1);
            if (!TextUtils.isEmpty(updateInfo.incrementUrl)) {
                EventManager.sendEvent(updateInfo.bid, 4);
                result = incrementalUpdate(info);
                EventManager.sendEvent(updateInfo.bid, result ? 6 : 5, null, downloadTime);
                tryTime++;
            }
            while (!result && tryTime < 3) {
                if (tryTime != 0) {
                    LogUtil.w(TAG, updateInfo.bid + ": start the " + tryTime + "th retry of the " +
                            "task");
                }
                EventManager.sendEvent(updateInfo.bid, 7);
                result = fullUpdate(info);
                EventManager.sendEvent(updateInfo.bid, result ? 9 : 8, null, downloadTime);
                tryTime++;
            }

            if (result) {
                updateInfo.dataReady = true;// 资源状态更新为就绪状态
                // With an empty workingDir the outcome of ResDataManager.confirmUpdate becomes the
                // returned result; with a workingDir set, result stays true without that call.
                if (TextUtils.isEmpty(info.workingDir)) {
                    LogUtil.d(TAG, updateInfo.bid + ": move work dir");
                    result = ResDataManager.confirmUpdate(info.bid);
                }
            } else {
                LogUtil.w(TAG, updateInfo.bid + ": update res task fail");
            }

        } catch (Throwable e) {
            // The nested try keeps a failure while logging from escaping; result keeps whatever
            // value it had when the throwable occurred.
            try {
                LogUtil.w(TAG, taskId + ": download task failed. " + Log
                        .getStackTraceString(e));
            } catch (Throwable ignore) {
            }
        }
        return result;
    }

    /**
     * 下载文件，返回下载结果
     */
    public final boolean downloadFile(final UpdateInfo updateInfo, final String url, final Map<String, String> extraHeaders, final File dest) {
        // The one-element array lets the anonymous listener set a value the method reads; because
        // it is read right after Downloader.download returns, the result is true only if onSuccess
        // ran before that return.
        final long start = System.currentTimeMillis();
        final boolean[] downloadResult = new boolean[]{false};
        Downloader.download(url, extraHeaders, dest, new Downloader.DownloadProgressListener() {
            @Override
            public void onFail() {
                updateInfo.downloading = false;
            }

            @Override
            public void onProgress(int currentProgress, long size) {
                // These writes happen on the download thread; the fields are volatile in
                // UpdateInfo so progress readers on other threads see them.
                updateInfo.downloading = true;
                updateInfo.downloadProgress = currentProgress;
            }

            @Override
            public void onSuccess() {
                updateInfo.downloading = false;
                downloadResult[0] = true;
            }
        });
        downloadTime = System.currentTimeMillis() - start;
        return downloadResult[0];
    }

    /**
     * Leftover package, prepare and unzip directories from an earlier attempt are deleted first so
     * stale partial data cannot mix into this one.
     */
    public final boolean fullUpdate(final ResInfo info) {
        final UpdateInfo updateState = info.updateInfo;
        // workingDir 为空时没有本地旧版本，日志中记为 v0
        int oldVersion = (info.workingDir == null) ? 0 : info.versionCode;
        LogUtil.d(TAG, taskId + ":start fully res update. v" + oldVersion + " -> v" +
                info.updateInfo.versionCode);

        final Application context = ResManager.getApplication();
        final String type = updateState.type;
        final String bid = updateState.bid;
        final String hash = updateState.hash;

        File packFile = ResFiles.getDownloadTarget(context, type, bid, hash);
        FileUtil.deleteFile(packFile);
        File prepareDir = ResFiles.getPrepareDir(context, type, bid);
        FileUtil.deleteFile(prepareDir);
        File unzipDir = ResFiles.getUnzipDir(context, type, bid);
        FileUtil.deleteFile(unzipDir);

        boolean result = false;
        String hint = "";

        LogUtil.d(TAG, bid + ": start to download");
        boolean downloadResult = downloadFile(updateState, updateState.url, new HashMap<String, String>(), packFile);

        if (downloadResult) {
            boolean checkResult = Md5Util.check(packFile, updateState.hash);
            if (checkResult) {
                LogUtil.d(TAG, bid + ": start to unzip");
                boolean unzipResult = FileUtil.unzip(packFile, unzipDir);
                if (unzipResult) {
                    // Unpacking into a separate directory and renaming it means prepareDir only
                    // appears after extraction succeeded; if the rename fails, result stays false
                    // and hint stays empty.
                    boolean tag = unzipDir.renameTo(prepareDir);
                    if (tag) {
                        LogUtil.d(TAG, bid + ": start to validate hash");
                        if (PackageInvalidateUtil.validatePackage(prepareDir.getPath())) {
                            result = true;
                            hint = "fully update succeed";
                        } else {
                            // A prepare directory that fails validation is removed so it cannot be
                            // taken for a finished update.
                            FileUtil.deleteFile(prepareDir);
                            hint = "final unzip files md5 check fail";
                        }
                    }
                } else {
                    hint = "zip file unzip fail";
                }
            } else {
                hint = "zip file md5 check fail";
            }
        } else {
            hint = "zip file download fail";
        }
        // The package file is deleted on every outcome, success included, since only the unpacked
        // contents are kept.
        FileUtil.deleteFile(packFile);

        if (result) {
            LogUtil.d(TAG, bid + ": " + hint + ".  version:" + updateState.versionCode);
        } else {
            LogUtil.w(TAG, bid + ": " + "fully update fail.  version:" + updateState.versionCode + " detail:" + hint);
        }

        return result;
    }

    public final boolean incrementalUpdate(final ResInfo info) {
        LogUtil.d(TAG, taskId + ":start incrementally res update. v" + info.versionCode + " -> v"
                + info.updateInfo.versionCode);

        boolean result = false;
        String hint = "";
        UpdateInfo updateState = info.updateInfo;

        final String type = updateState.type;
        final String bid = updateState.bid;
        // The increment hash is used both for the download target and for the MD5 check, keeping
        // this package apart from the full one.
        final String hash = updateState.incrementHash;

        File packFile = ResFiles.getDownloadTarget(ResManager.getApplication(), type, bid, hash);
        File patchDir = ResFiles.getPatchDir(ResManager.getApplication(), type, bid);
        File prepareDir = ResFiles.getPrepareDir(ResManager.getApplication(), type, bid);

        FileUtil.deleteFile(packFile);
        FileUtil.deleteFile(patchDir);
        FileUtil.deleteFile(prepareDir);

        LogUtil.d(TAG, bid + ": start to download");
        boolean downloadResult = downloadFile(updateState, updateState.incrementUrl, new HashMap<String,String>(), packFile);


        if (downloadResult) {
            boolean checkResult = Md5Util.check(packFile, updateState.incrementHash);
            if (checkResult) {
                LogUtil.d(TAG, bid + ": start to unzip");
                boolean unzipResult = FileUtil.unzip(packFile, patchDir);
                if (unzipResult) {
                    File baseDir = null;
                    // Per the existing comment, source 0 means the resource comes from the APK
                    // assets, copied from res_root/<type>/<bid> into a scratch directory; any
                    // other source merges against the current workingDir.
                    if (info.source == 0) {
                        // 资源来自 assets 时，先拷贝 apk 自带的资源作为合并的基础
                        LogUtil.d(TAG, bid + ": start to copy base from assets");
                        File assetBaseDir = ResFiles.getAssetsCopyDir(ResManager.getApplication(), type, bid);
                        FileUtil.deleteFile(assetBaseDir);
                        assetBaseDir.mkdir();

                        boolean copied = FileUtil.copyAssetsFiles(ResManager.getApplication(), "res_root/" + info.updateInfo.type + "/" + info.bid, assetBaseDir.getPath());
                        if (copied) {
                            baseDir = assetBaseDir;
                        } else {
                            hint = "copy base from assets fail";
                        }
                    } else {
                        baseDir = new File(info.workingDir);
                    }

                    if (baseDir != null) {
                        // fileList holds every file found under patchDir and is passed to the
                        // merge together with the base, patch and output directories.
                        List<String> fileList = PackageInvalidateUtil.getAllFiles(patchDir.getPath());
                        LogUtil.d(TAG, bid + ": start to merge files");
                        boolean mergeResult = MergeUtil.merge(fileList, baseDir, patchDir, prepareDir);
                        if (mergeResult) {
                            LogUtil.d(TAG, bid + ": start to validate hash");
                            if (PackageInvalidateUtil.validatePackage(prepareDir.getPath())) {
                                result = true;
                                hint = "incrementally update succeed";
                            } else {
                                hint = "final merged files md5 check fail";
                            }
                        } else {
                            hint = "merge task fail";
                        }
                    }

                    // Only the scratch copy of the assets is deleted; a workingDir used as the
                    // base is left in place.
                    if (info.source == 0) {
                        FileUtil.deleteFile(baseDir);
                    }

                } else {
                    hint = "zip file unzip fail";
                }
            } else {
                hint = "zip file md5 check fail";
            }
        } else {
            hint = "zip file download fail";
        }


        // prepareDir is not deleted here even when validation failed; a following fullUpdate
        // attempt deletes it before reuse.
        FileUtil.deleteFile(patchDir);
        FileUtil.deleteFile(packFile);

        if (result) {
            LogUtil.d(TAG, bid + ": " + hint + ".  version:" + updateState.versionCode);
        } else {
            LogUtil.w(TAG, bid + ": " + "incrementally update fail.  version:" + updateState
                    .versionCode + " " +
                    "error detail:" + hint);
        }

        return result;
    }

    /**
     * Returns false only when the task is Wi-Fi only and WifiUtil reports Wi-Fi as not enabled.
     */
    public final boolean checkNetworkAllowed() {
        if (wifiOnly && !WifiUtil.isWifiEnable(ResManager.getApplication())) {
            LogUtil.i(TAG, taskId + ": wifi only mode, task stop ! ");
            return false;
        }
        return true;
    }

    /**
     * 同一个任务加锁:同一个任务不可能同时又两个线程执行
     */
    @Override
    public void run() {
        // intern returns one shared String for equal ids, so separate Task objects for the same
        // bid wait on one monitor; a later task then usually finds dataReady set and is abandoned
        // as a duplicate.
        synchronized (taskId.intern()) {
            boolean needEndEvent = true;
            boolean result = false;
            Thread.currentThread().setName("ResManager.Download:" + taskId);

            try {
                // If getRes returns null, reading updateInfo throws, the catch logs it and end
                // event 3 is sent.
                ResInfo info = ResDataManager.getRes(taskId);
                LogUtil.d(TAG, taskId + ": start to get res");
                UpdateInfo updateInfo = info.updateInfo;
                if (updateInfo == null || !checkNetworkAllowed() || updateInfo.dataReady) {
                    // 放弃的任务不发送结束事件
                    needEndEvent = false;
                    // checkNetworkAllowed is queried again here only to pick the log message; a
                    // null updateInfo is logged as a duplicate.
                    if (updateInfo != null && !checkNetworkAllowed()) {
                        LogUtil.d(TAG, info.bid + ": abandon task. wait wifi. ");
                    } else {
                        LogUtil.d(TAG, info.bid + ": abandon duplicate task. ");
                    }
                    return;
                }
                result = runUpdate(info);
            } catch (Throwable e) {
                LogUtil.w(TAG, taskId + ": download task failed. " + Log.getStackTraceString(e));
            } finally {
                if (needEndEvent) {
                    // 结束事件：2 成功，3 失败
                    EventManager.sendEvent(taskId, result ? 2 : 3);
                }
                // Executor threads are reused, so the name is reset to keep an idle thread from
                // showing the last task's id.
                Thread.currentThread().setName("ResManager.Download:Idle");
            }
        }
    }
}

/*
 * Runs the in-app update flow for an Activity-backed view: checkVersion asks the remote config for
 * client version info and reports an update type, plus whether a matching APK is already on disk,
 * to the view. startDownload then either streams the package itself, verifies MD5s, merges a patch
 * when needed and calls installApk, or hands the job to UpdateUtils.download and shows a toast for
 * its result code. The shared versionInfo is set by checkVersion and read by every later step, so
 * checkVersion must succeed first. downloadStatus and patchEvent carry progress state and
 * telemetry between the background work and the observers.
 */
package com.videogo.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.oblatix.xrouter.XRouter;
import com.videogo.common.ActivityStack;
import com.videogo.data.configuration.SystemConfigRepository;
import com.videogo.ezvizlog.OblatixLog;
import com.videogo.log.biz.LoadPatchEvent;
import com.videogo.model.v3.configuration.ClientVersionInfo;
import com.videogo.permission.PermissionHelper;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.ui.BasePresenter;
import com.videogo.util.CommonUtils;
import com.videogo.util.HttpsUtils;
import com.videogo.util.JsonUtils;
import com.videogo.util.LogUtil;
import com.videogo.widget.ezviz.EZToast;
import com.videogo.widget.oblatix.dialog.EZDialog;
import com.videogo.xrouter.navigator.ServiceNavigator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Implements the update contract; work is wrapped in Observables and passed to subscribeAsync of
 * the base presenter, whose observers call back into the view.
 */
public class UpdatePresenter extends BasePresenter implements UpdateContract.Presenter {
    /**
     * Receives version results and download progress; the same object is also held as activity.
     */
    public UpdateContract.View view;
    public Activity activity;
    /**
     * Stays null until checkVersion gets a non-null DTO; startDownload, reportPatchError and
     * handleDownloadFailure all dereference it.
     */
    public ClientVersionInfoProxy versionInfo = null;
    /**
     * Set by checkVersion when an APK whose MD5 matches the expected package MD5 is found locally,
     * either directly or after merging a stored patch.
     */
    public boolean apkExist = false;
    /**
     * Telemetry record shared by both download paths; key, message and timing fields are
     * overwritten step by step and logged or reported at the end.
     */
    public LoadPatchEvent patchEvent;

    /**
     * 下载文件
     */
    public File downloadFile;
    /**
     * Values used in this class: 3 initially and after exitApp cancels, 4 while the in-app
     * download runs, 5 after the final MD5 check passes, 6 on any failure. It is volatile because
     * the download worker writes it and the observers read it.
     */
    public volatile int downloadStatus = 3;
    /**
     * Kept as fields so the finally block can close whichever streams were opened; both are reset
     * to null after closing.
     */
    public InputStream downloadInput;
    public OutputStream downloadOutput;

    public UpdatePresenter(UpdateContract.View view) {
        this.view = view;
        // The view must itself be an Activity, otherwise this cast throws ClassCastException.
        activity = (Activity) view;
        patchEvent = new LoadPatchEvent();
    }

    @Override
    public void checkVersion() {
        // Emits one code: 1000 when there is no DTO or no package URL, 100 when any exception is
        // thrown, otherwise the proxy's update type.
        Observable<Integer> checkVersionObservable = Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                try {
                    ClientVersionInfo versionInfoDTO = SystemConfigRepository.checkClientConfigVersion().remote();
                    if (versionInfoDTO == null) {
                        emitter.onNext(1000);
                    } else {
                        versionInfo = new ClientVersionInfoProxy(versionInfoDTO);
                        versionInfo.getUpdatePatchSpec();
                        versionInfo.getOldApkSource(activity);
                        if (TextUtils.isEmpty(versionInfo.getUpdatePackageUrl())) {
                            emitter.onNext(1000);
                        } else {
                            // Channel packages and channel patches take the expected MD5 from the
                            // proxy and save its info first; every other type uses the raw DTO's
                            // MD5.
                            if (versionInfo.isUpdateChannel() || versionInfo.isUpdateChannelPatch()) {
                                //如果是渠道包、渠道包增量
                                versionInfo.saveClientVersionInfo();
                                apkExist = UpdateUtils.isApkExist(activity, versionInfo.getUpdatePackageMd5());
                            } else {
                                apkExist = UpdateUtils.isApkExist(activity, versionInfoDTO.getUpdatePackageMd5());
                            }
                            // When no full APK is found and a patch is expected, a stored patch
                            // file is merged and the MD5 check is repeated with the same source
                            // rule, so a prepared patch can still yield apkExist = true.
                            if (!apkExist) {
                                if (versionInfo.isUpdatePatch() || versionInfo.isUpdateChannelPatch()) {
                                    if (UpdateUtils.mergeUpdatePatch(activity, versionInfo, versionInfo.getUpdatePatchFile())) {
                                        String compareMd5;
                                        if (versionInfo.isUpdateChannelPatch()) {
                                            compareMd5 = versionInfo.getUpdatePackageMd5();
                                        } else {
                                            compareMd5 = versionInfoDTO.getUpdatePackageMd5();
                                        }
                                        apkExist = UpdateUtils.isApkExist(activity, compareMd5);
                                    }
                                }
                            }
                            emitter.onNext(versionInfo.getUpdateType());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d("UpdatePresenter", "checkVersion exception", e.getCause());
                    // Falls through to onComplete so the stream always ends normally and the view
                    // receives 100 instead of an error callback.
                    emitter.onNext(100);
                }
                emitter.onComplete();
            }
        });


        subscribeAsync(checkVersionObservable, new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer status) {
                // Code 10000 is never forwarded; every other code goes to the view along with the
                // current versionInfo and apkExist.
                if (status != 10000) {
                    view.onCheckVersion(status, versionInfo, apkExist);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void startDownload() {
        // Clears earlier download artefacts before either path starts.
        UpdateUtils.delHistoryFile(activity);
        LogUtil.d("UpdatePresenter", "isUpdatePatch:" + versionInfo.isUpdatePatch());
        // The in-app path runs for a patch, a channel patch, or any silent-update value other than
        // 2 or 3. For example, a full package with silent value 2 goes to the system-download
        // branch below.
        if (versionInfo.isUpdatePatch() || versionInfo.isUpdateChannelPatch() || (versionInfo.getSlienceUpdate() != 2 && versionInfo.getSlienceUpdate() != 3)) {
            //增量包、渠道包增量，或非静默更新
            patchEvent.patchType = 3;
            patchEvent.patchVersion = versionInfo.getUpdatePatchVersion();
            // Clears references left by an earlier run so the finally block and onComplete never
            // act on stale streams or files.
            downloadFile = null;
            downloadInput = null;
            downloadOutput = null;
            // Set to 4 before subscribing so exitApp can see that a download is in progress.
            setDownLoadStatus(4);
            Observable<Long> downloadObservable = Observable.create(new ObservableOnSubscribe<Long>() {

                @Override
                public void subscribe(ObservableEmitter<Long> emitter) {
                    try {
                        long startTime = System.currentTimeMillis();
                        downloadFile = versionInfo.getUpdateFile(activity);
                        // A URL starting with "http" (so https too) is read over the network;
                        // anything else is opened as a local file path.
                        if (versionInfo.getUpdatePackageUrl().startsWith("http")) {
                            //设置下载地址网络输入流
                            URL url = new URL(versionInfo.getUpdatePackageUrl());
                            HttpURLConnection conn = null;
                            // https connections get the SSL socket factory from HttpsUtils; plain
                            // http uses the connection as returned.
                            if (url.getProtocol().toLowerCase().equals("https")) {
                                //设置https方式访问
                                conn = (HttpsURLConnection) PrivacyMethod.openConnection(url);
                                ((HttpsURLConnection) conn).setSSLSocketFactory(HttpsUtils.getSslSocketFactory().sSLSocketFactory);
                            } else {
                                conn = (HttpURLConnection) PrivacyMethod.openConnection(url);
                            }

                            //设置超时间为15秒
                            conn.setConnectTimeout(15 * 1000);
                            conn.setReadTimeout(15 * 1000);
                            conn.connect();
                            downloadInput = conn.getInputStream();
                            downloadOutput = new FileOutputStream(downloadFile);
                        } else {
                            File apkFile = new File(versionInfo.getUpdatePackageUrl());
                            downloadInput = new FileInputStream(apkFile);
                            downloadOutput = new FileOutputStream(downloadFile);
                        }

                        // totalSize is cumulative bytes read; it is emitted when more than 10 ms
                        // have passed since the last emission, so the final total may never be
                        // emitted.
                        long totalSize = 0;
                        byte[] buff = new byte[10240];
                        int len = -1;
                        long lastProgressTime = System.currentTimeMillis();
                        // read returns -1 at end of stream, which ends the loop; each chunk is
                        // written right after it is counted.
                        while ((len = downloadInput.read(buff)) >= 0) {
                            totalSize += len;
                            long currentTime = System.currentTimeMillis();
                            if (currentTime - lastProgressTime > 10) {//间隔10ms更新进度
                                emitter.onNext(totalSize);//更新进度
                                lastProgressTime = currentTime;
                            }
                            downloadOutput.write(buff, 0, len);
                        }
                        patchEvent.downloadTime = System.currentTimeMillis() - startTime;
                        //下载完成
                        if (versionInfo.isUpdatePatch() || versionInfo.isUpdateChannelPatch()) {
                            //判断增量包Md5
                            boolean checkResult = UpdateUtils.checkApkMd5(downloadFile, versionInfo.getUpdatePatchMd5());
                            if (!checkResult) {
                                patchEvent.key = 2;
                                patchEvent.message = "check patch Md5 new fail";
                                LogUtil.d("UpdatePresenter", "check patch Md5 new fail");
                                // Nulling downloadFile skips the full-APK check below and makes
                                // onComplete treat the run as a failure.
                                downloadFile = null;
                                setDownLoadStatus(6);
                            } else {//merge
                                long mergeStartTime = System.currentTimeMillis();
                                boolean mergeResult = UpdateUtils.mergeUpdatePatch(activity, versionInfo, downloadFile, patchEvent);
                                if (mergeResult) {
                                    downloadFile = new File(UpdateUtils.getApkFilePath(activity));
                                } else {
                                    patchEvent.key = 3;
                                    patchEvent.message = "patch merge fail";
                                    LogUtil.d("UpdatePresenter", "patch merge fail");
                                    downloadFile = null;
                                    setDownLoadStatus(6);
                                }
                                // Records only the merge duration; downloadTime above covers the
                                // transfer.
                                patchEvent.costTime = System.currentTimeMillis() - mergeStartTime;
                            }
                        }
                        // For every path that still has a file, the final APK is checked against
                        // the full package MD5; only a match sets status 5.
                        if (downloadFile != null) {
                            boolean checkResult = UpdateUtils.checkApkMd5(downloadFile, versionInfo.getUpdatePackageMd5());
                            if (!checkResult) {
                                patchEvent.key = 4;
                                patchEvent.message = "check apk Md5 fail";
                                LogUtil.d("UpdatePresenter", "check apk Md5 fail");
                                setDownLoadStatus(6);
                            } else {
                                setDownLoadStatus(5);
                            }
                        }
                        // Completes normally even when a check set status 6; onComplete tells
                        // success from failure by the status and the file.
                        emitter.onComplete();
                    } catch (Exception e) {
                        patchEvent.key = 1;
                        patchEvent.message = "downloadPatch fail";
                        setDownLoadStatus(6);
                        emitter.onError(e);
                    } finally {
                        if (downloadInput != null) {
                            try {
                                downloadInput.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            downloadInput = null;
                        }
                        if (downloadOutput != null) {
                            try {
                                downloadOutput.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            downloadOutput = null;
                        }
                    }
                }
            });
            subscribeAsync(downloadObservable, new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Long current) {
                    // Progress is sent only strictly between 0 and the package size. For example,
                    // 500,000 of 2,000,000 bytes gives 500,000 * 100 / 2,000,000 = 25; the 100
                    // value is sent only by onComplete.
                    if (current > 0 && current < versionInfo.getUpdatePackageSize()) {
                        long percentage = current * 100 / versionInfo.getUpdatePackageSize();
                        view.onDownloadProgress(percentage);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.d("UpdatePresenter", "download exception", e);
                    // Repeats the failure status, closes the screen through handleDownloadFailure,
                    // then logs and reports the event's key and message.
                    setDownLoadStatus(6);
                    handleDownloadFailure();
                    OblatixLog.log(patchEvent);
                    CommonUtils.reportError(activity, JsonUtils.toJson(patchEvent), 0);
                }

                @Override
                public void onComplete() {
                    //下载完成
                    if (downloadFile != null && downloadFile.exists() && getDownLoadStatus() == 5) {
                        view.onDownloadProgress(100);
                        patchEvent.patchResult = true;
                        OblatixLog.log(patchEvent);
                        installApk();
                    } else {
                        // On failure, partial files are removed and the telemetry is logged and
                        // reported.
                        handleDownloadFailure();
                        UpdateUtils.delHistoryFile(activity);
                        OblatixLog.log(patchEvent);
                        CommonUtils.reportError(activity, JsonUtils.toJson(patchEvent), 0);
                    }
                }
            });

        } else {
            Activity activity_ = this.activity;
            // The result code comes from UpdateUtils.download; it is separate from downloadStatus.
            int status = UpdateUtils.download(activity_, activity_.getResources().getString(R.string.app_name), versionInfo);

            // Codes 0, 2 and 3 only show a toast; 4, 1 and any unknown code are also reported as
            // patch errors using that code as the key.
            switch (status) {
                case 0:
                    EZToast.make(activity, R.string.download_start).show();
                    break;
                case 4:
                    EZToast.make(activity, R.string.download_pause).show();
                    reportPatchError(status, activity.getString(R.string.download_pause));
                    break;
                case 2:
                    EZToast.make(activity, R.string.download_already).show();
                    break;
                case 3:
                    EZToast.make(activity, R.string.download_completed).show();
                    break;
                case 1:
                    EZToast.make(activity, R.string.system_download_component_disable).show();
                    reportPatchError(status, activity.getString(R.string.system_download_component_disable));
                    break;
                default:
                    EZToast.make(activity, R.string.download_error).show();
                    reportPatchError(status, activity.getString(R.string.download_error));
                    break;
            }
        }
    }

    /**
     * Marks the event with type 4 and the latest version, unlike the in-app path's type 3 with the
     * patch version, then logs and reports it.
     */
    public final void reportPatchError(int key, String message) {
        patchEvent.patchType = 4;
        patchEvent.patchVersion = versionInfo.getLatestVersion();
        patchEvent.key = key;
        patchEvent.message = message;
        OblatixLog.log(patchEvent);
        CommonUtils.reportError(activity, JsonUtils.toJson(patchEvent), 0);
    }

    @Override
    public void cancelUpdate() {
        // Shows the cancel toast, then calls release() of the base presenter.
        CommonUtils.showToast(activity, R.string.download_canceled);
        release();
    }

    @Override
    public void exitApp() {
        // A running in-app download is cancelled and the status reset to 3 before logout starts.
        if (getDownLoadStatus() == 4) {
            cancelUpdate();
            setDownLoadStatus(3);
        }

        //退出应用
        Observable<Integer> exitObservable = Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // Logs out through the router's login service inside the Observable; the exit
                // steps run only from onComplete, so they depend on logout returning without
                // throwing.
                XRouter.getRouter().create(ServiceNavigator.class).getLoginService().logout(activity.getApplicationContext(), false);
                emitter.onComplete();
            }
        });

        subscribeAsync(exitObservable, new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer message) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Finishes the tracked single activities, sends the task to the background,
                // finishes this activity and ends the process.
                ActivityStack.getInstance().finishAllSingleActivitys();
                activity.moveTaskToBack(true);
                activity.finish();
                CommonUtils.killProcess(activity);
            }
        });
    }

    //打开apk安装
    @Override
    public void installApk() {
        LogUtil.d("UpdatePresenter", "installApk canRequestPackageInstalls=" + PermissionHelper.canRequestPackageInstalls(activity));
        // Without install permission a request is made first; installation then continues only
        // from permissionGranted.
        if (!PermissionHelper.canRequestPackageInstalls(activity)) {
            LogUtil.d("UpdatePresenter", "installApk requestInstall start, activity=" + activity);
            PermissionHelper.requestInstall(activity, new PermissionHelper.PermissionListener() {
                @Override
                public void permissionGranted(int requestCode) {
                    LogUtil.d("UpdatePresenter", "installApk permissionGranted code=" + requestCode);
                    // Starts installing the APK, then closes the update screen.
                    UpdateUtils.startInstall(activity);
                    activity.finish();
                }

                @Override
                public void permissionDenied(int requestCode) {
                    LogUtil.d("UpdatePresenter", "installApk permissionDenied code=" + requestCode);
                    // On Android O and later the user is sent to the unknown-sources settings for
                    // this package (request code 4096); a dialog asking the user to enable it is
                    // the fallback if that launch fails and the only option on older versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + activity.getPackageName()));
                            activity.startActivityForResult(intent, 4096);
                            LogUtil.d("UpdatePresenter", "installApk jump to ACTION_MANAGE_UNKNOWN_APP_SOURCES success");
                        } catch (Exception e) {
                            LogUtil.d("UpdatePresenter", "installApk jump to ACTION_MANAGE_UNKNOWN_APP_SOURCES failed", e);
                            new EZDialog.Builder(activity)
                                    .setMessage("请前往系统设置页开启安全未知应用权限，允许安装Bluefinch应用。")
                                    .setPositiveButton(R.string.certain, null)
                                    .create().show();
                        }
                    } else {
                        new EZDialog.Builder(activity)
                                .setMessage("请前往系统设置页开启安全未知应用权限，允许安装Bluefinch应用。")
                                .setPositiveButton(R.string.certain, null)
                                .create().show();
                    }
                }

                @Override
                public void permissionRationale(int requestCode) {
                    // Rationale, cancel and settings outcomes are only logged; no install follows
                    // from them.
                    LogUtil.d("UpdatePresenter", "installApk permissionRationale code=" + requestCode);
                }

                @Override
                public void permissionCancel(int requestCode) {
                    LogUtil.d("UpdatePresenter", "installApk permissionCancel code=" + requestCode);
                }

                @Override
                public void permissionSetting(int requestCode) {
                    LogUtil.d("UpdatePresenter", "installApk permissionSetting code=" + requestCode);
                }
            });
        } else {
            LogUtil.d("UpdatePresenter", "installApk already has permission, startInstall");
            // Permission is already held, so installation starts at once and the screen closes.
            UpdateUtils.startInstall(activity);
            activity.finish();
        }
    }

    /**
     * Called on failure from both download observers; it turns off patch updates only for the
     * plain patch type, not channel patches, so the next attempt does not use the patch again.
     */
    public final void handleDownloadFailure() {
        //下载失败后关闭增量更新
        if (versionInfo.isUpdatePatch()) {
            versionInfo.setUpdatePatchEnable(false);
        }
        CommonUtils.showToast(activity, R.string.download_error);
        // Finishing the activity ends the update screen after any failure.
        activity.finish();
    }

    /**
     * Read by onComplete and exitApp to check the state written by the download worker.
     */
    public int getDownLoadStatus() {
        return downloadStatus;
    }

    /**
     * 设置下载状态
     *
     * @param downloadStatus
     */
    public void setDownLoadStatus(int downloadStatus) {
        // Written from the download worker, the observer callbacks and exitApp; the field is
        // volatile so each of them sees the latest value.
        this.downloadStatus = downloadStatus;
    }
}

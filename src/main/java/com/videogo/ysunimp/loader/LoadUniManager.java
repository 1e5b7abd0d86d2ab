/*
 * Loads a uni mini program for a business id and opens it. It resolves a working directory and
 * copies that directory's resources into the DCUniMPSDK app folder when its meta.json is newer
 * than the installed copy. It then opens the mini program on the main thread and can poll until it
 * is running. Every step reports through LoadCallback onSuccess/onFail with negative codes by
 * stage: -4 preparing, -5 opening, -6 render check, -10 SDK init. startLoadUniRes chains the
 * stages through LoadManager and turns the outcome into LoadMessage events on the default
 * EventBus. initUniEnvironment runs before any copy or open, so prepareBizLoad and loadUni both
 * call it first.
 */
package com.videogo.ysunimp.loader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.videogo.ysunimp.api.YsUnimpConfig;
import com.videogo.ysunimp.util.DcLogHelper;
import com.videogo.ysunimp.util.FileUtil;
import com.videogo.ysunimp.util.JsonUtil;
import com.videogo.ysunimp.util.LogUtil;
import com.videogo.ysunimp.util.ParamUtil;
import com.videogo.ysunimp.util.VersionCompareUtils;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoadUniManager {

    public static final String TAG = "LoadUniManager";
    /**
     * Bound to the main Looper, so anything posted to it runs on the UI thread; loadUni uses it to
     * open the mini program.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    // Polls once per second (up to about 10 retries) until the mini program reports it is running
    public static void checkUniRender(final IUniMP uniMP, LoadCallback<IUniMP> callback) {
        LogUtil.d(TAG, "timer start");
        // A new Timer per call: run() executes on that Timer's own background thread, so callback
        // methods are invoked there and not on the main thread. Every branch that reports a result
        // cancels the timer, which ends its thread.
        final Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            // Counts checks that found the mini program not yet running. Checks run at 0 s, 1 s, …
            // 9 s and raise count to 10, so the check at 10 s (the eleventh) reports "uni mp not
            // render".
            public int count = 0;

            @Override
            public void run() {
                LogUtil.d("timer is in loop");
                // A null uniMP fails on the first tick instead of retrying.
                if (uniMP == null) {
                    LogUtil.d("uniMP is null");
                    callback.onFail(-6, "uni mp is no started");
                    timer.cancel();
                } else if (uniMP.isRunning()) {
                    callback.onSuccess(uniMP);
                    timer.cancel();
                } else {
                    if (count < 10) {
                        count++;
                    } else {
                        callback.onFail(-6, "uni mp not render");
                        timer.cancel();
                    }
                }
            }
        }, 0, 1000);
    }

    /**
     * Maps the SDK's boolean init result onto the callback, with -10 as the failure code.
     */
    public static void notifyInitResult(LoadCallback<Boolean> loadCallback, boolean isSuccess) {
        if (isSuccess) {
            loadCallback.onSuccess(true);
        } else {
            loadCallback.onFail(-10, "uni 初始化失败");
        }
    }

    public static void initUniEnvironment(LoadCallback<Boolean> loadCallback) {
        // The SDK is initialized only while its singleton reports not initialized. In that case
        // the result arrives whenever the SDK invokes the lambda; otherwise success is reported at
        // once on the caller's thread.
        if (!DCUniMPSDK.getInstance().isInitialize()) {
            DCSDKInitConfig config =
                    new DCSDKInitConfig.Builder().setCapsule(false).setMenuDefFontSize("16px").setMenuDefFontColor("#ff00ff").setMenuDefFontWeight("normal").setEnableBackground(false).setCustomOAID("1").build();
            DCUniMPSDK.getInstance().initialize(YsUnimpConfig.getInstance().getApplication(), config, isSuccess -> {
                        notifyInitResult(loadCallback, isSuccess);
                    }
            );
        } else {
            loadCallback.onSuccess(true);
        }
    }


    /**
     * True only when the SDK is initialized, uniMP is non-null, the working dir's meta.json
     * parses, and uniMP's app id equals meta.json's uniAppId while it reports running.
     * bizInfo.resInfo is dereferenced, so it must be non-null.
     */
    public static boolean isUniBizRunning(LoadBizInfo bizInfo, IUniMP uniMP) {
        if (!DCUniMPSDK.getInstance().isInitialize()) {
            return false;
        }
        if (uniMP == null) {
            return false;
        }
        String workingDir = bizInfo.resInfo.getWorkingDir();

        LoadMetaInfo bundleInfo = loadMetaInfoFromDir(workingDir);
        if (bundleInfo == null) {
            return false;
        }

        String bizAppId = bundleInfo.uniAppId;
        return uniMP.getAppid().equals(bizAppId) && uniMP.isRuning();
    }


    /**
     * Reads "<workingDir>/meta.json" and returns null for an empty dir or empty file content,
     * otherwise whatever JsonUtil parses.
     */
    public static LoadMetaInfo loadMetaInfoFromDir(String workingDir) {
        if (TextUtils.isEmpty(workingDir)) {
            return null;
        }

        String content = FileUtil.readSDCardFile(workingDir + "/meta.json");
        LoadMetaInfo bundleInfo = null;
        if (!TextUtils.isEmpty(content)) {
            bundleInfo = JsonUtil.fromJson(content, LoadMetaInfo.class);
        }
        return bundleInfo;
    }


    /**
     * Order: init the SDK, read meta.json, store its uniAppId into bizInfo, then copy resources
     * only when shouldUpdateUniApp says so. Every failure is reported as -4, whatever the stage's
     * own code.
     */
    public static void prepareBizLoad(LoadBizInfo bizInfo, LoadCallback<LoadBizInfo> loadCallback) {
        String workingDir = bizInfo.resInfo.getWorkingDir();
        if (TextUtils.isEmpty(workingDir)) {
            loadCallback.onFail(-4, "工作目录获取失败");
            return;
        }
        initUniEnvironment(new LoadCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isInitialize) {
                if (isInitialize) {
                    LogUtil.i("syncRunningDir uni" + " init success");
                    LoadMetaInfo bundleInfo = loadMetaInfoFromDir(workingDir);
                    if (bundleInfo != null) {
                        LogUtil.i("syncRunningDir get bundle info for working dir bundleInfo:" + bundleInfo.toString());
                        String uniAppId = bundleInfo.uniAppId;
                        // Stored before the empty check, so bizInfo carries the meta value even
                        // when this step fails. openUni later reads this field to pick the app to
                        // open.
                        bizInfo.uniAppId = uniAppId;
                        if (TextUtils.isEmpty(uniAppId)) {
                            LogUtil.i("syncRunningDir get bundle info for working dir bundleInfo: uniAppId is null");
                            loadCallback.onFail(-4, "uni app id 获取失败");
                            return;
                        }
                        LogUtil.i("syncRunningDir get bundle info for working dir bundleInfo: uniAppId :" + bizInfo.uniAppId);

                        boolean hasDownload = shouldUpdateUniApp(bundleInfo);
                        if (hasDownload) {
                            // syncWorkingDirToUni returns true when the copy succeeded, and true
                            // here leads to onSuccess.
                            boolean isSyncFailed = syncWorkingDirToUni(bizInfo);
                            if (isSyncFailed) {
                                LogUtil.i("syncRunningDir" + " success" + ", need sync files");
                                loadCallback.onSuccess(bizInfo);
                            } else {
                                loadCallback.onFail(-4, "同步资源至uni 运行环境失败");
                            }
                        } else {
                            LogUtil.i("syncRunningDir" + " success" + ", files already exist with same version");
                            loadCallback.onSuccess(bizInfo);
                        }
                    } else {
                        loadCallback.onFail(-4, "bundle 信息初始化失败");
                    }
                } else {
                    LogUtil.i("syncRunningDir uni" + " init failed");
                    loadCallback.onFail(-4, "uni 初始化失败");
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                LogUtil.i("syncRunningDir uni" + " init failed");
                // An init failure arrives as -10 from notifyInitResult and is replaced by -4 here.
                loadCallback.onFail(-4, "uni 初始化失败");
            }
        });
    }

    /**
     * Returns true when the SDK has no version info for the app id, so a first install always
     * copies.
     */
    public static boolean shouldUpdateUniApp(LoadMetaInfo bundleInfo) {
        String resUniAppId = bundleInfo.uniAppId;
        String resUniVersionName = bundleInfo.pjtVersion;
        String resUniVersionCode = String.valueOf(bundleInfo.version);
        JSONObject localAppInfo = DCUniMPSDK.getInstance().getAppVersionInfo(resUniAppId);
        boolean update = true;
        if (localAppInfo != null) {
            String localVersionName = localAppInfo.optString("name");
            String localVersionCode = localAppInfo.optString("code");
            LogUtil.d("start compare versions local =====> localVersionName:" + localVersionName + ",localVersionCode:" + localVersionCode);
            LogUtil.d("start compare versions res =====> resUniVersionName:" + resUniVersionName + ",resUniVersionCode:" + resUniVersionCode);
            // A newer resource version name decides alone: resource "2.0.0" against local "1.9.0"
            // updates whatever the codes are.
            if (VersionCompareUtils.compareVersion(resUniVersionName, localVersionName) > 0) {
                return update;
            }
            // Otherwise the numeric codes decide, even when the resource name is older. Names
            // "1.0.0"/"1.0.0" with resource version 5 against local code "4" gives true, while
            // equal codes give false and the installed files are kept.
            update = VersionCompareUtils.compareVersion(resUniVersionCode, localVersionCode) > 0;
        } else {
            LogUtil.d("start compare versions local =====> no local info ,update:");
            return update;
        }
        return update;
    }



    /**
     * Chain: LoadManager.getResWorkingDir, then syncRunningDir, then loadUniWithBiz with a load
     * callback and a render callback. LoadMessage type 1 is posted once the working dir is known,
     * type 2 with the failing stage's code on failure, and type 3 when rendering succeeds.
     * DcLogHelper records each stage passed for this bid.
     */
    public static void startLoadUniRes(final String bid, Context context, Bundle bundle) {
        if (TextUtils.isEmpty(bid)) {
            // An empty bid fails immediately with -100 and no bizInfo, before anything is logged.
            EventBus.getDefault().post(new LoadMessage(2, null, -100, ""));
            return;
        }
        DcLogHelper.sentDcLogSuccessAction(bid, DcLogHelper.LoadActions.ACTION_INIT_LOAD);
        LoadManager.getResWorkingDir(bid, new LoadCallback<LoadBizInfo>() {
            @Override
            public void onSuccess(LoadBizInfo bizInfo) {
                EventBus.getDefault().post(new LoadMessage(1, bizInfo, 200, ""));
                DcLogHelper.sentDcLogSuccessAction(bid, DcLogHelper.LoadActions.ACTION_GET_WORKING_DIR);
                // 准备资源
                LoadManager.syncRunningDir(bizInfo, new LoadCallback<LoadBizInfo>() {
                    @Override
                    public void onSuccess(LoadBizInfo bizInfo) {
                        DcLogHelper.sentDcLogSuccessAction(bid, DcLogHelper.LoadActions.ACTION_PREPARE_RES);
                        // 加载
                        LoadManager.loadUniWithBiz(context, bizInfo, new LoadCallback<LoadBizInfo>() {
                            @Override
                            public void onSuccess(LoadBizInfo loadedBizInfo) {
                                DcLogHelper.sentDcLogSuccessAction(bid, DcLogHelper.LoadActions.ACTION_LOAD_UNI);
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                // Load failures after resource preparation still carry bizInfo,
                                // unlike the working-dir failure below.
                                EventBus.getDefault().post(new LoadMessage(2, bizInfo, errorCode, errorMsg));

                            }
                        }, bundle, new LoadCallback<LoadBizInfo>() {
                            @Override
                            public void onSuccess(LoadBizInfo renderedBizInfo) {
                                DcLogHelper.sentDcLogSuccessAction(bid, DcLogHelper.LoadActions.ACTION_START_RENDER);
                                // 显示元素
                                EventBus.getDefault().post(new LoadMessage(3, renderedBizInfo, 200, ""));
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {

                            }
                        });

                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        EventBus.getDefault().post(new LoadMessage(2, bizInfo, errorCode, errorMsg));
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                EventBus.getDefault().post(new LoadMessage(2, null, errorCode, errorMsg));

            }
        });
    }

    /**
     * The "entry" string in bundle picks the page, falling back to "/pages/index/index" when
     * absent or empty. bundle must be non-null because getString is called on it directly.
     */
    public static void loadUni(Context context, final LoadBizInfo bizInfo, final Bundle bundle, final LoadCallback<IUniMP> loadCallbackCallback) {
        String path = bundle.getString("entry");
        if (TextUtils.isEmpty(path)) {
            path = "/pages/index/index";
        }
        final String finalPath = path;
        initUniEnvironment(new LoadCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isInitialize) {
                if (isInitialize) {
                    // Posted so openUni runs on the main thread whichever thread the init result
                    // arrives on.
                    getMainHandler().post(() -> openUni(bundle, finalPath, context, bizInfo, loadCallbackCallback));
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                LogUtil.d("syncRunningDir uni" + " init failed");
                // Init failures are reported to this caller as -5.
                loadCallbackCallback.onFail(-5, "uni 初始化失败");
            }
        });
    }

    /**
     * Uses bizInfo.uniAppId, which prepareBizLoad sets from meta.json. The bundle is also turned
     * into extraData through ParamUtil.handleUrlQuery. A null handle and an exception from
     * openUniMP are both reported as -5.
     */
    private static void openUni(Bundle bundle, String finalPath, Context context, LoadBizInfo bizInfo, LoadCallback<IUniMP> loadCallback) {
        JSONObject params = ParamUtil.handleUrlQuery(bundle);
        UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
        configuration.path = finalPath;
        configuration.extraData = params;
        try {
            IUniMP uniMPObj = DCUniMPSDK.getInstance().openUniMP(context, bizInfo.uniAppId, configuration);
            if (uniMPObj != null) {
                loadCallback.onSuccess(uniMPObj);
            } else {
                loadCallback.onFail(-5, "打开uni失败");
            }
        } catch (Exception e) {
            loadCallback.onFail(-5, "打开uni失败");
        }
    }

    /**
     * Returns true only when the final copy succeeds. It returns false for null bizInfo, an empty
     * uniAppId, an uninitialized SDK, a missing working dir, or any exception.
     */
    public static boolean syncWorkingDirToUni(LoadBizInfo bizInfo) {
        if (bizInfo == null) {
            return false;
        }
        String appId = bizInfo.uniAppId;
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        if (!DCUniMPSDK.getInstance().isInitialize()) {
            return false;
        }
        try {
            if (!FileUtil.isFileExists(bizInfo.resInfo.getWorkingDir())) {
                return false;
            }
            // The target is the SDK's app base path with appId appended directly, with no
            // separator added.
            String basePath = DCUniMPSDK.getInstance().getAppBasePath(YsUnimpConfig.getInstance().getApplication()) + appId;
            // For an app the SDK already has, the old contents are deleted so no stale files
            // remain. For a new app the directory is created before copying.
            if (!DCUniMPSDK.getInstance().isExistsApp(appId)) {
                FileUtil.createDirFile(basePath);
            } else {
                FileUtil.delAllFile(basePath);
            }
            return FileUtil.copyFolder(YsUnimpConfig.getInstance().getApplication(), bizInfo.resInfo.getWorkingDir(), basePath);
        } catch (Exception e) {
            LogUtil.i("copy error ");
            return false;
        }
    }



}

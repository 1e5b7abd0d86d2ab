package com.videogo.reactnative.moudle;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.cardemulation.CardEmulation;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.dalvolin.analytics.android.sdk.OblatixAnalyticsSDK;
import com.dalvolin.analytics.android.sdk.core.business.exposure.SAExposureConfig;
import com.dalvolin.analytics.android.sdk.core.business.exposure.SAExposureData;
import com.dalvolin.analytics.android.sdk.util.JSONUtils;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.Gson;
import com.videogo.common.ActivityStack;
import com.videogo.common.HikAsyncTask;
import com.videogo.constant.Config;
import com.videogo.data.file.FileRepository;
import com.videogo.eventbus.reactnative.SetCookieEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ezhybridnativesdk.EZReactActivity;
import com.videogo.ezhybridnativesdk.EZReactActivityDelegate;
import com.videogo.glide.OblatixGlideModule;
import com.videogo.main.ShakeHelper;
import com.videogo.model.v3.file.FileInfo;
import com.videogo.permission.PermissionHelper;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.reactnative.Loger;
import com.videogo.reactnative.R;
import com.videogo.reactnative.RNDataUtil;
import com.videogo.reactnative.util.NfcKeyUtil;
import com.videogo.reactnative.util.RNBizUtils;
import com.videogo.reactnative.util.RNViewUtils;
import com.videogo.reactnative.util.RootCheckUtil;
import com.videogo.reactnative.util.Wav8k8bitRecorder;
import com.videogo.reactnative.view.RnFullBizDialog;
import com.videogo.reactnative.view.ThirdPlatformDialog;
import com.videogo.stat.HikStat;
import com.videogo.util.CommonUtils;
import com.videogo.util.FileUtil;
import com.videogo.util.ImageUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.MarketTools;
import com.videogo.util.RomUtils;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.ToastUtils;
import com.videogo.util.WebUtil;
import com.videogo.widget.oblatix.dialog.EZDialog;
import com.videogo.ysmp.core.ExceptionHandler;
import com.videogo.ysmp.util.ParamUtil;
import com.videogo.ysmp.widget.YsmpUi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * Implements ActivityEventListener so the constructor can register itself on the React context;
 * both listener hooks below have empty bodies.
 */
public class EZRNUtilMoudle extends ReactContextBaseJavaModule implements ActivityEventListener {
    private static final String TAG = "EZRNUtilMoudle";
    /**
     * Main-looper handler used only by showRNView to schedule its 200 ms delayed view lookup.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Main-looper handler, assigned in the constructor. Posted UI work and results returned from
     * pool threads go through it.
     */
    private Handler mHandler;

    /**
     * One module per ReactApplicationContext. The map is static, so an entry lives as long as the
     * class stays loaded. Reads and writes happen inside getInstance's class lock.
     */
    private static Map<ReactApplicationContext, EZRNUtilMoudle> INSTANCES = new HashMap<>();
    /**
     * Holds whichever instance getInstance returned last; every call overwrites it.
     */
    private static EZRNUtilMoudle INSTANCE;
    /**
     * Static map from closeKey to a full-screen dialog that is showing, shared by all module
     * instances. showFullScreenModel adds an entry after show(). The dialog's dismiss listener or
     * hideFullScreenModel removes it.
     */
    private static Map<String, Dialog> mDialogMap = new HashMap<>();

    /**
     * Looks up the context's module and creates one on a miss, all under the class lock. Two
     * threads passing the same context therefore get the same object and register only one
     * activity listener.
     */
    public static EZRNUtilMoudle getInstance(ReactApplicationContext context) {
        synchronized (EZRNUtilMoudle.class) {
            INSTANCE = INSTANCES.get(context);
            if (INSTANCE == null) {
                INSTANCE = new EZRNUtilMoudle(context);
                INSTANCES.put(context, INSTANCE);
            }
            return INSTANCE;
        }
    }

    /**
     * Private, so getInstance is the only way to create the module and the per-context map stays
     * the single source of instances.
     */
    private EZRNUtilMoudle(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registers this module for activity results and new intents on this context; the handlers
        // are empty.
        reactContext.addActivityEventListener(this);
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public String getName() {
        // The returned TAG string is the module name JavaScript uses to reach these methods
        // through NativeModules.
        return TAG;
    }

    @Override
    public void onActivityResult(Activity activity, final int requestCode, final int resultCode, final Intent intent) {
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @ReactMethod
    public void setNavigationBarColor(final String color) {
        Loger.debugLog(TAG, "setNavigationBarColor() " + color);
        // Color.parseColor runs inside the posted task on the main thread. It accepts forms such
        // as "#RRGGBB", "#AARRGGBB" or a named color. Nothing happens when no activity is in
        // front.
        mHandler.post(() -> {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                StatusBarUtil.setNavigationBarColor(activity, Color.parseColor(color));
            }
        });
    }

    @ReactMethod
    public void updateStatusBarStyle(String statusBarStyle, String color, final Callback callback) {
        Loger.debugLog(TAG, "updateStatusBarStyle() " + statusBarStyle);
        mHandler.post(() -> {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                // Only the exact string "light-content" passes true to setStatusBarMode; any other
                // style, including null, passes false.
                StatusBarUtil.setStatusBarMode(activity, "light-content".equals(statusBarStyle));
                // The callback fires only when an activity exists, so JavaScript hears nothing
                // while no activity is current.
                callback.invoke(true);
            }
        });
    }


    @ReactMethod
    public void updateStatusBarStyleByMall(String statusBarStyle, final Callback callback) {
        // Applies no style; it only answers true on the main thread when an activity is present.
        mHandler.post(() -> {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                callback.invoke(true);
            }
        });
    }

    @ReactMethod
    public void setStatusBarVisible(boolean isVisible) {
        Loger.debugLog(TAG, "setStatusBarVisible() " + isVisible);
        mHandler.post(() -> {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                // For the one manufacturer checked here, the two listed model strings are left
                // alone and the call returns. Every other model or manufacturer shows or hides the
                // system bars.
                if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
                    String model = PrivacyMethod.model();
                    if (model.equalsIgnoreCase("ELS-AN00") || (model.equalsIgnoreCase("EML-AL00"))) {
                        return;
                    } else {
                        if (isVisible) {
                            StatusBarUtil.showSystemBar(activity);
                        } else {
                            StatusBarUtil.hideSystemBar(activity);
                        }
                    }
                } else {
                    if (isVisible) {
                        StatusBarUtil.showSystemBar(activity);
                    } else {
                        StatusBarUtil.hideSystemBar(activity);
                    }
                }
            }
        });
    }

    @ReactMethod
    public void setTopRNWrapperColor(ReadableMap data) {
        Loger.debugLog(TAG, "setTopRNWrapperColor() " + data);
        // Without a "color" key the call returns at once and no UI work is posted.
        if (!data.hasKey("color")) {
            return;
        }
        // Parsed before posting, so a malformed color string throws on the calling thread and
        // nothing is queued.
        final int color = Color.parseColor(data.getString("color"));

        mHandler.post(() -> {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                // Paints the window's root view first, so the new color shows behind all content
                // even when the activity is not an EZReactActivity.
                activity.getWindow().getDecorView().getRootView().setBackgroundColor(color);
            }

            if (activity instanceof EZReactActivity) {
                EZReactActivityDelegate delegate = null;
                try {
                    // Reads the private mDelegate field of EZReactActivity by reflection. If the
                    // field is missing or unreadable, the exception is only logged and only the
                    // decor view keeps the new color.
                    Field field = EZReactActivity.class.getDeclaredField("mDelegate");
                    field.setAccessible(true);
                    delegate = (EZReactActivityDelegate) field.get(activity);
                } catch (Exception e) {
                    Loger.warnLog(TAG, e);
                }
                if (delegate != null) {
                    // The delegate's React root view is painted as well, so the wrapper and the
                    // window background match.
                    delegate.getRootView().setBackgroundColor(color);
                }
            }
        });
    }

    @ReactMethod
    public void clearCache(final Callback callback) {
        // Runs on the download pool because recursive deletes can take long. The result is posted
        // back to the main thread through mHandler.
        ThreadManager.getDownloadPool().execute(new Runnable() {
            @Override
            public void run() {
                Context context = LocalInfo.getInstance().getContext();
                String dataPath = LocalInfo.getExternalFilePath();
                String cachePath = null;
                // The first group lives under LocalInfo's external file path. getCacheSize sums
                // these same subfolders, so adding or removing one here needs the same change
                // there.
                FileUtil.delAllFile(dataPath + "/CaptureImage");
                FileUtil.delAllFile(dataPath + "/ImageDiskCache");
                FileUtil.delAllFile(dataPath + "/VideoImage");
                FileUtil.delAllFile(dataPath + "/LeaveVoice");
                FileUtil.delAllFile(dataPath + "/LeaveMessage");
                FileUtil.delAllFile(dataPath + "/DetectionImageInfo");
                FileUtil.delAllFile(dataPath + "/ImageFile");
                FileUtil.delAllFile(dataPath + "/DevicePic");
                FileUtil.delAllFile(dataPath + "/IntelligentPic");
                FileUtil.delAllFile(dataPath + "/xlog");
                FileUtil.delAllFile(dataPath + "/adsdk");
                // The second copy of the media folders under LocalInfo.getFilePath() is touched
                // only when external storage access is granted.
                if (PermissionHelper.isExternalStorageGranted(context)) {
                    cachePath = LocalInfo.getFilePath();
                    FileUtil.delAllFile(cachePath + "/CaptureImage");
                    FileUtil.delAllFile(cachePath + "/ImageDiskCache");
                    FileUtil.delAllFile(cachePath + "/VideoImage");
                    FileUtil.delAllFile(cachePath + "/LeaveVoice");
                    FileUtil.delAllFile(cachePath + "/LeaveMessage");
                    FileUtil.delAllFile(cachePath + "/DetectionImageInfo");
                    FileUtil.delAllFile(cachePath + "/ImageFile");
                    FileUtil.delAllFile(cachePath + "/DevicePic");
                }
                FileUtil.delAllFile(context.getExternalCacheDir().getAbsolutePath() + "/ezim");
                // dataPath is reused for the app's own external files directory. The folders under
                // it belong to third-party SDKs bundled with the app.
                dataPath = context.getExternalFilesDir(null).getAbsolutePath();
                FileUtil.delAllFile(dataPath + "/Tencent");
                FileUtil.delAllFile(dataPath + "/tbslog");
                FileUtil.delAllFile(dataPath + "/BaiduMapSDKNew");
                FileUtil.delAllFile(dataPath + "/Download");
                FileUtil.delAllFile(dataPath + "/TTCache");

                // cachePath is reused in turn for the internal cache directory and then for the
                // internal files directory.
                cachePath = context.getCacheDir().getAbsolutePath();
                FileUtil.delAllFile(cachePath + "/http-cache");
                FileUtil.delAllFile(cachePath + "/image_cache");
                FileUtil.delAllFile(cachePath + "/picasso-cache");
                FileUtil.delAllFile(cachePath + "/pangle_com.byted.pangle");
                cachePath = context.getFilesDir().getAbsolutePath();
                String userid = LocalInfo.getInstance().getUserID();
                // With an empty user ID the path would be the files directory plus a bare slash.
                // The check keeps the whole directory from being targeted.
                if (!TextUtils.isEmpty(userid)) {
                    FileUtil.delAllFile(cachePath + "/" + userid);
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is tolerated; the cleanup still runs.
                        if (callback != null) {
                            callback.invoke(true);
                        }
                    }
                });
            }
        });
    }

    @ReactMethod
    public void getCacheSize(final Callback callback) {
        // Runs on the download pool and sums the folder sizes that clearCache deletes. It covers
        // each of those folders except the per-user one under getFilesDir().
        ThreadManager.getDownloadPool().execute(new Runnable() {
            @Override
            public void run() {
                Context context = LocalInfo.getInstance().getContext();
                String dataPath = LocalInfo.getExternalFilePath();
                String cachePath = null;
                double folderSize = FileUtil.getFolderSize(dataPath + "/CaptureImage")
                        + FileUtil.getFolderSize(dataPath + "/ImageDiskCache")
                        + FileUtil.getFolderSize(dataPath + "/VideoImage")
                        + FileUtil.getFolderSize(dataPath + "/LeaveVoice")
                        + FileUtil.getFolderSize(dataPath + "/LeaveMessage")
                        + FileUtil.getFolderSize(dataPath + "/DetectionImageInfo")
                        + FileUtil.getFolderSize(dataPath + "/ImageFile")
                        + FileUtil.getFolderSize(dataPath + "/DevicePic")
                        + FileUtil.getFolderSize(dataPath + "/IntelligentPic")
                        + FileUtil.getFolderSize(dataPath + "/xlog")   //xlog日志
                        + FileUtil.getFolderSize(dataPath + "/adsdk");
                // The second storage location counts only when external storage access is granted,
                // matching clearCache.
                if (PermissionHelper.isExternalStorageGranted(context)) {
                    cachePath = LocalInfo.getFilePath();
                    folderSize += FileUtil.getFolderSize(cachePath + "/CaptureImage");
                    folderSize += FileUtil.getFolderSize(cachePath + "/ImageDiskCache");
                    folderSize += FileUtil.getFolderSize(cachePath + "/VideoImage");
                    folderSize += FileUtil.getFolderSize(cachePath + "/LeaveVoice");
                    folderSize += FileUtil.getFolderSize(cachePath + "/LeaveMessage");
                    folderSize += FileUtil.getFolderSize(cachePath + "/DetectionImageInfo");
                    folderSize += FileUtil.getFolderSize(cachePath + "/ImageFile");
                    folderSize += FileUtil.getFolderSize(cachePath + "/DevicePic");
                }
                folderSize += FileUtil.getFolderSize(context.getExternalCacheDir().getAbsolutePath() + "/ezim");

                dataPath = context.getExternalFilesDir(null).getAbsolutePath();
                folderSize += FileUtil.getFolderSize(dataPath + "/Tencent");
                folderSize += FileUtil.getFolderSize(dataPath + "/tbslog");
                folderSize += FileUtil.getFolderSize(dataPath + "/BaiduMapSDKNew");
                folderSize += FileUtil.getFolderSize(dataPath + "/Download");
                folderSize += FileUtil.getFolderSize(dataPath + "/TTCache");

                cachePath = context.getCacheDir().getAbsolutePath();
                folderSize += FileUtil.getFolderSize(cachePath + "/http-cache");
                folderSize += FileUtil.getFolderSize(cachePath + "/image_cache");
                folderSize += FileUtil.getFolderSize(cachePath + "/picasso-cache");
                folderSize += FileUtil.getFolderSize(cachePath + "/pangle_com.byted.pangle");

                // The sum is divided by 1024 twice. For example, 5,347,737 becomes about
                // 5.0999994, which the next step rounds to "5.1".
                double size = folderSize / 1024 / 1024;

                // Building the BigDecimal from Double.toString uses the double's short decimal
                // form rather than its exact binary expansion. Rounding to one place is HALF_UP,
                // so 2.25 gives "2.3", and toPlainString never uses exponent notation.
                BigDecimal b = new BigDecimal(Double.toString(size));
                final String sizeText = b.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Loger.d(TAG, "缓存大小 " + sizeText);
                        if (callback != null) {
                            // JavaScript receives the size as a string with one decimal place, not
                            // as a number.
                            callback.invoke(sizeText);
                        }
                    }
                });
            }
        });
    }

    @ReactMethod
    public void exitApp() {
        // Posted to the main thread because finishing an activity is a UI operation.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity act = getCurrentActivity();
                //退出程序
                if (act != null) {
                    // Moves the task to the back before finish(), then calls
                    // CommonUtils.killProcess with the application context. killProcess is called
                    // whether or not an activity was found.
                    act.moveTaskToBack(true);
                    act.finish();
                }
                CommonUtils.killProcess(LocalInfo.getInstance().getContext());
            }
        });
    }

    @ReactMethod
    public void downloadImageURL(final String uri, final Callback callback) {
        // The activity is captured on the calling thread before the pool task starts, and Glide
        // binds the request to it.
        final Activity activity = getCurrentActivity();
        ThreadManager.getDownloadPool().execute(new Runnable() {
            @Override
            public void run() {
                String pathString = null;
                try {
                    // submit().get() blocks until Glide delivers the bitmap, which is why this
                    // runs on the download pool. DiskCacheStrategy.NONE keeps the image out of
                    // Glide's disk cache; OblatixGlideModule.saveCacheFile writes the copy that is
                    // handed back.
                    Bitmap bitmap = Glide.with(activity).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).load(uri).submit().get();
                    if (bitmap != null) {
                        File file = OblatixGlideModule.saveCacheFile(uri, bitmap, "jpg");
                        pathString = file.getAbsolutePath();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String path = pathString == null ? "" : "file://" + pathString;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.invoke(path);
                    }
                });
            }
        });
    }

    @ReactMethod
    public void showPickerModal(ReadableMap oParam, Callback callback) {
        // Passes the current activity, map and callback straight to YsmpUi.showPicker; the picker
        // and the callback answer are handled there.
        YsmpUi.showPicker(getCurrentActivity(), oParam, callback);
    }

    @ReactMethod
    public void showUnitPickerModal(ReadableMap oParams, final Callback callback) {
        LogUtil.d("RN", TAG, "showUnitPickerModal " + oParams);
        // ExceptionHandler.wrap receives the params and callback along with the task, and the
        // wrapped task runs on the main thread.
        mHandler.post(ExceptionHandler.wrap(oParams, callback, () -> {
            // 仅读取参数，不弹出选择框
            ParamUtil.getStringWithEmptyDefault(oParams, "title");
            ParamUtil.getStringWithEmptyDefault(oParams, "defaultValue");
            if (oParams.hasKey("data")) {
                ReadableArray arrays = oParams.getArray("data");
                if (arrays != null) {
                    // Only the first element of "data" is converted, so "data" must be an array
                    // whose index 0 is itself an array.
                    RNDataUtil.rnArrayToNative(arrays.getArray(0));
                }
            }
            RNDataUtil.getArrayFromRnMap(oParams, "selected");
            getCurrentActivity();
        }));
    }

    @ReactMethod
    public void showMedicPickerModal(ReadableMap oParams, final Callback callback) {
        LogUtil.d("RN", TAG, "showMedicPickerModal " + oParams);
        // Same pattern as the unit picker, but this variant reads elements 1 and 3 of "data", so
        // that array needs at least four entries.
        mHandler.post(ExceptionHandler.wrap(oParams, callback, () -> {
            // 仅读取参数，不弹出选择框
            ParamUtil.getStringWithEmptyDefault(oParams, "title");
            RNDataUtil.getArrayFromRnMap(oParams, "selected");
            if (oParams.hasKey("data")) {
                ReadableArray arrays = oParams.getArray("data");
                if (arrays != null) {
                    RNDataUtil.rnArrayToNative(arrays.getArray(1));
                    RNDataUtil.rnArrayToNative(arrays.getArray(3));
                }
            }
            getCurrentActivity();
        }));
    }

    @ReactMethod
    public void showRNView(ReadableMap rect, String eventKey, ReadableMap params, Callback callback) {
        // Entry point from JavaScript; starts a first attempt that may retry once.
        showRNView(rect, eventKey, params, callback, false);
    }

    /**
     * Reports an exposure event for the native view behind a React tag. Callback codes: 0 event
     * sent, -1 tag was 0, -2 view still not found after the retry, -3 failure inside the delayed
     * task, -4 failure before scheduling, such as a map without "tag".
     */
    public void showRNView(final ReadableMap map, final String eventKey, final ReadableMap params, final Callback callback, final boolean isRetry) {
        try{
            final Activity activity = ActivityStack.getInstance().getCurrentActivity();
            // getInt throws when "tag" is absent; the outer catch turns that into -4.
            final int viewtag = map.getInt("tag");
            // A tag of 0 cannot name a view, so the call answers -1 without scheduling anything.
            if (viewtag == 0) {
                if (callback != null) {
                    callback.invoke(-1);
                }
                return;
            }
            // Waits 200 ms so the view for a newly rendered tag has time to attach. A retry
            // schedules another 200 ms, so the worst case is about 400 ms before -2.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    float areaRate; //曝光面积占比
                    boolean repeated; //是否重复上报
                    try {
                        // getDouble throws when "areaRate" is missing. The fallback 1.0 requires
                        // the full view area, while "repeated" falls back to false.
                        areaRate = (float) map.getDouble("areaRate");
                    } catch (Exception e) {
                        e.printStackTrace();
                        areaRate = 1.0f;
                    }
                    try {
                        repeated = map.getBoolean("repeated");
                    } catch (Exception e) {
                        e.printStackTrace();
                        repeated = false;
                    }
                    int tempTag = viewtag;
                    LogUtil.d(TAG, "viewtag = " + tempTag + "eventKey = " + eventKey);
                    if (params != null) {
                        String json = new Gson().toJson(params.toHashMap());
                        LogUtil.d(TAG, "params = " + json);
                    } else {
                        LogUtil.d(TAG, "params = null");
                    }
                    View v = null;
                    JSONObject param = new JSONObject();

                    try {
                        // Re-reads the top activity when the task runs, because the activity
                        // captured before the delay may no longer be current.
                        Activity activity = ActivityStack.getInstance().getCurrentActivity();
                        if (activity != null) {
                            // The React tag is used as a view ID first. When that finds nothing,
                            // RNViewUtils.getViewManager resolves the tag through the React
                            // context.
                            v = activity.findViewById(tempTag);
                        }
                        if (v == null) {
                            v = RNViewUtils.getViewManager(getReactApplicationContext(), tempTag);
                        }

                        try {
                            if (params != null) {
                                String json = new Gson().toJson(params.toHashMap());
                                param = new JSONObject(json);
                                // Takes the nested "params" object out of the top-level map and
                                // merges it with the remaining keys through
                                // JSONUtils.mergeJSONObject. If "params" is not an object, the
                                // cast throws, and the catch leaves param as it stands after the
                                // removal.
                                JSONObject sPropertyJson = (JSONObject) param.remove("params");
                                JSONObject sProperty = param;
                                sProperty.remove("params");
                                JSONUtils.mergeJSONObject(sPropertyJson, sProperty);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (v != null) {
                            // Exposure rule for the analytics SDK: the visible area ratio, a 0.0
                            // third argument and whether repeated exposures are reported.
                            SAExposureConfig tempConfig = new SAExposureConfig(areaRate, 0.0, repeated);
                            SAExposureData data = new SAExposureData(param, tempConfig);
                            OblatixAnalyticsSDK.onViewShowEvent(v, eventKey, data);
                            if (callback != null) {
                                callback.invoke(0);
                            }
                            return;
                        }
                        // The first miss re-enters with isRetry true, which waits another 200 ms.
                        // The second miss answers -2, so the lookup runs at most twice.
                        if (!isRetry) {
                            showRNView(map, eventKey, params, callback, true);
                        } else {
                            if (callback != null) {
                                callback.invoke(-2);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            // Covers failures during lookup or the SDK call. Conversion errors are
                            // caught earlier and do not reach here.
                            callback.invoke(-3);
                        }
                    }
                }
            }, 200L);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.invoke(-4);
            }
        }
    }

    @ReactMethod
    public void onRNClickEvent(String eventKey, ReadableMap map, final Callback callback) {
        try {
            JSONObject param = new JSONObject();
            if (map != null) {
                try {
                    String json = new Gson().toJson(map.toHashMap());
                    param = new JSONObject(json);
                    JSONObject sPropertyJson = (JSONObject) param.remove("params");
                    // A map without "params" gets an empty object, so the merge still runs.
                    JSONObject sProperty = sPropertyJson != null ? sPropertyJson : new JSONObject();
                    param.remove("params");
                    JSONUtils.mergeJSONObject(sProperty, param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            OblatixAnalyticsSDK.onClickEvent(null, eventKey, param);
            if (callback != null) {
                callback.invoke(0);
            }
        }catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.invoke(-1);
            }
        }
    }

    public ReadableMap getRNMap(ReadableMap rnMap, String key) {
        // Returns null when the key is absent instead of letting the ReadableMap getter fail.
        return rnMap.hasKey(key) ? rnMap.getMap(key) : null;
    }

    private String getRNMapString(ReadableMap rnMap, String key) {
        // Returns null for an absent key; callers then treat null like an empty string through
        // TextUtils.isEmpty.
        return rnMap.hasKey(key) ? rnMap.getString(key) : null;
    }

    public boolean getRNMapBoolean(ReadableMap rnMap, String key) {
        // An absent key reads as false through short-circuit evaluation, so getBoolean is never
        // called for it.
        return rnMap.hasKey(key) && rnMap.getBoolean(key);
    }

    @ReactMethod
    public void showCommonLoading(ReadableMap loadingObject) {
        // Loading, toast, alert and picker UI below is delegated to YsmpUi with the given map and
        // callback; this module adds no handling of its own.
        YsmpUi.showLoading(getCurrentActivity(), loadingObject);
    }

    @ReactMethod
    public void hideCommonLoading() {
        YsmpUi.hideLoading();
    }


    @ReactMethod
    public void showCommonToast(ReadableMap toastOption) {
        YsmpUi.showToast(getReactApplicationContext(), toastOption);
    }

    @ReactMethod
    public void showCommonDialog(ReadableMap oDialogInfo, Callback callback) {
        // showCommonDialog and showCheckboxDialog both call YsmpUi.showAlert, so any checkbox
        // handling depends on the map passed in.
        YsmpUi.showAlert(getCurrentActivity(), oDialogInfo, callback);
    }

    @ReactMethod
    public void showCheckboxDialog(ReadableMap oParams, Callback callback) {
        YsmpUi.showAlert(getCurrentActivity(), oParams, callback);
    }

    @ReactMethod
    public void showCityModal(ReadableMap oParams, Callback callback) {
        // getReactApplicationContext().getCurrentActivity() yields the same activity as the
        // module's own getCurrentActivity() used by the neighbouring methods.
        YsmpUi.showCityPicker(getReactApplicationContext().getCurrentActivity(), oParams, callback);
    }

    @ReactMethod
    public void showDatePicker(ReadableMap datePickerParams, Callback callback) {
        YsmpUi.showDatePicker(getReactApplicationContext().getCurrentActivity(), datePickerParams, callback);
    }

    @ReactMethod
    public void showTimePicker(ReadableMap timePickerParams, Callback callback) {
        YsmpUi.showTimePicker(getReactApplicationContext().getCurrentActivity(), timePickerParams, callback);
    }

    @ReactMethod
    public void showCommonModal(ReadableMap oDialogInfo, Callback callback) {
        YsmpUi.showActionSheet(getCurrentActivity(), oDialogInfo, callback);
    }

    @ReactMethod
    public void showInputDialog(ReadableMap oParams, Callback callback) {
        YsmpUi.showInputDialog(getCurrentActivity(), oParams, callback);
    }

    @ReactMethod
    public void checkPhoneNFCState(Callback callback) {
        // Without a current activity the method returns without invoking the callback.
        if (getCurrentActivity() == null) {
            return;
        }
        PackageManager pm = getCurrentActivity().getPackageManager();
        // Hardware support for NFC and for host card emulation are read separately from the
        // package manager. A phone can report NFC without HCE.
        boolean isSupportNfc = pm.hasSystemFeature(PackageManager.FEATURE_NFC);
        boolean isSupportHce = pm.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
        NfcManager manager = (NfcManager) getCurrentActivity().getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = manager.getDefaultAdapter();
        // isEnabled is read only when an adapter exists, so a device without NFC reports false
        // rather than throwing here.
        boolean enabled = adapter != null && adapter.isEnabled();
        boolean isDefaultNfcPayment = false;

        if (adapter != null) {
            // The HCE service is named by its full class name. CardEmulation checks whether that
            // component is the default for the payment category.
            ComponentName cName = new ComponentName(getReactApplicationContext(),
                    "com.videogo.doorlock.nfc.CardService");
            CardEmulation cardEmulation = CardEmulation.getInstance(adapter);
            isDefaultNfcPayment = cardEmulation.isDefaultServiceForCategory(cName, CardEmulation.CATEGORY_PAYMENT);
        }

        // The map sent to JavaScript carries six booleans and a manufacturer string; NfcKeyUtil
        // and RootCheckUtil supply two of the booleans.
        boolean rooted = RootCheckUtil.isDeviceRooted();
        WritableMap map = new WritableNativeMap();
        map.putBoolean("supportNfc", isSupportNfc);
        map.putBoolean("supportHce", isSupportHce);
        map.putBoolean("isNfcEnable", enabled);
        map.putBoolean("isAlgorithmSupport", NfcKeyUtil.isAlgorithmSupport());
        map.putBoolean("isDefaultPaymentApp", isDefaultNfcPayment);
        map.putBoolean("isRoot", rooted);

        // A null Build.MANUFACTURER is reported as the literal "NULL"; otherwise the value is
        // lowercased.
        String manufacturer = "NULL";
        if (Build.MANUFACTURER != null) {
            manufacturer = Build.MANUFACTURER.toLowerCase();
        }
        map.putString("manufacturer", manufacturer);
        callback.invoke(map);
    }

    /*
     * 尝试打开NFC，已打开返回true，不支持NFC或打开失败返回false
     */
    @ReactMethod
    public void enableNfc(Callback callback) {
        // Returns without a callback when no activity is current. Otherwise it answers true when
        // NFC is already on, the reflective result when it tries to switch NFC on, and false when
        // there is no adapter or the attempt throws.
        if (getCurrentActivity() == null) {
            return;
        }
        boolean enable = false;
        try {
            NfcManager manager = (NfcManager) getCurrentActivity().getSystemService(Context.NFC_SERVICE);
            NfcAdapter adapter = manager.getDefaultAdapter();
            if (adapter != null && adapter.isEnabled()) {
                //已打开
                enable = true;
            } else if (adapter != null) {
                // enable() is not part of NfcAdapter's public API, so it is looked up by
                // reflection. Any failure, such as a missing method or a denied call, falls into
                // the catch.
                Method method = NfcAdapter.class.getMethod("enable");
                method.setAccessible(true);
                enable = (Boolean) method.invoke(adapter);
            } else {
                enable = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // When turning NFC on directly fails, the system NFC settings screen is opened and the
            // callback still receives false.
            getCurrentActivity().startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
            enable = false;
        }
        callback.invoke(enable);
    }

    @ReactMethod
    public void toNfcSetting(Callback callback) {
        // Opens the system NFC settings screen from the current activity; the callback argument is
        // not used.
        getCurrentActivity().startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }

    /*
     * 请求将HCE卡服务设置为手机的默认支付应用
     */
    @ReactMethod
    public void setNfcDefaultService() {
        // Asks the system to make this app's HCE service the default payment handler. It returns
        // without effect when no activity is current.
        if (getCurrentActivity() == null) {
            return;
        }
        try {
            Activity activity = getCurrentActivity();
            // CardEmulation's change-default action exists from KITKAT on, so older systems skip
            // the request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ComponentName cName = new ComponentName(activity,
                        "com.videogo.doorlock.nfc.CardService");
                Intent intent = new Intent(CardEmulation.ACTION_CHANGE_DEFAULT);
                intent.putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT);
                intent.putExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, cName);
                // Started for result with request code 0; this module's onActivityResult does not
                // act on it.
                activity.startActivityForResult(intent, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void setNfcProtocolAccepted() {
        // Stores a flag through LocalInfo.setDoorLockNfcTagClicked; nothing is sent back to
        // JavaScript.
        LocalInfo.getInstance().setDoorLockNfcTagClicked();
    }

    @ReactMethod
    public void showThirdplatformDialog(final ReadableMap params, final Callback callback) {
        // Built on the main thread because it creates and shows a dialog. Without an activity
        // nothing is shown and no callback fires.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() == null) {
                    return;
                }
                String mTitle = getRNMapString(params, "title");
                String mContent = getRNMapString(params, "content");
                ReadableArray arr = params.getArray("commonBtns");
                ThirdPlatformDialog mDialog = new ThirdPlatformDialog(getCurrentActivity());
                mDialog.setTitle(mTitle);
                mDialog.setMessage(mContent);

                //设置弹窗事件
                mDialog.setThirdPlatformListener(new ThirdPlatformDialog.ThirdPlatformButtonListener() {
                    @Override
                    public void onCancelClick() {
                        WritableMap map = new WritableNativeMap();
                        // JavaScript tells the buttons apart by "key": "1" for cancel and "2" for
                        // confirm.
                        map.putString("key", "1");
                        callback.invoke(map);
                    }

                    @Override
                    public void onConfirmClick() {
                        WritableMap map = new WritableNativeMap();
                        map.putString("key", "2");
                        callback.invoke(map);
                    }
                });

                mDialog.show();
            }
        });
    }

    public void showFullScreenModel(ReadableMap params, Callback callback) {
        if (getCurrentActivity() == null) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    final String biz = getRNMapString(params, "biz");
                    final String entry = getRNMapString(params, "entry");
                    if (TextUtils.isEmpty(biz) || TextUtils.isEmpty(entry)) return;
                    String closeKey = getRNMapString(params, "closeKey");
                    // setCancelable(false) means back-press and outside taps do not close the
                    // dialog. It ends by other means, such as hideFullScreenModel.
                    Dialog mDialog = new RnFullBizDialog(getCurrentActivity(), params);
                    mDialog.setCancelable(false);
                    // Each dismissal answers the callback with an empty string and drops the
                    // closeKey entry so the map does not keep a closed dialog.
                    mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            callback.invoke("");
                            if (!TextUtils.isEmpty(closeKey)) {
                                mDialogMap.remove(closeKey);
                            }
                        }
                    });
                    mDialog.create();
                    mDialog.show();
                    // The dialog is stored only when a closeKey is given; without one,
                    // hideFullScreenModel cannot reach it.
                    if (!TextUtils.isEmpty(closeKey)) {
                        mDialogMap.put(closeKey, mDialog);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void hideFullScreenModel(ReadableMap params) {
        // A missing or null params map makes the lookup key an empty string.
        String closeKey = "";
        if (params != null && params.hasKey("closeKey")) {
            closeKey = params.getString("closeKey");
        }

        Dialog dialog = mDialogMap.get(closeKey);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The entry is removed even when the dialog was already hidden, so a repeated call with
        // the same key finds nothing.
        mDialogMap.remove(closeKey);
    }

    /**
     * Launches an explicit activity by package and class name. Each params entry becomes one
     * string extra named by "paramsName" that holds the entry's "params" map as JSON. If nothing
     * resolves the intent, a dialog offers to open the app market for the package.
     */
    @ReactMethod
    public void jumpThirdPartyApplications(String PackageName, final String appName, String ClassName, ReadableArray params) {
        final Intent intent = new Intent();
        intent.setComponent(new ComponentName(PackageName, ClassName));
        int length = params.size();
        for (int i = 0; i < length; i++) {
            ReadableMap item = params.getMap(i);
            // Null entries and entries without a nested "params" map are skipped, so only
            // well-formed items add extras.
            if (item == null) {
                continue;
            }
            String paramsName = item.getString("paramsName");
            ReadableMap itemObject = item.getMap("params");
            if (itemObject == null) {
                continue;
            }
            JSONObject json = new JSONObject();
            Iterator<Map.Entry<String, Object>> it = itemObject.getEntryIterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                // A value JSONObject rejects is logged and left out; the other keys still go in.
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
            // For example {paramsName:"extra", params:{a:1}} adds the extra "extra" with the value
            // {"a":1} as a string.
            intent.putExtra(paramsName, json.toString());
        }
        // NEW_TASK starts the target app in its own task rather than on top of this app's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            // Resolution is checked before starting, so a missing app shows the download prompt
            // instead of failing on startActivity.
            boolean bInstall = RNBizUtils.isActivityIntentResolved(currentActivity, intent);
            if (bInstall) {
                currentActivity.startActivity(intent);
                return;
            }
            // Button -2 is the negative (cancel) slot and -1 the positive slot. The positive
            // button passes the target package to RNBizUtils.goToMarket.
            new EZDialog.Builder(currentActivity).setMessage(currentActivity.getString(R.string.dialog_title_not_install_app, appName)).setButton(-2, R.string.cancel, null).setButton(-1, R.string.dialog_button_download_app, Color.parseColor("#648FFC"), 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RNBizUtils.goToMarket(currentActivity, PackageName);
                }
            }, true).setCancelable(true).show();
        }
    }

    @ReactMethod
    public void showGoAppStoreCommentAlert(final Callback callback) {
        // The review prompt appears only on the two ROM types RomUtils checks. Everywhere else,
        // and on any exception while building the dialog, JavaScript gets "1" at once.
        if (RomUtils.isHuaweiRom() || RomUtils.isOppoRom()) {
            try{
                final Activity mActivity = getCurrentActivity();
                EZDialog.Builder mDialogBuilder = new EZDialog.Builder(mActivity)
                        .setTitle("感谢你的评价")
                        .setCancelable(false)
                        .setMessage("为更好的为大家服务，你是否愿意到应用市场进行评价？")
                        .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // "Later" records a HikStat event and answers "1"; the positive
                                // button opens the market through MarketTools, records a different
                                // event and answers "2".
                                HikStat.onEvent(16439);
                                callback.invoke("1");
                            }
                        })
                        .setPositiveButton("去好评", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MarketTools.startMarket(mActivity);
                                dialog.dismiss();
                                HikStat.onEvent(16440);
                                callback.invoke("2");
                            }
                        });
                mDialogBuilder.show();
            } catch (Exception e) {
                e.printStackTrace();
                callback.invoke("1");
            }

        } else {
            callback.invoke("1");
        }
    }

    @ReactMethod
    public void startRecordVoice(final Callback callback) {
        // Uses the shared Wav8k8bitRecorder singleton, so a later stopRecordVoice or
        // playRecordVoice acts on this recording.
        Wav8k8bitRecorder.getInstance().
                startRecord(getCurrentActivity(), new Wav8k8bitRecorder.Callback() {
                    @Override
                    public void onComplete(final File file) {
                        WritableMap map = new WritableNativeMap();
                        // Completion answers with an empty map, and errors with a map holding
                        // "msg". JavaScript tells them apart by whether "msg" is present.
                        callback.invoke(map);

                    }

                    @Override
                    public void onError(String e) {
                        WritableMap map = new WritableNativeMap();
                        map.putString("msg", e);
                        callback.invoke(map);
                    }
                });
    }

    @ReactMethod
    public void stopRecordVoice(final Callback callback) {
        // Stops the shared recorder. On completion the file is uploaded through
        // FileRepository.uploadFile.
        Wav8k8bitRecorder.getInstance()
                .stopRecord(new Wav8k8bitRecorder.Callback() {
                                @Override
                                public void onComplete(File file) {
                                    FileRepository.uploadFile(file).asyncRemote(new AsyncListener<FileInfo, VideoGoNetSDKException>() {
                                        @Override
                                        public void onResult(FileInfo fileInfo, From from) {
                                            WritableMap map = new WritableNativeMap();
                                            // Upload success returns the remote URL under "url";
                                            // upload or recording failure returns the message
                                            // under "msg".
                                            map.putString("url", fileInfo.getFileUrl());
                                            callback.invoke(map);
                                        }

                                        @Override
                                        public void onError(VideoGoNetSDKException e) {
                                            WritableMap map = new WritableNativeMap();
                                            map.putString("msg", e.getMessage());
                                            callback.invoke(map);
                                        }
                                    });
                                }

                                @Override
                                public void onError(String e) {
                                    WritableMap map = new WritableNativeMap();
                                    map.putString("msg", e);
                                    callback.invoke(map);
                                }
                            }
                );
    }

    @ReactMethod
    public void playRecordVoice() {
        // Plays back the recorder's most recent recording through the shared singleton.
        Wav8k8bitRecorder.getInstance().playLast();
    }

    @ReactMethod
    public void stopPlayRecordVoice() {
        Wav8k8bitRecorder.getInstance().stopPlay();
    }

    @ReactMethod
    public void resizeImageByCenterCrop(final String path, final String width, final String height, final int quality, final Callback callback) {
        // A null or empty path answers false before any permission prompt.
        if (TextUtils.isEmpty(path)) {
            callback.invoke(false);
            return;
        }
        final String filePath;
        if (path.startsWith("file://")) {
            filePath = path.replace("file://", "");
        } else {
            filePath = path;
        }

        // From Android Q on, the file is processed without asking for storage permission. Older
        // versions ask first, and each cancel, denial or rationale answers false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            resizeImageFileByCenterCrop(filePath, width, height, quality, callback);
        } else {
            PermissionHelper.requestExternalStorage(getCurrentActivity(), new PermissionHelper.PermissionListener() {
                @Override
                public void permissionGranted(int requestCode) {
                    resizeImageFileByCenterCrop(filePath, width, height, quality, callback);
                }

                @Override
                public void permissionCancel(int requestCode) {
                    callback.invoke(false);
                }

                @Override
                public void permissionDenied(int requestCode) {
                    callback.invoke(false);
                }

                @Override
                public void permissionRationale(int requestCode) {
                    callback.invoke(false);
                }

                @Override
                public void permissionSetting(int requestCode) {
                    // Returning from the settings screen re-checks the permission and proceeds
                    // only if it is now granted.
                    if (PermissionHelper.isExternalStorageGranted(getCurrentActivity())) {
                        resizeImageFileByCenterCrop(filePath, width, height, quality, callback);
                    } else {
                        callback.invoke(false);
                    }
                }
            });
        }
    }

    private void resizeImageFileByCenterCrop(String path, String width, String height, int quality, Callback callback) {
        Bitmap bitmap = null;
        int desiredWidth = 0;
        int desiredHeight = 0;
        bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            callback.invoke(false);
            return;
        }

        ExifInterface exif;
        Matrix matrix = new Matrix();
        try {
            // Only the 90, 180 and 270 degree EXIF orientations change the matrix; other values,
            // such as mirrored ones, leave it as identity.
            exif = new ExifInterface(path);
            //得到图片的旋转方向
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(270f);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90f);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180f);
                    break;
                default:
                    break;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            callback.invoke(false);
            return;
        }
        // Passing the matrix here makes sourceBitmap upright, so the crop below works in display
        // orientation, with width and height swapped for 90 and 270.
        Bitmap sourceBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // width and height arrive as strings from JavaScript and are parsed here into pixel sizes.
        desiredWidth = Integer.parseInt(width);
        desiredHeight = Integer.parseInt(height);
        if (sourceBitmap == null) {
            callback.invoke(false);
            return;
        }

        // 获取原始图像的宽度和高度
        int sourceWidth = sourceBitmap.getWidth();
        int sourceHeight = sourceBitmap.getHeight();

        // 计算裁剪区域的宽度和高度
        int cropWidth, cropHeight, cropX, cropY;
        // The ratios are compared as floats; the side that is relatively too long gets trimmed
        // equally on both ends.
        float sourceRatio = (float) sourceWidth / sourceHeight;
        float desiredRatio = (float) desiredWidth / desiredHeight;

        // Example: a 4000x3000 source (1.333) and a 1000x1000 target (1.0) keep height 3000 and
        // width 3000, with cropX 500. A 3000x4000 source and a 1600x900 target keep width 3000 and
        // height 1687, with cropY 1156.
        if (sourceRatio > desiredRatio) {
            // 如果原始图像更宽，需要裁剪左右两侧
            cropHeight = sourceHeight;
            cropWidth = (int) (cropHeight * desiredRatio);
            cropX = (sourceWidth - cropWidth) / 2;
            cropY = 0;
        } else if (sourceRatio < desiredRatio) {
            // 如果原始图像更高，需要裁剪上下两侧
            cropWidth = sourceWidth;
            cropHeight = (int) (cropWidth / desiredRatio);
            cropX = 0;
            cropY = (sourceHeight - cropHeight) / 2;
        } else {
            cropWidth = sourceWidth;
            cropHeight = sourceHeight;
            cropX = 0;
            cropY = 0;
        }

        // 创建裁剪后的位图
        Bitmap croppedBitmap = Bitmap.createBitmap(sourceBitmap, cropX, cropY, cropWidth, cropHeight);

        // 将裁剪后的位图缩放到目标尺寸
        Bitmap returnedBitmap = Bitmap.createScaledBitmap(croppedBitmap, desiredWidth, desiredHeight, true);

        // The output sits next to the input with the last extension replaced, so /dir/photo.png
        // becomes /dir/photo_ret.jpg. deleteCutdownImage accepts only such suffixes.
        String filePath = path.substring(0, path.lastIndexOf(".")) + "_ret.jpg";
        File resizeFile = new File(filePath);

        FileOutputStream fos = null;
        boolean saved = false;
        try {
            // An earlier result at the same path is deleted first, so a repeated call overwrites
            // it.
            if (resizeFile.exists()) {
                resizeFile.delete();
            }
            resizeFile.createNewFile();
            fos = new FileOutputStream(resizeFile);
            returnedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            saved = true;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // saved becomes true only after compress and flush finish without an exception.
            // JavaScript therefore gets a path only for a written file, and false otherwise.
            callback.invoke(saved ? "file://" + resizeFile.getPath() : false);
        }
    }

    @ReactMethod
    public void resizeImage(final String path, final String width, final String height, final Callback callback) {
        // Same path and permission handling as resizeImageByCenterCrop, but the resize step below
        // keeps no aspect ratio.
        if (TextUtils.isEmpty(path)) {
            callback.invoke(false);
            return;
        }
        final String filePath;
        if (path.startsWith("file://")) {
            filePath = path.replace("file://", "");
        } else {
            filePath = path;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            resizeImageFile(filePath, width, height, callback);
        } else {
            PermissionHelper.requestExternalStorage(getCurrentActivity(), new PermissionHelper.PermissionListener() {
                @Override
                public void permissionGranted(int requestCode) {
                    resizeImageFile(filePath, width, height, callback);
                }

                @Override
                public void permissionCancel(int requestCode) {
                    callback.invoke(false);
                }

                @Override
                public void permissionDenied(int requestCode) {
                    callback.invoke(false);
                }

                @Override
                public void permissionRationale(int requestCode) {
                    callback.invoke(false);
                }

                @Override
                public void permissionSetting(int requestCode) {
                    if (PermissionHelper.isExternalStorageGranted(getCurrentActivity())) {
                        resizeImageFile(filePath, width, height, callback);
                    } else {
                        callback.invoke(false);
                    }
                }
            });
        }
    }

    /**
     * Scales the whole image to exactly width x height, so a 4000x3000 photo asked for at 500x500
     * is squashed, not cropped. Writes JPEG at quality 80 to the "_ret.jpg" sibling path.
     */
    private void resizeImageFile(String path, String width, String height, Callback callback) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // Width and height are parsed before the null check, so bad numbers throw even when the
        // file does not decode.
        int desiredWidth = Integer.parseInt(width);
        int desiredHeight = Integer.parseInt(height);
        if (bitmap != null) {
            String filePath = path.substring(0, path.lastIndexOf(".")) + "_ret.jpg";
            Bitmap returnedBitmap = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, true);
            File resizeFile = new File(filePath);
            if (resizeFile.exists()) {
                resizeFile.delete();
            }
            FileOutputStream fos = null;
            try {
                resizeFile.createNewFile();
                fos = new FileOutputStream(resizeFile);
                returnedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    //关闭资源
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reported from finally once the bitmap has decoded; unlike the center-crop
                // variant there is no saved flag here.
                callback.invoke("file://" + resizeFile.getPath());
            }
        } else {
            callback.invoke(false);
        }
    }

    @ReactMethod
    public void cutdownDeviceFaceImage(final String imgPath, final String width, final String height, final String xRatio, final String yRatio, final Callback callback) {
        if (TextUtils.isEmpty(imgPath)) {
            callback.invoke(false);
            return;
        }
        String path = imgPath;
        if (imgPath.startsWith("file://")) {
            path = imgPath.replace("file://", "");
        }

        Bitmap bmp = BitmapFactory.decodeFile(path);
        Bitmap backgroundBmp = null;
        int desiredWidth = 0;
        int desiredHeight = 0;
        if (bmp != null) {
            desiredWidth = Integer.parseInt(width);
            desiredHeight = Integer.parseInt(height);
            //中心坐标
            int centerX = (int) (Float.parseFloat(xRatio) * bmp.getWidth());
            // The ratios map to pixels, so xRatio 0.5 on an 800-pixel-wide image gives centerX
            // 400.
            int centerY = (int) (Float.parseFloat(yRatio) * bmp.getHeight());
            // When the target is at least as large as the image on both axes, the whole image is
            // centered on a new transparent canvas of the target size instead of being cut.
            if (desiredWidth >= bmp.getWidth() && desiredHeight >= bmp.getHeight()) {
                //放大图片
                try {
                    backgroundBmp = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(backgroundBmp);
                    // Centering offsets: a 300x200 image on a 400x400 canvas is drawn at left 50
                    // and top 100.
                    float left = (desiredWidth - bmp.getWidth()) / 2f;
                    float top = (desiredHeight - bmp.getHeight()) / 2f;
                    canvas.drawBitmap(bmp, left, top, null);
                    canvas.save();
                    canvas.restore();
                } catch (Exception e) {
                    e.getStackTrace();
                    backgroundBmp = null;
                }
            } else {
                //裁剪图片
                int left = centerX - (desiredWidth / 2);
                // The window starts half a target width left of the center, clamps at 0, and
                // shifts to sit against the right edge when it would overflow and the image is
                // wide enough. Example: 800 wide, target 400, centerX 720 gives 520, then
                // overflows past 800, so left becomes 400.
                if (left < 0) {
                    left = 0;
                } else if (centerX + (desiredWidth / 2) > bmp.getWidth()) {
                    int rightAlignedLeft = bmp.getWidth() - desiredWidth;
                    if (rightAlignedLeft >= 0)
                        left = rightAlignedLeft;
                }

                int top = centerY - (desiredHeight / 2);
                if (top < 0) {
                    top = 0;
                } else if (centerY + (desiredHeight / 2) > bmp.getHeight()) {
                    // Same rule vertically; if the target is taller than the image,
                    // bottomAlignedTop is negative and top keeps its earlier value.
                    int bottomAlignedTop = bmp.getHeight() - desiredHeight;
                    if (bottomAlignedTop >= 0)
                        top = bottomAlignedTop;
                }

                // The crop is clipped to the image bounds. For an 800x600 image with target
                // 1000x400 and center 400, left is 0 and the width is cut to 800.
                int widthLength = desiredWidth;
                if (left + widthLength > bmp.getWidth()) {
                    widthLength = bmp.getWidth() - left;
                }

                int heightLength = desiredHeight;
                if (top + heightLength > bmp.getHeight()) {
                    heightLength = bmp.getHeight() - top;
                }

                // The cut piece may be smaller than the target on one axis; it is then centered on
                // the target-size canvas, so 800 wide on a 1000 canvas sits at fLeft 100.
                Bitmap cutBackgroundBmp = Bitmap.createBitmap(bmp, left, top, widthLength, heightLength);
                try {
                    backgroundBmp = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(backgroundBmp);
                    // drawARGB with alpha 0 leaves the canvas fully transparent before the cut
                    // piece is drawn.
                    canvas.drawARGB(0, 255, 255, 255);
                    float fLeft = (desiredWidth - cutBackgroundBmp.getWidth()) / 2f;
                    float fTop = (desiredHeight - cutBackgroundBmp.getHeight()) / 2f;
                    canvas.drawBitmap(cutBackgroundBmp, fLeft, fTop, null);
                    canvas.save();
                    canvas.restore();
                } catch (Exception e) {
                    e.getStackTrace();
                    backgroundBmp = null;
                }
            }

            if (backgroundBmp != null) {
                // Written as JPEG at quality 80; a previous "_cut.jpg" at the same path is deleted
                // first.
                String filePath = path.substring(0, path.lastIndexOf(".")) + "_cut.jpg";
                File backgroundFile = new File(filePath);
                if (backgroundFile.exists()) {
                    backgroundFile.delete();
                }
                FileOutputStream fos = null;
                try {
                    backgroundFile.createNewFile();
                    fos = new FileOutputStream(backgroundFile);
                    backgroundBmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        //关闭资源
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    callback.invoke("file://" + backgroundFile.getPath());
                }
                return;
            }
        }

        // Reached when the file did not decode or the canvas step failed; both cases answer false.
        callback.invoke(false);
    }

    @ReactMethod
    public void cutdownImage(final String imgPath, final Callback callback) {
        if (TextUtils.isEmpty(imgPath)) {
            callback.invoke(false);
            return;
        }
        String path = imgPath;
        if (imgPath.startsWith("file://")) {
            path = imgPath.replace("file://", "");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cutdownImageFile(path, callback);
        } else {
            final String filePath = path;
            PermissionHelper.requestExternalStorage(getCurrentActivity(), new PermissionHelper.PermissionListener() {
                @Override
                public void permissionGranted(int requestCode) {
                    cutdownImageFile(filePath, callback);
                }

                @Override
                public void permissionCancel(int requestCode) {
                    callback.invoke(false);
                }

                @Override
                public void permissionDenied(int requestCode) {
                    callback.invoke(false);
                }

                @Override
                public void permissionRationale(int requestCode) {
                    callback.invoke(false);
                }

                @Override
                public void permissionSetting(int requestCode) {
                    if (PermissionHelper.isExternalStorageGranted(getCurrentActivity())) {
                        cutdownImageFile(filePath, callback);
                    } else {
                        callback.invoke(false);
                    }
                }
            });
        }
    }

    private void cutdownImageFile(String path, Callback callback) {
        Bitmap bmp = BitmapFactory.decodeFile(path);
        Bitmap backgroundBmp = null;
        if (bmp != null) {
            int widthLength;
            int heightLength;
            // Each side is capped at 1000 on its own. A 1920x1080 image gives a 1000x1000 window
            // at left 460, top 40, while an 800x600 image keeps 800x600.
            if (bmp.getHeight() > 1000) {
                heightLength = 1000;
            } else {
                heightLength = bmp.getHeight();
            }

            if (bmp.getWidth() > 1000) {
                widthLength = 1000;
            } else {
                widthLength = bmp.getWidth();
            }

            // Integer division means a 1001-pixel side gives offset 0. Since the crop below
            // happens only for a positive offset, such an image may be scaled uncropped.
            int left = (bmp.getWidth() - widthLength) / 2;
            if (left < 0) {
                left = 0;
            }

            int top = 0;
            top = (bmp.getHeight() - heightLength) / 2;
            if (top < 0) {
                top = 0;
            }

            Bitmap cutBackgroundBmp = null;
            // When both offsets are 0 the original bitmap is passed to the scale step instead of a
            // crop.
            if (left > 0 || top > 0)
                cutBackgroundBmp = Bitmap.createBitmap(bmp, left, top, widthLength, heightLength);
            //修改压缩的分辨率
            String filePath = path.substring(0, path.lastIndexOf(".")) + "_cut.jpg";
            // Output size is fixed at 720x720 whatever the input aspect; an 800x600 source is
            // stretched vertically.
            backgroundBmp = Bitmap.createScaledBitmap(cutBackgroundBmp!=null?cutBackgroundBmp:bmp, 720, 720, true);
            File backgroundFile = new File(filePath);
            if (backgroundFile.exists()) {
                backgroundFile.delete();
            }
            FileOutputStream fos = null;
            boolean saved = false;
            try {
                backgroundFile.createNewFile();
                fos = new FileOutputStream(backgroundFile);
                backgroundBmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                saved = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    //关闭资源
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                callback.invoke(saved ? "file://" + backgroundFile.getPath() : false);
            }
        } else {
            callback.invoke(false);
        }
    }

    @ReactMethod
    public void deleteCutdownImage(final String imgPath, final Callback callback) {
        File file = new File(imgPath);
        // Deletes only regular files whose names end in "_cut.jpg" or "_ret.jpg", the suffixes the
        // image methods here produce. Any other path answers false and stays untouched.
        if (file.exists() && isGeneratedImageFile(file)) {
            file.delete();
            callback.invoke(true);
        } else {
            Loger.d(TAG, "deleteCutdownImage error");
            callback.invoke(false);
        }
    }

    private static boolean isGeneratedImageFile(File file) {
        if (!file.isFile()) {
            return false;
        }
        String name = file.getName();
        return name.endsWith("_cut.jpg") || name.endsWith("_ret.jpg");
    }

    @ReactMethod
    public void detectImage(String imgPath, final Callback callback) {
        final String path = imgPath;
        // HikAsyncTask runs doInBackground off the main thread and then hands its Integer to
        // onPostExecute.
        new HikAsyncTask<Void, Void, Integer>() {

            @Override
            public Integer doInBackground(Void... params) {
                Activity activity = getCurrentActivity();
                if (TextUtils.isEmpty(path)) {
                    // An empty path answers 0 without decoding anything.
                    return 0;
                }
                BitmapFactory.decodeFile(path.startsWith("file://") ? path.substring(7) : path);
                int faceCount = -1;
                // With Config.LOGGING on, the count is forced to 1 and a toast explains the debug
                // behavior; otherwise it stays -1.
                if (Config.LOGGING) {
                    //日志开关打开时不走算法检测，直接返回有人脸
                    ToastUtils.show(activity, "因研究院人脸库授权检测原因，Debug版本无法使用本地人脸检测，请知悉！", Toast.LENGTH_SHORT);
                    faceCount = 1;
                }
                return faceCount;
            }

            @Override
            public void onPostExecute(Integer faceCount) {
                // The callback receives max(faceCount, 0), so -1 reaches JavaScript as 0 and 1
                // stays 1.
                Loger.d(TAG, "faceCount > " + faceCount);
                // 负数按0处理
                callback.invoke(Math.max(faceCount, 0));
            }
        }.execute();
    }

    @ReactMethod
    public void downloadImage() {
        // Runs on the main thread because it captures the current activity's screen.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity activity = getCurrentActivity();
                    // ShakeHelper returns the capture as encoded bytes; a null result shows the
                    // failure toast.
                    byte[] screenCapture = ShakeHelper.getInstance(activity).screenCapture(activity);
                    if(null != screenCapture){
                        Bitmap bitmap = BitmapFactory.decodeByteArray(screenCapture, 0, screenCapture.length);
                        // A random UUID names the saved image, so repeated saves do not collide in
                        // the album.
                        UUID uuid = UUID.randomUUID();
                        String ramdomName = uuid.toString();
                        ImageUtil.saveImageToAlbum(bitmap, ramdomName);
                        ToastUtils.showShort(R.string.rn_save_success);
                    } else {
                        ToastUtils.showShort(R.string.rn_save_failure);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort(R.string.rn_save_failure);
                }
            }
        });
    }

    @ReactMethod
    public void setCookie(String host, String value) {
        // The cookie is set through WebUtil first. A SetCookieEvent with the same host and value
        // is then posted on HermesEventBus for its subscribers.
        WebUtil.setCookie(host, value);
        HermesEventBus.getDefault().post(new SetCookieEvent(host, value));
    }

    @ReactMethod
    public void videoAddImg(ReadableMap jsonData, final Callback callback) {
        // no-op
    }

    @ReactMethod
    public void videoClip(ReadableMap jsonData, final Callback callback) {
        // no-op
    }

    @ReactMethod
    public void imgToVideo(ReadableMap jsonData, final Callback callback) {
        // no-op
    }

    @ReactMethod
    public void videoChangeSpeed(ReadableMap jsonData, final Callback callback) {
        // no-op
    }

    @ReactMethod
    public void videoAddBGM(ReadableMap jsonData, final Callback callback) {
        // no-op
    }

    @ReactMethod
    public void showPasswordAlertViewController(int isCould, String checksum, String ds, int cn, Callback callback) {
        // Logs the four arguments at debug level through Loger and does nothing else.
        Loger.debugLog(TAG,
                "showPasswordAlertViewController isCould " + isCould + ", checksum " + checksum + ", ds " + ds + ", cn " + cn);
    }
}

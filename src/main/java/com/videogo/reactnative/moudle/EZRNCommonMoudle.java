/*
 * Exposes native services to React Native JavaScript: opening native and RN screens, location and
 * permission requests, a small string store, payment and auth hand-offs, logging and event-bus
 * notifications. There is one module object per ReactApplicationContext, kept in a static map.
 * Each object registers itself as an activity-event listener so that onActivityResult can answer a
 * pending callback. Bridge calls arrive off the main thread, so work that starts or finishes
 * activities, changes windows or shows prompts is posted to the main looper or to an activity's UI
 * thread. Several one-shot JS callbacks are parked in fields, some static and shared by all
 * instances, and are cleared after their first answer.
 */
package com.videogo.reactnative.moudle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.videogo.ezvizlog.OblatixLog;
import com.videogo.ezvizlog.LogType;
import com.oblatix.xrouter.XRouter;
import com.oblatix.xrouter.navigator.impl.NavigatorBuilder;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.videogo.common.ActivityStack;
import com.videogo.common.FingerprintUtils;
import com.videogo.data.user.UserRepository;
import com.videogo.eventbus.talvitro.AICutBuySuccessEvent;
import com.videogo.eventbus.talvitro.AiAnalysisTimeBuySuccessEvent;
import com.videogo.eventbus.talvitro.TalvitroServiceStatusChangedEvent;
import com.videogo.eventbus.talvitro.NetdiscCheckCloudContentEvent;
import com.videogo.eventbus.talvitro.NetdiscPaySuccessEvent;
import com.videogo.eventbus.mixedevent.CloseUserInfoFillEvent;
import com.videogo.eventbus.mixedevent.MainTabSwitchEvent;
import com.videogo.eventbus.mixedevent.UserInfoModifyEvent;
import com.videogo.ezhybridnativesdk.EZReactContextManager;
import com.videogo.ezhybridnativesdk.nativemodules.BundleManager;
import com.videogo.ezhybridnativesdk.nativemodules.ParameterDataCache;
import com.videogo.http.core.client.RefreshSessionUtil;
import com.videogo.map.HikLocation;
import com.videogo.map.HikLocationClient;
import com.videogo.map.HikLocationListener;
import com.videogo.map.MapService;
import com.videogo.model.v3.user.Terminal;
import com.videogo.permission.PermissionHelper;
import com.videogo.permission.PermissionWrapper;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.reactnative.Loger;
import com.videogo.reactnative.R;
import com.videogo.reactnative.RNActivityUtils;
import com.videogo.reactnative.activity.AliAuthActivity;
import com.videogo.reactnative.activity.EZReactBizActivity;
import com.videogo.reactnative.activity.EZReactBizPipActivity;
import com.videogo.reactnative.activity.EZReactViewCacheActivity;
import com.videogo.reactnative.activity.PayActivity;
import com.videogo.reactnative.activity.PayMainProcessUtil;
import com.videogo.reactnative.eventbus.RNChangeMallTab;
import com.videogo.reactnative.navigator.RNMessageNavigator;
import com.videogo.reactnative.util.RNBizUtils;
import com.videogo.reactnative.util.RNDataCache;
import com.videogo.restful.RestfulBaseInfo;
import com.videogo.stat.HikStat;
import com.videogo.util.CollectionUtil;
import com.videogo.util.GlobalVariable;
import com.videogo.util.JsonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;
import com.videogo.util.WebUtil;
import com.videogo.widget.oblatix.dialog.EZDialog;
import com.videogo.xrouter.navigator.LocationNavigator;
import com.videogo.xrouter.navigator.MainNavigator;
import com.videogo.xrouter.navigator.WebNavigator;
import com.videogo.ysmp.api.YsmpConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EZRNCommonMoudle extends ReactContextBaseJavaModule implements ActivityEventListener {
    /**
     * Returned by getName, so JavaScript reaches this module under the simple class name.
     */
    private static final String TAG = EZRNCommonMoudle.class.getSimpleName();
    /**
     * Most recently requested instance; getInstance sets it on every call, and destroy clears it
     * only if it still points at the destroyed object.
     */
    private static EZRNCommonMoudle INSTANCE = null;
    /**
     * One module per React context, so a reloaded bridge gets a fresh module. getInstance adds
     * entries and onCatalystInstanceDestroy removes them, both under the class lock, because a
     * HashMap is not safe for concurrent use.
     */
    private static Map<ReactApplicationContext, EZRNCommonMoudle> INSTANCES = new HashMap<>();
    /**
     * Scheme that pay() looks for in its content string. A match is opened directly with an
     * ACTION_VIEW intent instead of a payment screen.
     */
    private static final String ALIPAYS_PROTOCOL = "alipays";

    /**
     * Parked by the openNativeVideoVC variants and answered once by onActivityResult for request
     * code 4007. A later call replaces an unanswered callback.
     */
    private Callback cloudPwdCallback;
    private Callback mCheckVerifyCallback = null;
    /**
     * Static, so pay, callback and the two V2 permission requests share it across all instances.
     * Whichever of them ran last owns the slot, and each answer path clears it.
     */
    private static Callback mCallback;
    /**
     * Static slot filled by getAlipayAuth and answered and cleared by aliPayAuthCallback.
     */
    private static Callback mAlipayAuthCallback;

    /**
     * 0 when no location prompt from getLocation is pending and 1 while one is. It is static, so
     * every instance shares the guard.
     */
    private static int watchCount = 0;

    /**
     * Delivers the result string to the parked callback at most once. The finally block clears the
     * slot even when invoke throws, so a second call without a new getAlipayAuth does nothing.
     */
    public static void aliPayAuthCallback(String result) {
        if (mAlipayAuthCallback != null) {
            try {
                mAlipayAuthCallback.invoke(result);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mAlipayAuthCallback = null;
            }
        }
    }

    /**
     * Returns the module for this context, creating and registering it on first use, and records
     * it as INSTANCE. The lookup, create and put run under the class lock, so two threads asking
     * for the same context cannot build two modules.
     */
    public static EZRNCommonMoudle getInstance(ReactApplicationContext reactContext) {
        synchronized (EZRNCommonMoudle.class) {
            EZRNCommonMoudle ezrnCommonMoudle = INSTANCES.get(reactContext);
            if (ezrnCommonMoudle == null) {
                ezrnCommonMoudle = new EZRNCommonMoudle(reactContext);
                INSTANCES.put(reactContext, ezrnCommonMoudle);
            }
            INSTANCE = ezrnCommonMoudle;
            return ezrnCommonMoudle;
        }
    }

    private Handler mHandler;

    /**
     * Private, so instances come only from getInstance. Registering the listener lets
     * onActivityResult receive results in this context. The main-looper Handler is what posts UI
     * work off the bridge thread.
     */
    private EZRNCommonMoudle(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(this);
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Undoes the constructor and getInstance registration: activity results stop arriving and the
     * map entry is dropped. INSTANCE is cleared only if it is this object, so a newer module for
     * another context stays reachable.
     */
    @Override
    public void onCatalystInstanceDestroy() {
        getReactApplicationContext().removeActivityEventListener(this);
        synchronized (EZRNCommonMoudle.class) {
            INSTANCES.remove(getReactApplicationContext());
            if (INSTANCE == this) {
                INSTANCE = null;
            }
        }
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Delegates to BundleManager with the shared React host, handing the promise over unchanged.
     */
    @ReactMethod
    public void loadBizModule(String bundleId, final Promise promise) {
        BundleManager.loadBizModule(getReactApplicationContext(), com.videogo.ezhybridnativesdk.EZReactContextManager.getReactNativeHost(), bundleId, promise);
    }

    @ReactMethod
    public void loadBundleSuccess(String bundleName, final String saParam) {
        BundleManager.loadBundleSuccess(getReactApplicationContext(), bundleName);
    }

    /**
     * Overload for native callers; passing false always selects EZReactBizActivity rather than the
     * picture-in-picture activity.
     */
    public void startReactNative(final String bundleName, final String module, final ReadableMap param) {
        startReactNative(bundleName, module, param, false);
    }

    /**
     * Opens an RN business screen named by bundleName and entry module, with param passed as
     * extras. isDiscoverDemoVideoLive picks EZReactBizPipActivity instead of EZReactBizActivity.
     */
    @ReactMethod
    public void startReactNative(final String bundleName, final String module, final ReadableMap param, final boolean isDiscoverDemoVideoLive) {
        LogUtil.d("RN", TAG, "startReactNative biz " + bundleName + ", entry " + module + ", param " + param + ", pip " + isDiscoverDemoVideoLive);
        // Posted to the main looper. The launch uses the application context from LocalInfo rather
        // than the current activity, which is why FLAG_ACTIVITY_NEW_TASK is added below.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Context context = LocalInfo.getInstance().getContext();
                Intent intent = new Intent();
                // The "ModuleMy" bundle opens under the biz name "ModuleMySetting"; every other
                // name is passed through unchanged.
                if ("ModuleMy".equals(bundleName)) {
                    intent.putExtra("biz", "ModuleMySetting");
                } else {
                    intent.putExtra("biz", bundleName);
                }
                intent.putExtra("entry", module);
                // && binds tighter than ||, so the last three tests form one group. The five named
                // bundles always take this path, but another name containing "Setting" takes it
                // only when param has a "deviceInfo" key. For example, "CameraSetting" with
                // deviceInfo is split here; without it, it falls to the plain toBundle branch.
                if ("DeviceSetting".equals(bundleName) || "ModuleSetting".equals(bundleName) || "DeviceEnterHouse".equals(bundleName)
                        || "DeviceCateyeDoorlook".equals(bundleName) || "LockRevisionSetting".equals(bundleName)
                        || bundleName != null && bundleName.contains("Setting") && param.hasKey("deviceInfo")) {
                    // 字符串参数放入缓存，其余参数放入 Bundle
                    Map<String, String> stringMap = new HashMap<String, String>();
                    // Values are routed by JS type: strings go to the shared cache and everything
                    // else into the Bundle. The receiving activity must therefore read both its
                    // extras and the cache entry named by DATA_CACHE_KEY.
                    ReadableMapKeySetIterator reableterator = param.keySetIterator();
                    Bundle bundle = new Bundle();
                    try {
                        while (reableterator.hasNextKey()) {
                            String key = reableterator.nextKey();
                            ReadableType type = param.getType(key);
                            switch (type) {
                                case Null:
                                    // A JS null becomes a null String extra, so the key is still
                                    // present on the receiving side.
                                    bundle.putString(key, null);
                                    break;
                                case Boolean:
                                    bundle.putBoolean(key, param.getBoolean(key));
                                    break;
                                case Number:
                                    // JS numbers do not separate int from double, so an integer 5
                                    // arrives as 5.0 and readers must use getDouble.
                                    bundle.putDouble(key, param.getDouble(key));
                                    break;
                                case String:
                                    stringMap.put(key, param.getString(key));
                                    break;
                                case Map:
                                    bundle.putBundle(key, Arguments.toBundle(param.getMap(key)));
                                    break;
                                case Array:
                                    bundle.putSerializable(key, Arguments.toList(param.getArray(key)));
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // The string map is stored even when empty. The returned key travels in the
                    // intent so the receiver can fetch the strings back.
                    String key = ParameterDataCache.getInstance().add(stringMap);
                    intent.putExtras(bundle);
                    intent.putExtra("DATA_CACHE_KEY", key);
                } else {
                    // All other screens receive the whole map as one Bundle, strings included.
                    intent.putExtras(Arguments.toBundle(param));
                }
                intent.setClass(context, isDiscoverDemoVideoLive ? EZReactBizPipActivity.class : EZReactBizActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // For "DeviceStory2", a device whose deviceType starts with "CS-RK3" is
                // redirected: putExtra overwrites the earlier biz value with "DeviceStory3".
                if ("DeviceStory2".equals(bundleName)) {
                    ReadableMap deviceInfo = param.getMap("deviceInfo");
                    if (deviceInfo != null) {
                        String deviceType = deviceInfo.getString("deviceType");
                        if (deviceType != null && deviceType.startsWith("CS-RK3")) {
                            LogUtil.d(TAG, "startReactNative is RK3 " + deviceType);
                            intent.putExtra("biz", "DeviceStory3");
                        }
                    }
                }
                context.startActivity(intent);
            }
        });
    }

    /**
     * Reports the user's locality to JS only through events. kRNUpdateHomeWeatherLocation carries
     * the address fields. kRNUpdateHomeWeatherLocationNoDate is sent when GPS is off or no fix
     * arrives on the already-granted path. kRNUpdateCLAuthorizationStatusDenied is sent when
     * permission is refused. Nothing is sent when there is no current activity.
     */
    @ReactMethod
    public void startGetLocation() {
        final Activity finalActivity = getCurrentActivity();
        if (finalActivity == null) {
            return;
        }

        LocationManager locationManager = (LocationManager) finalActivity.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked. With it switched off, the method stops before any
        // permission work.
        boolean isOpen = PrivacyMethod.isProviderEnabled(locationManager, android.location.LocationManager.GPS_PROVIDER);
        if (!isOpen) {
            Log.d(TAG, "startGetLocation: 未开启定位服务");
            com.videogo.ezhybridnativesdk.EZReactContextManager.sendEvent("kRNUpdateHomeWeatherLocationNoDate", null);
            return;
        }

        MapService.clearUserAddress();
        // An activity hosted inside a parent uses that parent to run the location client and the
        // permission prompt.
        final Activity currentActivity = finalActivity.getParent() != null ? finalActivity.getParent() : finalActivity;
        if (ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "startGetLocation: PERMISSION_GRANTED");
            try {
                // If MapService already holds a location with a non-empty address, it is sent to
                // JS and logged with reportUserLog, and no new request is made. A null or
                // address-less result, or an exception, falls through to a live request.
                HikLocation loc = MapService.getHikLocation();
                if (loc != null && !TextUtils.isEmpty(loc.getAddress())) {
                    WritableMap map = new WritableNativeMap();
                    map.putString("country", loc.getCountry());
                    map.putString("province", loc.getProvince());
                    map.putString("city", loc.getCity());
                    map.putString("district", loc.getDistrict());
                    map.putString("street", loc.getStreet());
                    map.putString("name", loc.getAddress());
                    com.videogo.ezhybridnativesdk.EZReactContextManager.sendEvent("kRNUpdateHomeWeatherLocation", map);
                    Log.d(TAG, "startGetLocation: PERMISSION_GRANTED 第一次有数据");
                    MapService.reportUserLog(loc.getLatitude(), loc.getLongitude(), loc.getUserAddress());
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            HikLocationClient client = new HikLocationClient(currentActivity);
            client.registerLocationListener(new HikLocationListener() {
                @Override
                public void onReceiveLocation(HikLocation loc) {
                    // Return code 0 is the only success; any other code, or a null location, sends
                    // the no-data event.
                    if (loc != null && loc.getReturnCode() == 0) {
                        WritableMap map = new WritableNativeMap();
                        map.putString("country", loc.getCountry());
                        map.putString("province", loc.getProvince());
                        map.putString("city", loc.getCity());
                        map.putString("district", loc.getDistrict());
                        map.putString("street", loc.getStreet());
                        map.putString("name", loc.getAddress());
                        com.videogo.ezhybridnativesdk.EZReactContextManager.sendEvent("kRNUpdateHomeWeatherLocation", map);
                        Log.d(TAG, "startGetLocation: PERMISSION_GRANTED  第二次有数据");
                    } else {
                        Log.d(TAG, "startGetLocation: PERMISSION_GRANTED  未获取到定位信息");
                        com.videogo.ezhybridnativesdk.EZReactContextManager.sendEvent("kRNUpdateHomeWeatherLocationNoDate", null);

                    }
                }

                @Override
                public void onPermissionDenied() {
                    com.videogo.ezhybridnativesdk.EZReactContextManager.sendEvent("kRNUpdateCLAuthorizationStatusDenied", null);
                    Log.d(TAG, "startGetLocation onPermissionDenied: ");
                }
            });
            client.startRequestLocation(currentActivity, true, true, false);
        } else {
            // The prompt must be shown from the UI thread, so it is posted to the activity instead
            // of running on the bridge thread.
            final Activity fCurrentActivity = currentActivity;
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String message = fCurrentActivity.getString(R.string.rn_location_permission_use_weather);
                    PermissionWrapper.INSTANCE.requestAccessFineLocationPermission(fCurrentActivity, message, new PermissionHelper.PermissionListener() {
                        @Override
                        public void permissionGranted(int requestCode) {
                            HikLocationClient client = new HikLocationClient(fCurrentActivity);
                            client.registerLocationListener(new HikLocationListener() {
                                @Override
                                public void onPermissionDenied() {
                                    com.videogo.ezhybridnativesdk.EZReactContextManager.sendEvent("kRNUpdateCLAuthorizationStatusDenied", null);
                                    Log.d(TAG, "startGetLocation: 监听 onPermissionDenied");
                                }

                                @Override
                                public void onReceiveLocation(HikLocation loc) {
                                    if (loc != null && loc.getReturnCode() == 0) {
                                        WritableMap map = new WritableNativeMap();
                                        map.putString("country", loc.getCountry());
                                        map.putString("province", loc.getProvince());
                                        map.putString("city", loc.getCity());
                                        map.putString("district", loc.getDistrict());
                                        map.putString("street", loc.getStreet());
                                        map.putString("name", loc.getAddress());
                                        com.videogo.ezhybridnativesdk.EZReactContextManager.sendEvent("kRNUpdateHomeWeatherLocation", map);
                                        Log.d(TAG, "startGetLocation 监听 permissionGranted: 有数据");
                                    }
                                }
                            });
                            client.startRequestLocation(fCurrentActivity, true, true, false);
                        }

                        @Override
                        public void permissionDenied(int requestCode) {
                            com.videogo.ezhybridnativesdk.EZReactContextManager.sendEvent("kRNUpdateCLAuthorizationStatusDenied", null);
                            Log.d(TAG, "startGetLocation: 回调 onPermissionDenied");
                        }

                        @Override
                        public void permissionCancel(int requestCode) {
                            com.videogo.ezhybridnativesdk.EZReactContextManager.sendEvent("kRNUpdateCLAuthorizationStatusDenied", null);
                            Log.d(TAG, "startGetLocation 回调 permissionCancel: ");
                        }

                        // Settings and rationale outcomes send nothing to JS.
                        @Override
                        public void permissionSetting(int requestCode) {
                        }

                        @Override
                        public void permissionRationale(int requestCode) {
                        }
                    }, true);
                }
            });

        }
    }

    public void getCurrentTabisModuleDiscover(Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity instanceof EZReactBizActivity) {
            String bundleName = ((EZReactBizActivity) activity).getIntent().getStringExtra("biz");
            if (TextUtils.equals("ModuleDiscover", bundleName)) {
                Log.d(TAG, "getCurrentTabisModuleDiscover: 是发现");
                callback.invoke(true);
                return;
            }
        }
        Log.d(TAG, "getCurrentTabisModuleDiscover: 不是发现");
        callback.invoke(false);
    }

    /**
     * Same test as getCurrentTabisModuleDiscover, but for an EZReactViewCacheActivity whose biz
     * extra is "EzMallIndex".
     */
    @ReactMethod
    public void getCurrentTabisModuleMall(Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity instanceof EZReactViewCacheActivity) {
            String bundleName = ((EZReactViewCacheActivity) activity).getIntent().getStringExtra("biz");
            if (TextUtils.equals("EzMallIndex", bundleName)) {
                Log.d(TAG, "getCurrentTabisModuleMall: 是商城");
                callback.invoke(true);
                return;
            }
        }
        Log.d(TAG, "getCurrentTabisModuleMall: 不是商城");
        callback.invoke(false);
    }

    public void getModuleDiscoverHeight(Callback callback) {
        String bundleName = null;
        Activity activity = getCurrentActivity();
        if (activity instanceof EZReactBizActivity) {
            bundleName = ((EZReactBizActivity) activity).getIntent().getStringExtra("biz");
            if (TextUtils.equals("ModuleDiscover", bundleName)) {
            }
        }
    }

    public void getModuleMallHeight(Callback callback) {

    }

    /**
     * Answers a map of common request parameters: session id, client type, version, network type,
     * the hardware feature code and the fixed appId "ys".
     */
    @ReactMethod
    public void getPubParams(Callback callback) {
        WritableMap map = Arguments.createMap();
        map.putString("sessionId", LocalInfo.getInstance().getSessionID());
        map.putString("clientType", RestfulBaseInfo.getInstance().getClientType());
        map.putString("clientVersion", RestfulBaseInfo.getInstance().getClientVersion());
        map.putString("netType", RestfulBaseInfo.getInstance().getNetType());
        map.putString("featureCode", LocalInfo.getInstance().getHardwareCode());
        map.putString("appId", "ys");
        callback.invoke(map);
    }

    /**
     * Values come straight from LocalInfo; "bar" is the navigation bar height.
     */
    @ReactMethod
    public void getScreenSize(Callback callback) {
        WritableMap map = Arguments.createMap();
        map.putInt("width", LocalInfo.getInstance().getScreenWidth());
        map.putInt("height", LocalInfo.getInstance().getScreenHeight());
        map.putInt("bar", LocalInfo.getInstance().getNavigationBarHeight());
        callback.invoke(map);
    }

    /**
     * 获取字符串尺寸
     * @param text
     * @param fontsize
     * @param width
     * @param callback
     */
    public void getStringSize(String text, int fontsize, int width, Callback callback) {
        // getTextBounds gives the tight ink box of the text as one line with the default typeface,
        // not its advance width. setTextSize takes fontsize in pixels.
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(fontsize);
        textPaint.setTypeface(Typeface.DEFAULT);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        WritableNativeMap map = new WritableNativeMap();
        map.putInt("width", bounds.width());
        map.putInt("height", bounds.height());
        callback.invoke(map);
    }

    /**
     * Answers versionName as a string and versionCode as an integer.
     */
    @ReactMethod
    public void getClientVersion(Callback callback) {
        WritableMap map = Arguments.createMap();
        map.putString("versionName", LocalInfo.getInstance().getVersionName());
        map.putInt("versionCode", LocalInfo.getInstance().getVersionCode());
        callback.invoke(map);
    }

    /**
     * The callback is parked before any check, so even the immediate failure answer goes through
     * aliPayAuthCallback and clears it. A null authInfo or no current activity answers
     * {"code":"-1"} at once. Otherwise AliAuthActivity starts with the auth string, and the
     * callback waits until aliPayAuthCallback is called.
     */
    @ReactMethod
    public void getAlipayAuth(final String authInfo, Callback callback) {
        mAlipayAuthCallback = callback;
        Activity currentActivity = getCurrentActivity();
        if (authInfo == null || currentActivity == null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", "-1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            aliPayAuthCallback(jsonObject.toString());
            return;
        }

        Intent intent = new Intent(currentActivity, AliAuthActivity.class);
        intent.putExtra("alipay_auth_ext", authInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        currentActivity.startActivity(intent);
    }

    /**
     * Writes only when RNDataCache has preferences; otherwise the value is dropped without notice.
     */
    @ReactMethod
    public void rnSaveCache(String key, String value) {
        if (RNDataCache.getSharedPreferences() != null) {
            RNDataCache.getSharedPreferences().putString(key, value);
        }
    }

    /**
     * A missing key and missing preferences both answer the empty string, so JS cannot tell them
     * apart.
     */
    @ReactMethod
    public void rnReadCache(String key, Callback callback) {
        String value = RNDataCache.getSharedPreferences() != null ? RNDataCache.getSharedPreferences().getString(key, "") : "";
        callback.invoke(value);
    }

    @ReactMethod
    public void getHardwareCode(Callback callback) {
        callback.invoke(LocalInfo.getInstance().getHardwareCode());
    }

    @ReactMethod
    public void showCOblatixServiceViewController() {
        XRouter.getRouter().create(WebNavigator.class).toCustomerServiceActivity("Androidmessage");
    }

    /**
     * Only records a statistic event; no screen is opened.
     */
    @ReactMethod
    public void showCloudSpaceViewController() {
        HikStat.onEvent(12102);
    }

    /**
     * Resolves {lat, lng} as strings. With permission held, it first tries the location held by
     * LocationNavigator and otherwise makes a live request. Without permission, it shows a prompt
     * and requests the location after a grant. With no current activity it returns without
     * settling the promise.
     */
    @ReactMethod
    public void getLocation(Promise promise) {
        Activity finalActivity = getCurrentActivity();
        if (finalActivity == null) {
            return;
        }
        MapService.clearUserAddress();
        if (ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                Double[] loc = XRouter.getRouter().create(LocationNavigator.class).getLocationService().getLocation();
                // A latitude of exactly 0.00 means no usable stored fix, so a stored [0.0, 0.0]
                // pair leads to a live request.
                if (loc != null && !loc[0].equals(0.00)) {
                    WritableMap map = Arguments.createMap();
                    map.putString("lat", String.valueOf(loc[0]));
                    map.putString("lng", String.valueOf(loc[1]));
                    promise.resolve(map);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            HikLocationClient client = new HikLocationClient(finalActivity);
            client.registerLocationListener(new HikLocationListener() {
                @Override
                public void onReceiveLocation(HikLocation loc) {
                    if (loc != null && loc.getReturnCode() == 0) {
                        WritableMap map = Arguments.createMap();
                        map.putString("lat", String.valueOf(loc.getLatitude()));
                        map.putString("lng", String.valueOf(loc.getLongitude()));
                        promise.resolve(map);
                    } else {
                        promise.reject("-1", "没有获取到地理位置");
                    }
                }

                @Override
                public void onPermissionDenied() {
                    promise.reject("-1", "没有获取到地理位置");
                }
            });
            client.startRequestLocation(finalActivity, true, true, false);
        } else {
            // The counter keeps a second prompt from stacking while one is pending. A call made
            // meanwhile shows no prompt and does not settle its promise.
            Loger.d("getLocation", "watchCount = " + watchCount);
            if (watchCount == 0) {
                final Activity fCurrentActivity = finalActivity;
                finalActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String message = fCurrentActivity.getString(R.string.rn_permission_use_watch_location);
                        PermissionWrapper.INSTANCE.requestAccessFineLocationPermission(fCurrentActivity, message, new PermissionHelper.PermissionListener() {
                            @Override
                            public void permissionGranted(int requestCode) {
                                // Reset before the request so a later call can prompt again.
                                watchCount = 0;
                                HikLocationClient client = new HikLocationClient(fCurrentActivity);
                                client.registerLocationListener(new HikLocationListener() {
                                    @Override
                                    public void onPermissionDenied() {
                                        promise.reject("-1", "没有获取到地理位置");
                                    }

                                    @Override
                                    public void onReceiveLocation(HikLocation loc) {
                                        if (loc != null && loc.getReturnCode() == 0) {
                                            WritableMap map = Arguments.createMap();
                                            map.putString("lat", String.valueOf(loc.getLatitude()));
                                            map.putString("lng", String.valueOf(loc.getLongitude()));
                                            promise.resolve(map);
                                        } else {
                                            promise.reject("-1", "没有获取到地理位置");
                                        }
                                    }
                                });
                                client.startRequestLocation(fCurrentActivity, true, true, false);
                            }

                            // Unlike startGetLocation, every non-grant outcome here rejects the
                            // promise, so JS always hears back once the prompt closes.
                            @Override
                            public void permissionDenied(int requestCode) {
                                watchCount = 0;
                                promise.reject("-1", "没有获取到地理位置");
                            }

                            @Override
                            public void permissionCancel(int requestCode) {
                                watchCount = 0;
                                promise.reject("-1", "没有获取到地理位置");
                            }

                            @Override
                            public void permissionSetting(int requestCode) {
                                watchCount = 0;
                                promise.reject("-1", "没有获取到地理位置");
                            }

                            @Override
                            public void permissionRationale(int requestCode) {
                                watchCount = 0;
                                promise.reject("-1", "没有获取到地理位置");
                            }
                        });
                    }
                });
                // Set only after the request has been posted to the UI thread. Every outcome
                // resets it to 0.
                watchCount = 1;
            }
        }
    }

    /**
     * Answers 3 when fine-location permission is held and 5 otherwise. Coarse location is not
     * checked, and the application context is used, so no activity is needed.
     */
    @ReactMethod
    public void getLocationPermissionDetailStatus(Callback callback) {
        if (ContextCompat.checkSelfPermission(LocalInfo.getInstance().getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            //精确定位权限开启
            callback.invoke(3);
        } else {
            //精确定位权限关闭
            callback.invoke(5);
        }
    }

    /**
     * Like getLocation, but without permission it first tries the stored location, then shows a
     * custom explanation dialog before requesting. dailog_permission_des is the explanation text;
     * dailog_permission_jump is the body of the go-to-settings dialog.
     */
    @ReactMethod
    public void getLocationWithAlert(String dailog_permission_des, String dailog_permission_jump, Promise promise) {
        Activity finalActivity = getCurrentActivity();
        if (finalActivity == null) {
            return;
        }
        MapService.clearUserAddress();
        if (ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            //精确定位权限开启
            try {
               Double[] loc = XRouter.getRouter().create(LocationNavigator.class).getLocationService().getLocation();
                if (loc != null && !loc[0].equals(0.00)) {
                    WritableMap map = Arguments.createMap();
                    map.putString("lat", String.valueOf(loc[0]));
                    map.putString("lng", String.valueOf(loc[1]));
                    promise.resolve(map);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            HikLocationClient client = new HikLocationClient(finalActivity);
            client.registerLocationListener(new HikLocationListener() {
                @Override
                public void onReceiveLocation(HikLocation loc) {
                    if (loc != null && loc.getReturnCode() == 0) {
                        WritableMap map = Arguments.createMap();
                        map.putString("lat", String.valueOf(loc.getLatitude()));
                        map.putString("lng", String.valueOf(loc.getLongitude()));
                        promise.resolve(map);
                    } else {
                        promise.reject("-1", "没有获取到地理位置");
                    }
                }

                @Override
                public void onPermissionDenied() {
                    promise.reject("-1", "没有获取到地理位置");
                }
            });
            client.startRequestLocation(finalActivity, true, true, false);
        } else {
            //精确定位权限关闭，先尝试使用已有的位置
            try {
                Double[] loc = XRouter.getRouter().create(LocationNavigator.class).getLocationService().getLocation();
                if (loc != null && !loc[0].equals(0.00)) {
                    WritableMap map = Arguments.createMap();
                    map.putString("lat", String.valueOf(loc[0]));
                    map.putString("lng", String.valueOf(loc[1]));
                    promise.resolve(map);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Read once before the dialog is built. It counts how many times the user has agreed
            // in this dialog and is incremented on each agreement.
            Integer discoverLocationCount = GlobalVariable.DISCOVERY_LOCATION_COUNT.get();
            new EZDialog.Builder(finalActivity).setTitle("“演示应用”需要使用设备定位权限").setMessage(dailog_permission_des)
                    .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // On the first agreement (count 0), a go-to-settings dialog is shown
                            // as well, and the live request below still starts. That dialog's
                            // refuse button rejects the promise.
                            if (discoverLocationCount == 0) {
                                new EZDialog.Builder(finalActivity).setTitle("定位权限未开启").setMessage(dailog_permission_jump)
                                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent localIntent = new Intent();
                                                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                // API 9 and above open the system
                                                // application-details screen for this package. The
                                                // else branch applies only below that and names the
                                                // old settings component directly.
                                                int apiVersion = Build.VERSION.SDK_INT;
                                                if (apiVersion >= 9) {
                                                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                                    localIntent.setData(Uri.fromParts("package", finalActivity.getPackageName(), null));
                                                } else if (apiVersion <= 8) {
                                                    localIntent.setAction(Intent.ACTION_VIEW);
                                                    localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                                                    localIntent.putExtra("com.android.settings.ApplicationPkgName", finalActivity.getPackageName());
                                                }
                                                finalActivity.startActivity(localIntent);
                                            }
                                        }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        promise.reject("-1", "取消");
                                    }
                                }).setCancelable(false).show();
                            }
                            // Incremented on every agreement, so the first-time settings dialog
                            // appears only while the stored count is 0.
                            GlobalVariable.DISCOVERY_LOCATION_COUNT.set(discoverLocationCount + 1);
                            HikLocationClient client = new HikLocationClient(finalActivity);
                            client.registerLocationListener(new HikLocationListener() {
                                @Override
                                public void onReceiveLocation(HikLocation loc) {
                                    if (loc != null && loc.getReturnCode() == 0) {
                                        WritableMap map = Arguments.createMap();
                                        map.putString("lat", String.valueOf(loc.getLatitude()));
                                        map.putString("lng", String.valueOf(loc.getLongitude()));
                                        promise.resolve(map);
                                    } else {
                                        // A failed fix rejects the promise and also offers the
                                        // settings dialog. That dialog's cancel button only closes
                                        // it, because the promise is already settled.
                                        promise.reject("-1", "没有获取到地理位置");
                                        new EZDialog.Builder(finalActivity).setTitle("定位权限未开启").setMessage(dailog_permission_jump)
                                                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        Intent localIntent = new Intent();
                                                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        int apiVersion = Build.VERSION.SDK_INT;
                                                        if (apiVersion >= 9) {
                                                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                                            localIntent.setData(Uri.fromParts("package", finalActivity.getPackageName(), null));
                                                        } else if (apiVersion <= 8) {
                                                            localIntent.setAction(Intent.ACTION_VIEW);
                                                            localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                                                            localIntent.putExtra("com.android.settings.ApplicationPkgName", finalActivity.getPackageName());
                                                        }
                                                        finalActivity.startActivity(localIntent);
                                                    }
                                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).setCancelable(false).show();
                                    }
                                }

                                @Override
                                public void onPermissionDenied() {
                                    promise.reject("-1", "没有获取到地理位置");
                                    new EZDialog.Builder(finalActivity).setTitle("定位权限未开启").setMessage(dailog_permission_jump)
                                            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    Intent localIntent = new Intent();
                                                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    int apiVersion = Build.VERSION.SDK_INT;
                                                    if (apiVersion >= 9) {
                                                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                                        localIntent.setData(Uri.fromParts("package", finalActivity.getPackageName(), null));
                                                    } else if (apiVersion <= 8) {
                                                        localIntent.setAction(Intent.ACTION_VIEW);
                                                        localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                                                        localIntent.putExtra("com.android.settings.ApplicationPkgName", finalActivity.getPackageName());
                                                    }
                                                    finalActivity.startActivity(localIntent);
                                                }
                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setCancelable(false).show();
                                }
                            });
                            client.startRequestLocation(finalActivity, true, true, false);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    promise.reject("-1", "取消");
                }
            }).setCancelable(false).show();
        }
    }

    /**
     * Resolves 1 when WRITE_EXTERNAL_STORAGE is already held. Otherwise an explanation dialog is
     * shown; agreeing requests the permission and resolves 1 on grant or -1 on denial. Refusing
     * the dialog, and the cancel, settings and rationale outcomes, leave the promise unsettled.
     */
    @ReactMethod
    public void getStorageWithAlert(String dailog_permission_des, String dailog_permission_jump, Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            promise.resolve(1);
            return;
        }
        new EZDialog.Builder(activity).setTitle("“演示应用”需要使用设备存储权限").setMessage(dailog_permission_des)
                .setPositiveButton(R.string.permission_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PermissionHelper.requestExternalStorage(getCurrentActivity(), new PermissionHelper.PermissionListener() {
                            @Override
                            public void permissionGranted(int requestCode) {
                                Log.d(TAG, "permissionGranted: ");
                                promise.resolve(1);
                            }

                            @Override
                            public void permissionDenied(int requestCode) {
                                Log.d(TAG, "permissionDenied: ");
                                promise.resolve(-1);
                            }

                            @Override
                            public void permissionCancel(int requestCode) {
                                Log.d(TAG, "permissionCancel: ");
                            }

                            @Override
                            public void permissionSetting(int requestCode) {
                                Log.d(TAG, "permissionSetting: ");
                            }

                            @Override
                            public void permissionRationale(int requestCode) {
                                Log.d(TAG, "permissionRationale: ");
                            }
                        });
                    }
                }).setNegativeButton(R.string.permission_refuse, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    /**
     * Answered as the string "1" or "0", not as a boolean.
     */
    @ReactMethod
    public void getIntegralEntrySwitch(final Callback callback) {
        WritableMap map = Arguments.createMap();
        map.putString("integralEntrySwitch", LocalInfo.getInstance().isIntegralEntryEnable() ? "1" : "0");
        callback.invoke(map);
    }

    /**
     * Copies the address map from LocationNavigator into strings. province, city and district
     * become "" when missing. The other keys go through String.valueOf, so a missing "street" is
     * sent as the text "null". An empty map or any exception rejects the promise.
     */
    @ReactMethod
    public void getLocalAddress(final Promise promise) {
        try {
            HashMap<String, Object> map = (HashMap<String, Object>) XRouter.getRouter().create(LocationNavigator.class).getLocationService().getAddressDetail();
            if (CollectionUtil.isNotEmpty(map)) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("lat", String.valueOf(map.get("lat")));
                writableMap.putString("lng", String.valueOf(map.get("lng")));
                writableMap.putString("name", String.valueOf(map.get("name")));
                writableMap.putString("street", String.valueOf(map.get("street")));
                writableMap.putString("subStreet", String.valueOf(map.get("subStreet")));
                writableMap.putString("province", map.get("province") != null ? String.valueOf(map.get("province")) : "");
                writableMap.putString("city", map.get("city") != null ? String.valueOf(map.get("city")) : "");
                writableMap.putString("district", map.get("district") != null ? String.valueOf(map.get("district")) : "");
                writableMap.putString("country", String.valueOf(map.get("country")));
                promise.resolve(writableMap);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        promise.reject("-1", "没有获取到地理位置");
        Loger.debugLog(TAG, "没有获取到地理位置 ，添加设备后没有上报地理坐标");

    }

    @ReactMethod
    public void insertContact(final String name, final String phone) {
    }


    /**
     * Passes each PermissionHelper outcome to the callback as (outcomeName, requestCode), for
     * example ("permissionDenied", 12) when the request with code 12 is denied.
     */
    @ReactMethod
    public void requestPermissions(ReadableArray permissions, boolean forceClose, int dialogTextResId, ReadableArray requestCodes, final Callback callback) {
        // The bridge hands JS arrays over as ReadableArray; the helper takes plain arrays.
        int[] requestCodeArray = new int[requestCodes.size()];
        for (int i = 0; i < requestCodeArray.length; i++) {
            requestCodeArray[i] = requestCodes.getInt(i);
        }
        // Every element of permissions must be a JS string: toArrayList yields Objects, and
        // toArray(new String[0]) throws ArrayStoreException on anything else.
        PermissionHelper.requestPermissions(getCurrentActivity(), new PermissionHelper.PermissionListener() {
            @Override
            public void permissionGranted(int requestCode) {
                callback.invoke("permissionGranted", requestCode);
            }

            @Override
            public void permissionDenied(int requestCode) {
                callback.invoke("permissionDenied", requestCode);
            }

            @Override
            public void permissionCancel(int requestCode) {
                callback.invoke("permissionCancel", requestCode);
            }

            @Override
            public void permissionSetting(int requestCode) {
                callback.invoke("permissionSetting", requestCode);
            }

            @Override
            public void permissionRationale(int requestCode) {
                callback.invoke("permissionRationale", requestCode);
            }

        }, permissions.toArrayList().toArray(new String[0]), forceClose, dialogTextResId, requestCodeArray);
    }

    /**
     * 申请存储权限
     *
     * @param callback
     */
    @ReactMethod
    public void requestStoragePermission(final Callback callback) {
        // Only grant (true) and denial (false) answer the callback. With no current activity,
        // nothing is requested and the callback is never called. A hosted activity's parent runs
        // the request.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            PermissionHelper.requestExternalStorage(activity.getParent() != null ? activity.getParent() : activity, new PermissionHelper.PermissionListener() {
                @Override
                public void permissionGranted(int requestCode) {
                    Loger.i(TAG, "permissionGranted");
                    if (callback != null) {
                        callback.invoke(true);
                    }
                }

                @Override
                public void permissionDenied(int requestCode) {
                    Loger.i(TAG, "permissionDenied");
                    if (callback != null) {
                        callback.invoke(false);
                    }
                }

                @Override
                public void permissionCancel(int requestCode) {
                    Loger.i(TAG, "permissionCancel");
                }

                @Override
                public void permissionSetting(int requestCode) {
                    Loger.i(TAG, "permissionSetting");
                }

                @Override
                public void permissionRationale(int requestCode) {
                    Loger.i(TAG, "permissionRationale");
                }
            });
        }
    }

    /**
     * 是否有存储权限
     *
     * @param callback
     */
    @ReactMethod
    public void checkStoragePermission(final Callback callback) {
        // Below API 23, storage permission is granted at install time, so true is answered without
        // a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getReactApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                callback.invoke(false);
            } else {
                callback.invoke(true);
            }
        } else {
            callback.invoke(true);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * Only request code 4007 with a result intent is handled. Its cloud_pwd extra, which may be
     * null, goes to the parked cloudPwdCallback, which is then cleared. A null intent leaves the
     * callback parked.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The code is matched as a literal, so the screen that returns cloud_pwd must be started
        // for result with 4007.
        if (requestCode == 4007) {
            if (data != null) {
                String cloudpwd = data.getStringExtra("cloud_pwd");
                if (cloudPwdCallback != null) {
                    cloudPwdCallback.invoke(cloudpwd);
                    cloudPwdCallback = null;
                }
            }
        }
    }
    //region 调起系统浏览器
    @ReactMethod
    public void openH5(String url) {
        // Null or empty URLs are ignored. Until the privacy policy is agreed, pages open in the
        // system browser; after that, in the in-app web view through WebNavigator.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Loger.debugLog(TAG, "openUrl:" + url);
        // For one fixed activity URL prefix, the MD5 hash of the user id is appended. The '&'
        // assumes the URL already has a query string.
        if (url.startsWith("https://engine.lvehaisen.com/index/activity")) {
            url = url + "&userId=" + MD5Util.getMD5String(LocalInfo.getInstance().getUserID());
        }
        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()) {
            try {
                openSystemWeb(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            XRouter.getRouter().create(WebNavigator.class).toWebViewActivity(url);
        }
    }

    public void openH5(String url, ReadableMap options) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Loger.debugLog(TAG, "openUrl:" + url);
        if (url.startsWith("https://engine.lvehaisen.com/index/activity")) {
            url = url + "&userId=" + MD5Util.getMD5String(LocalInfo.getInstance().getUserID());
        }
        if (options.hasKey("isShowNavbar")) {
            options.getInt("isShowNavbar");
        }
        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()) {
            try {
                openSystemWeb(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开 json 中 "url" 指定的页面，未同意隐私政策时用系统浏览器打开
     */
    @ReactMethod
    public void openPage(String json) {
        // optString returns "" for a missing url, which ends the call, and malformed JSON is
        // caught and logged. In-app pages open through WebUtil from the current activity.
        try {
            Activity activity = getCurrentActivity();
            JSONObject jsonObject = new JSONObject(json);
            String url = jsonObject.optString("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()) {
                openSystemWeb(url);
            } else {
                WebUtil.openUrlByCommonWebActivity(activity, url, null, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用系统自带浏览器打开网页
     *
     * @param url
     */
    private void openSystemWeb(String url) {
        // Prefers the top of ActivityStack and falls back to the bridge's current activity.
        // Failures, such as no activity or no app that handles the URL, are caught and logged.
        try {
            Activity topActivity = ActivityStack.getInstance().getCurrentActivity();
            if (topActivity == null) {
                topActivity = getCurrentActivity();
            }
            Intent webIntent = new Intent();
            webIntent.setAction("android.intent.action.VIEW");
            Uri contentUrl = Uri.parse(url);
            webIntent.setData(contentUrl);
            topActivity.startActivity(webIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    /**
     * 关闭栈顶的 tag + 1 个页面，栈内页面不多于 tag + 1 个时不关闭
     *
     * @param tag 需要返回的层数
     */
    @ReactMethod
    public void goBack(int tag) {
        // With tag 1, num is 2. Each of the two passes finishes the activity at index getSize() -
        // i - 1, counting down from the top, but only while the stack holds more than 2
        // activities. With 2 or fewer, nothing closes.
        int num = tag + 1;
        for (int i = 0; i < num; i++) {
            if (ActivityStack.getInstance().getSize() > num) {
                Loger.debugLog(TAG, ActivityStack.getInstance().getActivity(ActivityStack.getInstance().getSize() - i - 1).toString());
                ActivityStack.getInstance().getActivity(ActivityStack.getInstance().getSize() - i - 1).finish();
            }
        }
    }

    //region tabbar

    public void setTabbarHidden(boolean hidden, Callback callback) {
        callback.invoke(true);
    }

    public void setTabbarColor(String btnColor, Callback callback) {
        callback.invoke(true);
    }

    public void setTabbarColorV1(String btnColor, String selectColor, Callback callback) {
        callback.invoke(true);
    }

    //endregion

    //region 快捷方式
    @ReactMethod
    public void hasShortcut(String title, Callback callback) {
        // Answers whatever the shortcut service reports for this title.
        boolean isHasShortCut = XRouter.getRouter().create(MainNavigator.class).getShortcutService().hasShortcut(title);
        callback.invoke(isHasShortCut);
    }

    @ReactMethod
    public void addShortCut(String title, String linkUrl, Callback callback) {
        // After a successful add, the answer is read back with hasShortcut instead of being
        // assumed; a failed add answers false. The icon is always the watchover_logo drawable.
        if (XRouter.getRouter().create(MainNavigator.class).getShortcutService().addShortCut(title, R.drawable.watchover_logo, linkUrl)) {
            callback.invoke(XRouter.getRouter().create(MainNavigator.class).getShortcutService().hasShortcut(title));
        } else {
            callback.invoke(false);
        }
    }
    //endregion

    @ReactMethod
    public void pageDoneSuccessful() {
        // Finishes the current activity, if there is one, without setting a result.
        if (getCurrentActivity() != null) {
            getCurrentActivity().finish();
        }
    }

    //region fetchDeviceInfoList
    /**
     * 获取指定时间范围内修改过的终端的修改时间
     *
     * @param timeType
     * @param callback
     */
    public void fetchDeviceInfoList(int timeType, Callback callback) {
        // Answers a JSON array of the lastModifytime strings of terminals modified after the
        // window start. Without @ReactMethod this method is reachable only from native code.
        try {
            long beginTime = System.currentTimeMillis();
            if (timeType == 0) { //0 ～ 一星期
                // The L suffix makes each product long. For example, 365*24*3600 is 31,536,000 as
                // an int, and times 1000L it becomes 31,536,000,000 ms, which would overflow an
                // int. A timeType other than 0, 1 or 2 keeps beginTime at now, so only timestamps
                // later than now pass.
                beginTime = System.currentTimeMillis() - 7 * 24 * 3600 * 1000L;
            } else if (timeType == 1) { //1 ～ 一个月
                beginTime = System.currentTimeMillis() - 30 * 24 * 3600 * 1000L;
            } else if (timeType == 2) { // 2 ～ 一年
                beginTime = System.currentTimeMillis() - 365 * 24 * 3600 * 1000L;
            }
            List<String> resultList = new ArrayList<>();
            // The full list is loaded before any filtering; an exception here also leaves the
            // callback unanswered.
            List<Terminal> terminals = UserRepository.getTerminals(Integer.MAX_VALUE, 0).remote();
            for (int i = 0; i < terminals.size(); i++) {
                Terminal terminal = terminals.get(i);
                if (terminal != null) {
                    String timeModify = terminal.getLastModifytime();
                    // Each timestamp must match yyyy-MM-dd HH:mm:ss in the default time zone. A
                    // null or malformed value throws, the catch logs it, and the callback is never
                    // invoked.
                    Date createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeModify);
                    if (createTime.getTime() > beginTime) {
                        resultList.add(terminal.getLastModifytime());
                    }
                }
            }
            callback.invoke(JsonUtils.toJson(resultList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region 打开Activity

    @ReactMethod
    public void openCamera(Callback callback) {
        // Chains two prompts: camera permission first, then openPicker asks for storage
        // permission. The callback gets {result: true} only when both are granted; denial at
        // either step answers nothing.
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String text = currentActivity.getString(R.string.request_camera_permission_for_feedback);
                PermissionWrapper.INSTANCE.requestCameraPermission(currentActivity, text, new PermissionHelper.PermissionListener() {
                    @Override
                    public void permissionGranted(int requestCode) {
                        openPicker(callback);
                    }

                    @Override
                    public void permissionDenied(int requestCode) {
                    }

                    @Override
                    public void permissionCancel(int requestCode) {

                    }

                    @Override
                    public void permissionSetting(int requestCode) {

                    }

                    @Override
                    public void permissionRationale(int requestCode) {

                    }
                });
            }
        });

    }

    /**
     * Answers {result: true} once storage permission is granted. The map carries no picked
     * content, and any other outcome leaves the callback unanswered.
     */
    @ReactMethod
    public void openPicker(Callback callback) {
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String text = currentActivity.getString(R.string.request_storage_permission_for_feedback);
                PermissionWrapper.INSTANCE.requestExternalStoragePermission(currentActivity, text, new PermissionHelper.PermissionListener() {
                    @Override
                    public void permissionGranted(int requestCode) {
                        WritableMap map = new WritableNativeMap();
                        map.putBoolean("result", true);
                        callback.invoke(map);
                    }

                    @Override
                    public void permissionDenied(int requestCode) {
                    }

                    @Override
                    public void permissionCancel(int requestCode) {

                    }

                    @Override
                    public void permissionSetting(int requestCode) {

                    }

                    @Override
                    public void permissionRationale(int requestCode) {

                    }
                });
            }
        });

    }

    //endregion

    //跳转
    @ReactMethod
    public void backTabbar(String mallValue) {
        // The mall tab screen opens first, then RNChangeMallTab carries mallValue over the default
        // EventBus.
        WebUtil.openMallTabActivity(getReactApplicationContext(),true);
        EventBus.getDefault().post(new RNChangeMallTab(mallValue));
    }

    @ReactMethod
    public void openShopMallPage() {
        // The main tab screen opens first, then MainTabSwitchEvent("MALL") is posted to select its
        // mall tab.
        XRouter.getRouter().create(MainNavigator.class).toMainTabActivity();
        EventBus.getDefault().post(new MainTabSwitchEvent("MALL"));
    }

    /**
     * Only parks the callback, so that a later result for request code 4007 answers it with the
     * cloud_pwd extra.
     */
    @ReactMethod
    public void openNativeVideoVC(String param, Callback callback) {

        cloudPwdCallback = callback;
    }

    /**
     * Shares cloudPwdCallback with the other two variants, so whichever ran last receives the
     * result.
     */
    @ReactMethod
    public void openNativeVideoVCV2(String param, Callback callback) {

        cloudPwdCallback = callback;
    }

    @ReactMethod
    public void openNativeVideoCarouselVC(String param, String param2, String param3, int param4, boolean param5, boolean param6, boolean param7, Callback callback) {

        cloudPwdCallback = callback;
    }

    @ReactMethod
    public void openMPMessage(ReadableMap option) {

    }

    @ReactMethod
    public void openMiniProgramByResourceId(String resourceId) {

    }

    @ReactMethod
    public void openMiniProgramByResourceInfo(String param, String param2, String param3, String param4, int param5) {

    }

    @ReactMethod
    public void launchToWeixinMiniProgram(String param, String param2, String param3, int param4, Callback callback) {

    }

    @ReactMethod
    public void rnCheckDecrypt(String param, Callback callback) {

    }

    @ReactMethod
    public void setDarkMode(String status) {

    }

    @ReactMethod
    public void getDarkMode(Callback callback) {

    }

    @ReactMethod
    public void notificationFromRNToNative(ReadableMap logInfo) {
    }

    @ReactMethod
    public void fetchUrgentUnreadNum(ReadableMap options, Callback callback) {
    }

    public void setAndroidStatusBarStyle(final String style) {
    }

    /**
     * 是否是公共设备分组
     *
     * @param callback
     */
    @ReactMethod
    public void currentGroupIsCommon(Callback callback) {

    }

    @ReactMethod
    public void deviceSupportsBiometrics(Callback callback) {
    }

    @ReactMethod
    public void authenticate(Callback callback) {

    }

    @ReactMethod
    public void showFingerprintVerifyDialog(Callback callback) {
        // The first error or success is passed by name to the caller's callback, which is answered
        // once. A failed match keeps the dialog open for another try and answers nothing.
        final boolean[] answered = {false};
        // The flag is held in a one-element array because the anonymous subclass can only capture
        // effectively final locals.
        FingerprintUtils.showFingerprintVerifyDialog(new FingerprintUtils.SimpleCallback(getCurrentActivity(), 1) {
            private void answer(String outcome) {
                if (!answered[0]) {
                    answered[0] = true;
                    callback.invoke(outcome);
                }
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                // super runs first so the base class keeps its own handling before JS is answered.
                super.onAuthenticationError(errMsgId, errString);
                answer("onAuthenticationError");
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                answer("onAuthenticationSucceeded");
            }
        });
    }

    @ReactMethod
    public void cancelFingerprintVerify() {
        FingerprintUtils.cancelFingerprintVerify();
    }

    //xlog
    @ReactMethod
    public void xlog(ReadableMap param) {
        // Passes level, type, tag and content as given to the DC logger from YsmpConfig; level is
        // read as an int.
        String tag = param.getString("tag");
        String msg = param.getString("content");
        String eventType = param.getString("type");
        int level = param.getInt("level");
        YsmpConfig.getInstance().getDcLogger().xlog(level, eventType, tag, msg);
    }

    /**
     * Level 1 logs at debug, 2 at warn and 3 at error; any other value, such as 0 or 4, logs at
     * info.
     */
    @ReactMethod
    @Deprecated
    public void xlogAction(int level, String msg) {
        if (level == 1) {
            Loger.d("RN", "RN", msg);
        } else if (level == 2) {
            Loger.w("RN", "RN", msg);
        } else if (level == 3) {
            Loger.e("RN", "RN", msg);
        } else {
            Loger.i("RN", "RN", msg);
        }
    }

    //region dclog 相关

    @ReactMethod
    public void dclogAction(int id) {
        actionDclog(id, 0);
    }

    @ReactMethod
    public void actionDclog(int id, int timeout) {
    }

    @ReactMethod
    public void dclogDeviceAction(int id, String deviceSerial) {
        deviceActionDclog(id, deviceSerial, 0);
    }

    @ReactMethod
    public void deviceActionDclog(int id, String deviceSerial, int timeout) {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @ReactMethod
    public void dclogActionWithKey(int id, String samplePercentage) {
    }

    @ReactMethod
    public void dclogJSON(String logInfo) {
        // Type 0 selects normal rather than instant reporting in jsonDclog.
        jsonDclog(logInfo, 0);
    }

    /**
     * json格式日志上报，type 为 0 时普通上报，否则实时上报
     *
     * @param logInfo
     */
    @ReactMethod
    public void jsonDclog(String logInfo, int type) {
        // Any nonzero type, not only 1, selects LogType.INSTANT. The single string is wrapped in a
        // one-element array.
        OblatixLog.log(new String[]{logInfo}, type == 0 ? LogType.NORMAL : LogType.INSTANT);
    }

    @ReactMethod
    public void dclogSampleJSON(String logInfo) {
    }

    //endregion

    /**
     * 控制是否全屏
     */
    @ReactMethod
    public void setFullScreen(boolean isFullScreen) {
        // The activity is checked again inside the posted task, because it may change or disappear
        // before the main looper runs it. Window flags are changed on the main thread.
        if (null == getCurrentActivity()) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null == getCurrentActivity()) {
                    return;
                }
                Window win = getCurrentActivity().getWindow();
                if (null != win) {
                    if (isFullScreen) {
                        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else {
                        win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }
            }
        });
    }

    /**
     * When not logged in, it returns without invoking the callback. Otherwise the session is
     * refreshed only if a refresh session id exists. sessionId is the current id when
     * refreshSessionAddLock returns 0, and "" when there is no refresh id, the code is nonzero or
     * an exception occurs.
     */
    @ReactMethod
    public void refreshSession(Callback callback) {

        if(!LocalInfo.getInstance().getIsLogin()){
            //直接返回
            return;
        }

        int iRet = -1;

        try {
            if (!TextUtils.isEmpty(LocalInfo.getInstance().getRfSessionID())) {
                iRet = RefreshSessionUtil.refreshSessionAddLock(true);
                if (iRet == 0) {
                    iRet = 0;
                }
            }
        } catch (Exception e) {
            Loger.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        WritableMap map = Arguments.createMap();
        if (iRet == 0) {
            map.putString("sessionId", LocalInfo.getInstance().getSessionID());
        } else {
            map.putString("sessionId", "");
        }
        callback.invoke(map);
    }

    /**
     * type is 2 when Utils.isPad reports a tablet and 1 otherwise. With no activity, an empty map
     * is sent.
     */
    @ReactMethod
    public void getTerminalInfo(Callback callback) {
        WritableMap map = Arguments.createMap();
        Activity activity = getCurrentActivity();
        if (activity != null) {
            map.putString("id", RNBizUtils.getDeviceId(activity));
            map.putInt("type", Utils.isPad(activity) ? 2 : 1);
        }
        callback.invoke(map);
    }

    public void fetchConfigBg(Callback callback) {

    }


    /**
     * Parks the callback in the static mCallback, so a pay or another V2 request started before
     * this prompt closes takes over the slot. Grant answers true and denial false, and then the
     * slot is cleared; other outcomes keep it parked. With no current activity it returns without
     * an answer.
     */
    @ReactMethod
    public void requestExternalStoragePermissionV2(String text, final Callback callback) {
        if (getCurrentActivity() == null) {
            return;
        }
        mCallback = callback;
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PermissionWrapper.INSTANCE.requestExternalStoragePermission(getCurrentActivity(), text, new
                        PermissionHelper.PermissionListener() {
                            @Override
                            public void permissionGranted(int requestCode) {
                                if (mCallback != null) {
                                    mCallback.invoke(true);
                                    mCallback = null;
                                }
                            }

                            @Override
                            public void permissionDenied(int requestCode) {
                                if (mCallback != null) {
                                    mCallback.invoke(false);
                                    mCallback = null;
                                }
                            }

                            @Override
                            public void permissionCancel(int requestCode) {
                            }

                            @Override
                            public void permissionSetting(int requestCode) {
                            }

                            @Override
                            public void permissionRationale(int requestCode) {
                            }
                        });
            }
        });
    }

    /**
     * Same flow as requestExternalStoragePermissionV2, but for the camera permission, and it
     * shares the same static slot.
     */
    @ReactMethod
    public void requestCameraPermissionV2(String text, final Callback callback) {
        if (getCurrentActivity() == null) {
            return;
        }
        mCallback = callback;
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PermissionWrapper.INSTANCE.requestCameraPermission(getCurrentActivity(), text, new PermissionHelper.PermissionListener() {
                    @Override
                    public void permissionGranted(int requestCode) {
                        if (mCallback != null) {
                            mCallback.invoke(true);
                            mCallback = null;
                        }
                    }

                    @Override
                    public void permissionDenied(int requestCode) {
                        if (mCallback != null) {
                            mCallback.invoke(false);
                            mCallback = null;
                        }
                    }

                    @Override
                    public void permissionCancel(int requestCode) {
                    }

                    @Override
                    public void permissionSetting(int requestCode) {
                    }

                    @Override
                    public void permissionRationale(int requestCode) {
                    }
                });
            }
        });
    }

    /**
     * Starts a payment and answers later through the static callback(String). A null param or no
     * current activity answers at once with code 3 and errorcode 0. Otherwise the content string
     * decides the route, as the branches below show.
     */
    @ReactMethod
    public void pay(ReadableMap param, Callback callback) {
        mCallback = callback;
        Activity activity = getCurrentActivity();
        if (param == null || activity == null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", 3);
                jsonObject.put("msg", "1111");
                jsonObject.put("data", null);
                jsonObject.put("errorcode", 0);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback(jsonObject.toString());
            return;
        }
        String type = param.getString("type");
        String content = param.getString("content");
        String ext = null;
        // ext is optional; a read failure is logged and ext stays null.
        try {
            ext = param.getString("ext");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // content is parsed only to test its scheme. A plain payment string yields a different or
        // null scheme, and null never equals the constant, so it takes the else branch.
        if (ALIPAYS_PROTOCOL.equals(Uri.parse(content).getScheme())) {
            //处理协议
            Uri uri = Uri.parse(content);
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The direct route is used only in the main process, for type "alipay" with the
            // matching app installed. Every other case opens PayActivity with content, type and
            // ext as extras.
            if (LocalInfo.getInstance().isMainProcess()) {
                boolean isChannelInstalled;
                if (TextUtils.equals("alipay", type)) {
                    isChannelInstalled = Utils.checkAliPayInstalled(activity);
                    if (isChannelInstalled) {
                        PayMainProcessUtil.toPay(type, content, ext, activity);
                        return;
                    }
                }
            }
            Intent intent = new Intent(activity, PayActivity.class);
            intent.putExtra("com.oblatix.talvitro.EXTRA_PAY_CONTENT", content);
            intent.putExtra("com.oblatix.talvitro.EXTRA_PAY_TYPE", type);
            intent.putExtra("com.oblatix.talvitro.EXTRA_PAY_EXT", ext);
            activity.startActivity(intent);
        }
    }

    /**
     * Turns a JSON result into the map JS expects: code, msg and errorcode use opt* defaults (0 or
     * "") and data is always null. mCallback is cleared even when parsing fails, in which case JS
     * gets no answer. As a public static method it can answer from outside this module.
     */
    public static void callback(String result) {
        if (mCallback != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                WritableMap writableMap = new WritableNativeMap();
                writableMap.putInt("code", jsonObject.optInt("code"));
                writableMap.putString("msg", jsonObject.optString("msg"));
                writableMap.putInt("errorcode", jsonObject.optInt("errorcode"));
                writableMap.putString("data", null);
                mCallback.invoke(writableMap);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mCallback = null;
    }

    /**
     * Routes a {biz, action, data} JSON message to event-bus posts. biz "cloudbuy" is ignored.
     * ServiceSmartAlarm goes to RNMessageNavigator, and ServiceUserLabel is handled next. After
     * those, the action "faceServiceInfo" and the biz values ServiceShareExpand,
     * ServiceVideoRecycle, ServiceAddIndex, ServiceSDCardCloud and ServiceDoubleRecord post
     * nothing.
     */
    @ReactMethod
    public void sendNotification(String json, Callback callback) {
        try {
            Loger.d(TAG, "sendNotification:" + json);
            JSONObject jsonObject = new JSONObject(json);
            String biz = jsonObject.optString("biz");
            String action = jsonObject.optString("action");
            JSONObject data = jsonObject.optJSONObject("data");
            if (!TextUtils.equals(biz, "cloudbuy")) {
                if (TextUtils.equals(biz, "ServiceSmartAlarm")) {
                    RNMessageNavigator.sendServiceSmartAlarmEvent(action, data);
                } else if (TextUtils.equals(biz, "ServiceUserLabel")) {
                    if (TextUtils.equals(action, "skip") || TextUtils.equals(action, "completed")) {
                        EventBus.getDefault().post(new CloseUserInfoFillEvent());
                    } else if (TextUtils.equals(action, "updateBirth")) {
                        // Each update action fills one position of UserInfoModifyEvent from data
                        // and leaves the others null or 0. For example, updateGender with data 2
                        // posts (null, 2, null).
                        EventBus.getDefault().post(new UserInfoModifyEvent(jsonObject.optString("data"), 0, null));
                    } else if (TextUtils.equals(action, "updateGender")) {
                        EventBus.getDefault().post(new UserInfoModifyEvent(null, jsonObject.optInt("data"), null));
                    } else if (TextUtils.equals(action, "updateUsageScenario")) {
                        EventBus.getDefault().post(new UserInfoModifyEvent(null, 0, jsonObject.optString("data")));
                    }
                } else if (!TextUtils.equals(action, "faceServiceInfo") && !TextUtils.equals(biz, "ServiceShareExpand")
                        && !TextUtils.equals(biz, "ServiceVideoRecycle")) {
                    if (TextUtils.equals(biz, "ServiceNetdisc")) {
                        if (TextUtils.equals(action, "paySuccess")) {
                            EventBus.getDefault().post(new NetdiscPaySuccessEvent());
                        } else if (TextUtils.equals(action, "checkCloudContent")) {
                            EventBus.getDefault().post(new NetdiscCheckCloudContentEvent());
                            // checkCloudContent also closes the top RN screen after posting its
                            // event.
                            popNativeNavigation();
                        }
                    } else if (!TextUtils.equals(biz, "ServiceAddIndex") && !TextUtils.equals(biz, "ServiceSDCardCloud")) {
                        if (TextUtils.equals(biz, "ServiceDoubleRecord")) {
                            // 无需处理
                        } else if (TextUtils.equals(biz, "servicebuy")) {
                            if (TextUtils.equals(action, "TalvitroKuaiJianBuySuccess")) {
                                EventBus.getDefault().post(new AICutBuySuccessEvent());
                            } else if (TextUtils.equals(action, "AiAnalysisTimeBuySuccess")) {
                                EventBus.getDefault().post(new AiAnalysisTimeBuySuccessEvent());
                            }
                        } else if (TextUtils.equals(biz, "ServiceAICutSetting")
                                && TextUtils.equals(action, "TalvitroServiceStatusChanged")) {
                            // Needs a data object; its "enabled" int, 0 when the key is absent, is
                            // posted.
                            int enabled = data.optInt("enabled");
                            EventBus.getDefault().post(new TalvitroServiceStatusChangedEvent(enabled));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void popToBatchAddPage() {
        // Only logs the current activity on the main looper; no navigation happens.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Loger.errorLog(TAG, "popToBatchAddPage getCurrentActivity:" + getCurrentActivity());
            }
        });
    }

    /**
     * Each query parameter becomes a string extra on the router navigation, with the green channel
     * set. For a uri ending in ?id=7&mode=full, the builder gets id "7" and mode "full".
     * getQueryParameter returns the first value of a repeated name, and errors are caught and
     * logged.
     */
    @ReactMethod
    public void openRouterPage(String uri) {
        try {
            Uri schemeUri = Uri.parse(uri);
            NavigatorBuilder navigatorBuilder = XRouter.getRouter().build(schemeUri).setGreenChannel(true);
            Set<String> argNames = schemeUri.getQueryParameterNames();
            for (String argName : argNames) {
                String value = schemeUri.getQueryParameter(argName);
                navigatorBuilder.withString(argName, value);
            }
            navigatorBuilder.navigator().startActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the top RN screen for another: the current one is finished and a new
     * EZReactBizActivity starts. Its biz, entry and param get the same string-cache split as
     * startReactNative, applied here to every biz. When the top activity is not an RN screen,
     * startReactNative opens the new one instead, with its own bundle mapping.
     */
    @ReactMethod
    public void replaceReactNativeWithBiz(String biz, String entry, ReadableMap param) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityStack.getInstance().getCurrentActivity();
                if (activity != null && RNActivityUtils.isEZReactActivity(activity)) {
                    try {
                        // overridePendingTransition(0, 0) after finish, and again after
                        // startActivity, suppresses both the closing and the opening animation.
                        activity.finish();
                        activity.overridePendingTransition(0, 0);

                        Intent intent = new Intent();
                        intent.putExtra("biz", biz);
                        intent.putExtra("entry", entry);
                        // 字符串参数放入缓存，其余参数放入 Bundle
                        Map<String, String> stringMap = new HashMap<String, String>();
                        ReadableMapKeySetIterator reableterator = param.keySetIterator();
                        Bundle bundle = new Bundle();
                        try {
                            while (reableterator.hasNextKey()) {
                                String key = reableterator.nextKey();
                                ReadableType type = param.getType(key);
                                switch (type) {
                                    case Null:
                                        bundle.putString(key, null);
                                        break;
                                    case Boolean:
                                        bundle.putBoolean(key, param.getBoolean(key));
                                        break;
                                    case Number:
                                        // Can be int or double.
                                        bundle.putDouble(key, param.getDouble(key));
                                        break;
                                    case String:
                                        stringMap.put(key, param.getString(key));
                                        break;
                                    case Map:
                                        bundle.putBundle(key, Arguments.toBundle(param.getMap(key)));
                                        break;
                                    case Array:
                                        bundle.putSerializable(key, Arguments.toList(param.getArray(key)));
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        String key = ParameterDataCache.getInstance().add(stringMap);

                        intent.putExtras(bundle);
                        intent.putExtra("DATA_CACHE_KEY", key);

                        intent.setClass(LocalInfo.getInstance().getContext(), EZReactBizActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LocalInfo.getInstance().getContext().startActivity(intent);
                        activity.overridePendingTransition(0, 0);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    startReactNative(biz, entry, param);
                }
            }
        });
    }

    /**
     * Returns params to the caller as RESULT_OK extras before closing. If the conversion fails,
     * the catch logs it and the activity stays open.
     */
    private void finish(Activity activity, ReadableMap params) {
        try {
            Intent intent = new Intent();
            intent.putExtras(Arguments.toBundle(params));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the top of ActivityStack and falls back to the bridge's current activity. Either one
     * is closed only if it is an RN screen, so a native top activity with a non-RN current
     * activity leaves everything open.
     */
    @ReactMethod
    public void finishWithParams(ReadableMap params) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity activity = ActivityStack.getInstance().getCurrentActivity();
                    if (RNActivityUtils.isEZReactActivity(activity)) {
                        finish(activity, params);
                    } else {
                        Activity current = getCurrentActivity();
                        if (RNActivityUtils.isEZReactActivity(current)) {
                            finish(current, params);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Finishes the top RN screen, or else the bridge's current activity if that one is RN.
     */
    @ReactMethod
    public void popNativeNavigation() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity activity = ActivityStack.getInstance().getCurrentActivity();
                    if (RNActivityUtils.isEZReactActivity(activity)) {
                        activity.finish();
                        String manufacturer = Build.MANUFACTURER;
                        // The check is a case-insensitive substring match on three manufacturer
                        // names. On those devices, the finished activity is also removed from
                        // ActivityStack 100 ms later.
                        if (manufacturer != null && (manufacturer.toLowerCase().contains("samsung") || manufacturer.toLowerCase().contains("vivo") || manufacturer.toLowerCase().contains("huawei"))) {
                            final Activity currentActivity = activity;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ActivityStack.getInstance().removeActivity(currentActivity);
                                }
                            }, 100);
                        }
                    } else {
                        Activity current = getCurrentActivity();
                        if (RNActivityUtils.isEZReactActivity(current)) {
                            current.finish();
                        }
                    }
                    // The transition override always targets the stack's top activity, even in the
                    // fallback branch. A null there is caught by this inner try.
                    try {
                        activity.overridePendingTransition(0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Serves as the React Native provider registered under the router path, and as a static toolkit
 * for the React Native host. It builds intents for four container activities by copying JSON
 * parameters into extras, and converts JSON objects into Bundles or bridge maps. It also sets up
 * the bridge context manager with its package list, modules and logging, starts the mini-program
 * SDKs and runs a background DNS warm-up. Instance methods delegate to the static ones using the
 * context stored by init, so init must run before them. Before startReactNaive launches its
 * activity, it may bind the process to a cellular network for a short time, and it schedules a
 * restore of the previous binding eight seconds later.
 */
package com.videogo.reactnative;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.AlexanderZaytsev.RNI18n.RNI18nPackage;
import com.BV.LinearGradient.LinearGradientPackage;
import com.airbnb.android.react.lottie.LottiePackage;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.beefe.picker.PickerViewPackage;
import com.bolan9999.SpringScrollViewPackage;
import com.brentvatne.react.ReactVideoPackage;
import com.corbt.keepawake.KCKeepAwakePackage;
import com.dylanvann.fastimage.FastImageViewPackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.github.yamill.orientation.OrientationPackage;
import com.horcrux.svg.SvgPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.ninty.system.setting.SystemSettingPackage;
import com.ocetnik.timer.BackgroundTimerPackage;
import com.reactcommunity.rnlocalize.RNLocalizePackage;
import com.reactlibrary.createthumbnail.CreateThumbnailPackage;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.reactnativecommunity.art.ARTPackage;
import com.reactnativecommunity.cameraroll.CameraRollPackage;
import com.reactnativecommunity.geolocation.GeolocationPackage;
import com.reactnativecommunity.imageeditor.ImageEditorPackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.viewpager.RNCViewPagerPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.rnfs.RNFSPackage;
import com.rt2zz.reactnativecontacts.ReactNativeContacts;
import com.swmansion.reanimated.ReanimatedPackage;
import com.videogo.common.ActivityStack;
import com.videogo.constant.Config;
import com.videogo.ezhybridnativesdk.EZReactActivity;
import com.videogo.ezhybridnativesdk.EZReactContextManager;
import com.videogo.ezhybridnativesdk.events.EZHybridRefreshEvent;
import com.videogo.ezhybridnativesdk.nativemodules.BundleManager;
import com.videogo.ezhybridnativesdk.nativemodules.interfaces.BundlePathInterfaceDef;
import com.videogo.model.v3.configuration.PersonalConfigInfo;
import com.videogo.model.v3.reactnative.YSRNModulePakageInfo;
import com.videogo.reactnative.activity.EZReactADDBizActivity;
import com.videogo.reactnative.activity.EZReactBizActivity;
import com.videogo.reactnative.activity.EZReactViewCacheActivity;
import com.videogo.reactnative.activity.EZTransReactBizActivity;
import com.videogo.reactnative.middleware.YSRNDeviceAccessConfig;
import com.videogo.reactnative.util.RNDataCache;
import com.videogo.reactnative.util.RnDeviceInstructionsUtil;
import com.videogo.reactnative.util.RnLottieCacheUtil;
import com.videogo.reactnative.miniprogram.YsmpInit;
import com.videogo.ysunimp.api.YsUnimpConfig;
import com.videogo.util.ActivityUtil;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.WebUtil;
import com.videogo.xrouter.service.ReactNativeProvider;
import com.zmxv.RNSound.RNSoundPackage;

import fr.greweb.reactnativeviewshot.RNViewShotPackage;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.reactnative.maskedview.RNCMaskedViewPackage;

/**
 * RN 容器 Activity 启动辅助工具
 * <p>
 * 提供两类入口：<br/>
 * <strong>①</strong> {@link #createReactNaiveIntent(Context, JSONObject)} —— 返回 Intent，
 * 业务方可配合 {@code startActivityForResult} 等需要 Intent 的场景使用；<br/>
 * <strong>②</strong> {@link #startReactNaive(Context, JSONObject)} —— 返回 void，
 * 内部直接调用 {@code context.startActivity(intent)} 完成启动，业务方只需一行代码。
 * <p>
 * <b>快速接入（一行代码）：</b>
 * <pre>{@code
 * JSONObject json = new JSONObject();
 * json.put("biz", "ModuleCommon");
 * json.put("entry", "DiscussionDetail");
 * RNActivityUtils.startReactNaive(getActivity(), json);
 * }</pre>
 * <p>
 * 如需自定义 Intent（如添加 FLAG、startActivityForResult），使用 {@link #createReactNaiveIntent}：
 * <pre>{@code
 * Intent intent = RNActivityUtils.createReactNaiveIntent(context, json);
 * intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
 * context.startActivity(intent);
 * }</pre>
 */
@Route(path = "/reactnative/ReactNativeProvider", extras = 9)
public class RNActivityUtils implements ReactNativeProvider {
    /**
     * Set only by init and read by every instance method that launches pages or checks bundles, so
     * those calls see null until init has run.
     */
    public Context context;
    /**
     * Holds the last user id seen. initReactContextManager seeds it, and sendRNSessionEvent
     * compares and updates it to decide whether ModuleDiscover must refresh.
     */
    public static String currentUserId;

    /**
     * 创建并返回RN页面的Intent（目标为 {@code EZReactBizActivity}）。
     *
     * @param context    启动方上下文
     * @param naiveParam 携带的参数（biz、entry、初始状态等）
     * @return 目标 Intent
     */
    public static Intent createReactNaiveIntent(Context context, JSONObject naiveParam) {
        return buildReactIntent(context, naiveParam, EZReactBizActivity.class);
    }

    /** 构建 RN Intent：指定的 Activity 类型 + 参数。 */
    public static Intent buildReactIntent(Context context, JSONObject naiveParam, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        // NEW_TASK is always added, so the intent can be started from a non-Activity context such
        // as the application context stored by init.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null parameter yields an intent with no extras; otherwise every key goes through the
        // Intent overload of createReactNaiveIntent.
        if (null != naiveParam) {
            createReactNaiveIntent(intent, naiveParam);
        }
        return intent;
    }

    /**
     * Returns a new mutable list on each call, so initReactContextManagerParams can append to it.
     * The list order is the order in which the packages reach the context manager.
     */
    public static List<ReactPackage> createDefaultPackages() {
        List<ReactPackage> oblatixPackages = new ArrayList<>();
        oblatixPackages.add(new SvgPackage());
        oblatixPackages.add(new RNI18nPackage());
        oblatixPackages.add(new ReactVideoPackage());

        oblatixPackages.add(new PickerPackage());
        oblatixPackages.add(new PickerViewPackage());
        oblatixPackages.add(new LinearGradientPackage());

        oblatixPackages.add(new SystemSettingPackage());//系统设置
        oblatixPackages.add(new OrientationPackage());
        oblatixPackages.add(new RNFSPackage());
        oblatixPackages.add(new RNSoundPackage());

        oblatixPackages.add(new LottiePackage());
        oblatixPackages.add(new ReanimatedPackage());
        oblatixPackages.add(new ReactNativeContacts());
        oblatixPackages.add(new RNCWebViewPackage());
        oblatixPackages.add(new NetInfoPackage());
        oblatixPackages.add(new RNLocalizePackage());
        oblatixPackages.add(new RNCMaskedViewPackage());
        oblatixPackages.add(new RNViewShotPackage());
        oblatixPackages.add(new BackgroundTimerPackage());
        oblatixPackages.add(new RNDeviceInfo());
        oblatixPackages.add(new SpringScrollViewPackage());
        oblatixPackages.add(new GeolocationPackage());
        oblatixPackages.add(new ARTPackage());
        oblatixPackages.add(new RNCViewPagerPackage());
        oblatixPackages.add(new CameraRollPackage());
        oblatixPackages.add(new ImageEditorPackage());
        oblatixPackages.add(new KCKeepAwakePackage());
        oblatixPackages.add(new CreateThumbnailPackage());
        oblatixPackages.add(new FastImageViewPackage());

        return oblatixPackages;
    }

    @Override
    public void init(Context context) {
        // There is no null check here; a null context makes startRNMallActivity and
        // startReactNaive return without starting anything.
        this.context = context;
    }

    @Override
    public void checkBundleInfo() {
        // The check runs only after the privacy policy has been accepted; until then the call does
        // nothing.
        if (GlobalVariable.PRIVACY_POLICY_AGREE.get()) {
            BundleManager.checkBundleInfo(context);
        }
    }

    @Override
    public void startCheckBundleInfo() {
        if (GlobalVariable.PRIVACY_POLICY_AGREE.get()) {
            BundleManager.startCheckBundleInfo(context);
        }
    }

    @Override
    public void stopCheckBundleInfo() {
        // Stopping is not gated on the privacy flag, so a running check can always be stopped.
        BundleManager.stopCheckBundleInfo();
    }

    @Override
    public Intent getReactNativeIntent(Context context, boolean useAddActivity, String biz, String entry) {
        Intent intent;
        // Unlike buildReactIntent, this adds no FLAG_ACTIVITY_NEW_TASK. biz and entry are written
        // only when non-empty, so a missing value leaves the extra absent rather than empty.
        if (useAddActivity) {
            intent = new Intent(context, EZReactADDBizActivity.class);
        } else {
            intent = new Intent(context, EZReactBizActivity.class);
        }
        if (!TextUtils.isEmpty(biz)) {
            intent.putExtra("biz", biz);
        }
        if (!TextUtils.isEmpty(entry)) {
            intent.putExtra("entry", entry);
        }
        return intent;
    }

    @Override
    public SharedPreferences getRnDataCache() {
        return RNDataCache.getSharedPreferences();
    }

    @Override
    public YSRNModulePakageInfo getRnPackageInfo(String packageKey, String itemKey) {
        // If either key is null or empty, the method returns null without consulting the device
        // access config.
        if (!TextUtils.isEmpty(packageKey) && !TextUtils.isEmpty(itemKey)) {
            return YSRNDeviceAccessConfig.getPakageItem(packageKey, itemKey);
        }
        return null;
    }

    @Override
    public void gotoInstructionsPage(Activity activity, String deviceSerial, ReadableMap map) {
        RnDeviceInstructionsUtil.gotoInstructionsPage(activity, deviceSerial, map);
    }

    @Override
    public void startRNMallActivity(JSONObject naiveParam, boolean clearTop) {
        // Passes the context stored by init, which is usually not an Activity, so this path relies
        // on the NEW_TASK flag that buildReactIntent adds.
        startRNMallActivity(context, naiveParam, clearTop);
    }

    @Override
    public void startReactNaive(JSONObject naiveParam) {
        // Goes through the static overload, so provider callers also get the cellular binding
        // check.
        startReactNaive(context, naiveParam);
    }

    /** 以 {@code EZReactViewCacheActivity} 启动 RN 页面，clearTop 为 true 时附加 FLAG_ACTIVITY_CLEAR_TOP。 */
    public static void startRNMallActivity(Context context, JSONObject naiveParam, boolean clearTop) {
        if (context == null) {
            return;
        }
        Intent intent = buildReactIntent(context, naiveParam, EZReactViewCacheActivity.class);
        if (clearTop) {
            // With CLEAR_TOP, an existing cache activity in the task has the activities above it
            // finished before it receives the intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /** 以 {@code EZTransReactBizActivity} 启动 RN 页面。 */
    public static void startTransReactNaive(Context context, JSONObject naiveParam) {
        if (context == null) {
            return;
        }
        // Unlike startReactNaive, no cellular binding check runs before this launch.
        context.startActivity(buildReactIntent(context, naiveParam, EZTransReactBizActivity.class));
    }

    /**
     * 启动一个 RN 容器 Activity，使用方只需传入 {@link JSONObject} 格式的参数即可。
     * <p>
     * 启动前先按需临时绑定蜂窝网络，再通过 {@link #createReactNaiveIntent(Context, JSONObject)} 构建 Intent
     * （{@code EZReactBizActivity}，{@code Intent.FLAG_ACTIVITY_NEW_TASK}）并启动。
     *
     * @param context     启动方上下文
     * @param naiveParam  透传给 RN 页面的参数（如 {@code biz}、{@code entry}）
     */
    public static void startReactNaive(Context context, JSONObject naiveParam) {
        if (context == null) {
            return;
        }
        // Binding happens before startActivity, so the container's first requests can already use
        // the temporary cellular binding until the scheduled restore runs.
        bindCellularForRnIfNeeded(context);
        context.startActivity(createReactNaiveIntent(context, naiveParam));
    }

    /**
     * Walks each top-level key and picks the putExtra overload that matches the runtime type.
     * Values of any other type, such as JSONObject.NULL, are skipped without error. Parsed JSON
     * text yields only the Boolean, String, Number, JSONObject and JSONArray cases; the array
     * branches match only values put in code.
     */
    public static void createReactNaiveIntent(Intent intent, JSONObject naiveParam) {
        JSONObject levelJsonObject = naiveParam;
        Iterator<String> it = levelJsonObject.keys();
        while (it.hasNext()) {
            String key = it.next();
            Object value = levelJsonObject.opt(key);
            if (value instanceof Boolean) {
                intent.putExtra(key, (boolean) value);
            } else if (value instanceof boolean[]) {
                intent.putExtra(key, (boolean[]) value);
            } else if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof String[]) {
                intent.putExtra(key, (String[]) value);
            } else if (value instanceof Number) {
                // Intent has no Number overload, so this call resolves to putExtra with a
                // Serializable.
                intent.putExtra(key, (Number) value);
            } else if (value instanceof Number[]) {
                // A Number[] also resolves to the Serializable overload, because Java arrays are
                // Serializable.
                intent.putExtra(key, (Number[]) value);
            } else if (value instanceof JSONObject) {
                try {
                    // Builds a separate object by re-parsing the nested text. A parse failure
                    // drops only this key, and the stack trace is printed.
                    JSONObject levelJsonObjectLocal = new JSONObject(value.toString());
                    // JSON Object is not a valid intent extra: flatten it into the intent and also put it as a Bundle.
                    createReactNaiveIntent(intent, levelJsonObjectLocal);
                    // Flattening writes nested keys into the same extras. For
                    // {"id":1,"p":{"id":2}}, whichever id is written last wins, and p is also kept
                    // whole as a Bundle.
                    intent.putExtra(key, toBundle(levelJsonObjectLocal));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (value instanceof JSONArray) {
                // Each readable element becomes a string, so [1,"a",true] arrives as
                // "1","a","true". A nested object becomes its JSON text, and an element whose read
                // throws is left out, which shortens the list.
                ArrayList<String> tLists = new ArrayList<>();
                JSONArray jsonArray = (JSONArray) value;
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object object = null;
                    try {
                        object = jsonArray.get(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (object != null) {
                        if (object instanceof String) {
                            tLists.add((String) object);
                        } else {
                            tLists.add(String.valueOf(object));
                        }
                    }
                }
                // Receivers must read this with getStringArrayListExtra, whatever the original
                // element types were.
                intent.putStringArrayListExtra(key, tLists);
            }
        }
    }

    /**
     * Uses the same traversal as the Intent overload, but nested objects become child Bundles
     * instead of being flattened. Numbers go to the typed put for their boxed class. Android's
     * org.json parses 3 as Integer, 3000000000 as Long and 3.5 as Double, so the receiver must use
     * getInt, getLong or getDouble to match.
     */
    public static Bundle toBundle(JSONObject data) {
        Bundle bundle = new Bundle();
        Iterator<String> it = data.keys();
        while (it.hasNext()) {
            String key = it.next();
            Object value = data.opt(key);
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (boolean) value);
            }
            if (value instanceof boolean[]) {
                bundle.putBooleanArray(key, (boolean[]) value);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof String[]) {
                bundle.putStringArray(key, (String[]) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof int[]) {
                bundle.putIntArray(key, (int[]) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof double[]) {
                bundle.putDoubleArray(key, (double[]) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof long[]) {
                bundle.putLongArray(key, (long[]) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof float[]) {
                bundle.putFloatArray(key, (float[]) value);
            } else if (value instanceof JSONObject) {
                bundle.putBundle(key, toBundle((JSONObject) value));
            } else if (value instanceof JSONArray) {
                // Arrays become string lists by the same rules as in the Intent overload.
                ArrayList<String> tLists = new ArrayList<>();
                JSONArray jsonArray = (JSONArray) value;
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object object = null;
                    try {
                        object = jsonArray.get(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (object != null) {
                        if (object instanceof String) {
                            tLists.add((String) object);
                        } else {
                            tLists.add(String.valueOf(object));
                        }
                    }
                }
                bundle.putStringArrayList(key, tLists);
            }
        }
        return bundle;
    }

    /**
     * Builds a bridge map for JavaScript. Only Boolean, String, Integer, Double, nested objects
     * and arrays are copied, so a key holding a Long such as 3000000000, or JSONObject.NULL, is
     * absent from the result.
     */
    public static WritableMap toWritableMap(JSONObject data) {
        WritableMap writableMap = Arguments.createMap();
        Iterator<String> it = data.keys();
        while (it.hasNext()) {
            String key = it.next();
            Object value = data.opt(key);
            if (value instanceof Boolean) {
                writableMap.putBoolean(key, (Boolean) value);
            } else if (value instanceof String) {
                writableMap.putString(key, (String) value);
            } else if (value instanceof Integer) {
                writableMap.putInt(key, (Integer) value);
            } else if (value instanceof Double) {
                writableMap.putDouble(key, (Double) value);
            } else if (value instanceof JSONObject) {
                writableMap.putMap(key, toWritableMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                // Every element is pushed as a string, so JavaScript receives [1,true] as
                // ["1","true"].
                WritableArray writableArray = new WritableNativeArray();
                JSONArray jsonArray = (JSONArray) value;
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object object = null;
                    try {
                        object = jsonArray.get(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (object != null) {
                        if (object instanceof String) {
                            writableArray.pushString((String) object);
                        } else {
                            writableArray.pushString(String.valueOf(object));
                        }
                    }
                }
                writableMap.putArray(key, writableArray);
            }
        }
        return writableMap;
    }

    public static void initLiveSDK() {
    }

    /**
     * 初始化 reactContextManager（含 RN 日志输出与 bundle 信息）。
     */
    public static void initReactContextManager(Application application) {

        // Logging is configured first so that messages from the manager and bundle setup below
        // already reach the handlers. Each level forwards to the matching Loger method with "RN"
        // as the first argument.
        com.videogo.ezhybridnativesdk.nativemodules.utils.LogUtil.config(true,
                new com.videogo.ezhybridnativesdk.nativemodules.utils.LogUtil.Loger() {
                    @Override
                    public void debug(String tag, String msg) {
                        Loger.d("RN", tag, msg);
                    }

                    @Override
                    public void error(String tag, String msg) {
                        Loger.e("RN", tag, msg);
                    }

                    @Override
                    public void info(String tag, String msg) {
                        Loger.i("RN", tag, msg);
                    }

                    @Override
                    public void warn(String tag, String msg) {
                        Loger.w("RN", tag, msg);
                    }
                });

        // The context manager is initialised before the bundle info is registered with its check
        // path.
        EZReactContextManager.initReactContextManager();
        BundleManager.initBundleInfo(application, "nodeupdate/v8/rn/check", false);
        initDebugTool();
        // Seeds currentUserId with the logged-in user, so the first sendRNSessionEvent refreshes
        // ModuleDiscover only if the user has changed since startup.
        currentUserId = LocalInfo.getInstance().getUserID();
        // The IoT and the uni mini-programs start with the React Native host (the uni loader, service and downloader).
        YsmpInit.initMiniprogramSdk(application, null);
        // The application is set before init, and a new ImplPubParams instance is supplied here,
        // separate from the one passed to initParamsOnly.
        YsUnimpConfig.getInstance().setApplication(application).setPubParams(new ImplPubParams()).init();
    }

    public static void startUni(Context context, ReadableMap param) {
    }

    public static void initDebugTool() {
        // The helper loads only when Config.LOGGING is on. It is found by class name, so it is not
        // a compile-time dependency. getMethod finds only a public no-argument init, and passing
        // the Class object as receiver works only for a static method. Any failure, including a
        // missing class, is printed and swallowed.
        if (Config.LOGGING) {

            try {
                Class<?> debugHelperClazz = Class.forName("com.videogo.devkit.RnDebugToolHelper");
                Method initMethod = debugHelperClazz.getMethod("init");
                initMethod.invoke(debugHelperClazz);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 使用 reactContextmanager 加载组件。
     */
    public static void initReactContextManagerParams(Application application) {

        // Developer mode is read from LocalInfo and combined with Config.MONKEY below.
        boolean debug = LocalInfo.getInstance().getMPDevMode();

        List<ReactPackage> oblatixPackages = RNActivityUtils.createDefaultPackages();
        // OblatixRNPackage is appended after the default list, so it comes last in package order.
        oblatixPackages.add(new OblatixRNPackage());

        // The second argument is true only when neither Config.MONKEY nor developer mode is set.
        // For example, MONKEY false with developer mode true gives false.
        EZReactContextManager.initParamsOnly(application, !Config.MONKEY && !debug,
                new BundlePathInterfaceDef(), oblatixPackages, new ImplPubParams());
        // The four module implementations are installed through static setters after
        // initParamsOnly has run.
        EZReactContextManager.setLogModule(new ImplLogModule());
        EZReactContextManager.setUtilModule(new ImplUtilModule());
        EZReactContextManager.setNotificationModuleInterface(new ImplNotificationModule());
        EZReactContextManager.setUIControllerModule(new ImplUIControllerModule());

        // 配置 RN 下载/解压链路的蜂窝网络路由
        RnLottieCacheUtil.setupCellularNetworkRouting();

        // 异步预热 RN 宿主的 DNS 解析
        prewarmRnHostDnsAsync();
    }

    public static boolean isEZReactActivity(Activity activity) {
        // Returns true for the two container types unless the activity is hosted as a child of the
        // main tab activity. A container with no parent, or with any other parent, counts.
        return (activity instanceof EZReactActivity || activity instanceof EZReactViewCacheActivity) && (
                activity.getParent() == null || activity.getParent() != ActivityUtil.getMainTabActivity()
        );
    }

    public static void sendRNSessionEvent(String sessionId) {
        try {
            WritableMap writableMap = new WritableNativeMap();
            writableMap.putString("sessionId", sessionId);
            // Only a changed user id triggers the ModuleDiscover refresh and updates the stored
            // id. With A stored and B logged in, both events are posted and B is stored; a second
            // call with B posts only ModuleMy.
            if (!Objects.equals(currentUserId, LocalInfo.getInstance().getUserID())) {
                currentUserId = LocalInfo.getInstance().getUserID();
                EventBus.getDefault().post(new EZHybridRefreshEvent("ModuleDiscover", writableMap));
            }
            // ModuleMy is refreshed on every call, using the same map instance that may have gone
            // to ModuleDiscover.
            EventBus.getDefault().post(new EZHybridRefreshEvent("ModuleMy", writableMap));
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        }
    }

    public static void startReactNative(Context context, PersonalConfigInfo personalConfiInfo) {
        // An empty biz means the entry is a web link, so clickUrl opens in the common web activity
        // instead.
        if (TextUtils.isEmpty(personalConfiInfo.getBiz())) {

            WebUtil.openUrlByCommonWebActivity(context, personalConfiInfo.getClickUrl());

        } else {

            // Only String, Integer and Boolean params are copied, and other types are dropped. biz
            // and entry are written first, so a param with the same key replaces them. Unlike
            // buildReactIntent, this adds no FLAG_ACTIVITY_NEW_TASK.
            Intent intent = new Intent();
            intent.putExtra("biz", personalConfiInfo.getBiz());
            intent.putExtra("entry", personalConfiInfo.getEntry());
            for (Map.Entry<String, Object> entry : personalConfiInfo.getParams().entrySet()) {
                if (entry.getValue() instanceof String) {
                    intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
                } else if (entry.getValue() instanceof Integer) {
                    intent.putExtra(entry.getKey(), (int) entry.getValue());
                } else if (entry.getValue() instanceof Boolean) {
                    intent.putExtra(entry.getKey(), (boolean) entry.getValue());
                }
            }
            intent.setClass(context, EZReactBizActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void openAiChat(int sessionType, String parameter) {
    }

    /**
     * 若进程已绑定的网络不具备 INTERNET 能力，临时把进程绑定到具备 INTERNET 能力的蜂窝网络，
     * 并在 8s 后通过 {@link #restoreProcessNetworkBinding} 恢复原绑定。
     */
    public static void bindCellularForRnIfNeeded(Context context) {
        // The whole body is inside a Throwable catch, so a failure here is only logged and never
        // stops the launch in startReactNaive.
        try {
            Context appCtx = context.getApplicationContext();
            ConnectivityManager cm = (ConnectivityManager)
                    appCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return;
            }

            // The decision uses the process binding, not the system default network.
            Network currentBound = cm.getBoundNetworkForProcess();

            // 1. 未绑定网络：跳过
            if (currentBound == null) {
                LogUtil.i("RNActivityUtils",
                        "[CellularNet/RN] no bound network, skip temp bind");
                return;
            }

            // 2. 当前绑定已经含 INTERNET 能力，认为可用
            NetworkCapabilities currentCaps = cm.getNetworkCapabilities(currentBound);
            if (currentCaps != null
                    && currentCaps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                LogUtil.i("RNActivityUtils",
                        "[CellularNet/RN] bound network has INTERNET, skip temp bind");
                return;
            }

            // 3. 查找具备 INTERNET 能力的蜂窝网络
            Network target = null;
            Network[] allNetworks = cm.getAllNetworks();
            if (allNetworks != null) {
                // The first matching network in getAllNetworks order is chosen.
                for (Network network : allNetworks) {
                    NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                    if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        target = network;
                        break;
                    }
                }
            }
            if (target == null) {
                LogUtil.w("RNActivityUtils", "[CellularNet/RN] no cellular network with INTERNET, skip temp bind");
                return;
            }

            // The restore below is scheduled whether or not the bind succeeded.
            boolean ok = cm.bindProcessToNetwork(target);
            LogUtil.i("RNActivityUtils", "[CellularNet/RN] temp bind to cellular=" + target
                    + " ok=" + ok + ", prevBound=" + currentBound);

            // The lambda captures this call's manager and previous network, which is never null
            // here because of step 1. Each call schedules its own restore, so two launches within
            // eight seconds give two restores.
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> restoreProcessNetworkBinding(cm, currentBound), 8000L);
        } catch (Throwable t) {
            LogUtil.w("RNActivityUtils", "[CellularNet/RN] bindCellularForRnIfNeeded error: " + t.getMessage());
        }
    }

    /**
     * Rebinds prev even if other code changed the binding during the delay; the current binding is
     * read only for the log. A null prev would clear the process binding, but
     * bindCellularForRnIfNeeded never passes null.
     */
    public static void restoreProcessNetworkBinding(ConnectivityManager cm, Network prev) {
        try {
            Network cur = cm.getBoundNetworkForProcess();
            cm.bindProcessToNetwork(prev);
            LogUtil.i("RNActivityUtils", "[CellularNet/RN] restore bind -> prevBound=" + prev
                    + " (wasBound=" + cur + ")");
        } catch (Throwable t) {
            LogUtil.w("RNActivityUtils", "[CellularNet/RN] restore bind error: " + t.getMessage());
        }
    }

    public static Activity getCurrentActivity(ReactContext reactContext) {
        // The activity-stack top is returned only when it is an EZReactBizActivity. Otherwise the
        // bridge's current activity is used, or null when reactContext is null.
        Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
        if (currentActivity instanceof EZReactBizActivity) {
            return currentActivity;
        }

        return reactContext != null ? reactContext.getCurrentActivity() : null;
    }

    public static Activity getHostActivity(Context context) {
        Context ctx = context;
        int depth = 0;
        // Stops at the first non-wrapper context. depth grows only for wrappers, and the test
        // allows 31 unwrapping passes (depth 0 to 30) before returning null. An Activity under two
        // ContextThemeWrappers is found on the third pass.
        while (ctx instanceof ContextWrapper && depth++ <= 30) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }

    /**
     * 解析 RN 宿主 host 并触发系统 DNS 解析。
     * <p>
     * 宿主 host 来源于 {@link ImplPubParams#getHost()}。
     */
    public static void prewarmRnHostDns() {
        try {
            // Parse errors have their own catch so they are logged separately and then fall into
            // the empty-host skip below.
            String domain = null;
            try {
                ImplPubParams pubParams = new ImplPubParams();
                String hostUrl = pubParams.getHost();
                if (!TextUtils.isEmpty(hostUrl)) {
                    Uri uri = Uri.parse(hostUrl);
                    // Uri.getHost is null for a value without a scheme. The fallback then strips
                    // any http or https prefix and cuts at the first slash, so "host.name/api"
                    // gives "host.name". A slash at index 0 keeps the whole string.
                    domain = uri.getHost();
                    if (TextUtils.isEmpty(domain)) {
                        String cleaned = hostUrl.replace("https://", "").replace("http://", "");
                        int slash = cleaned.indexOf('/');
                        domain = slash > 0 ? cleaned.substring(0, slash) : cleaned;
                    }
                }
            } catch (Exception e) {
                LogUtil.w("RNActivityUtils", "[CellularNet] prewarmRnHostDns parse host error: " + e.getMessage());
            }
            if (TextUtils.isEmpty(domain)) {
                LogUtil.w("RNActivityUtils", "[CellularNet] prewarmRnHostDns skip, host empty");
                return;
            }
            // getAllByName blocks until the lookup finishes. The addresses are only counted for
            // the log.
            InetAddress[] addrs = InetAddress.getAllByName(domain);
            LogUtil.i("RNActivityUtils", "[CellularNet] prewarmRnHostDns done, host=" + domain
                    + ", count=" + (addrs == null ? 0 : addrs.length));
        } catch (Throwable t) {
            LogUtil.w("RNActivityUtils", "[CellularNet] prewarmRnHostDns error: " + t.getMessage());
        }
    }

    /** 异步版本，在后台线程池中执行，避免阻塞主线程。 */
    public static void prewarmRnHostDnsAsync() {
        // Each call submits a separate task, so repeated calls each run their own lookup, and any
        // error stays inside prewarmRnHostDns's catch.
        ThreadManager.getLongPool().execute(RNActivityUtils::prewarmRnHostDns);
    }

}

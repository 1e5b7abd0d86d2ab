/*
 * Holds one shared, mutable configuration for an embedded React Native runtime and starts that
 * runtime. The host app fills it through chainable setters, at least application, account,
 * navigator and pubParams, then calls init(). init() moves itself to the main thread if needed,
 * checks the required fields, configures logging, builds the React Native host from
 * getRnPackages(), may schedule a one-time token refresh, and finally sets initComplete.
 * User-facing getters prefer their own field and fall back to userInfo when it is empty.
 * setApplication() also tracks the resumed Activity in currentActivity.
 */
package com.videogo.ysmp.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.AlexanderZaytsev.RNI18n.RNI18nPackage;
import com.BV.LinearGradient.LinearGradientPackage;
import com.airbnb.android.react.lottie.LottiePackage;
import com.beefe.picker.PickerViewPackage;
import com.bolan9999.SpringScrollViewPackage;
import com.brentvatne.react.ReactVideoPackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.github.yamill.orientation.OrientationPackage;
import com.horcrux.svg.SvgPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.ninty.system.setting.SystemSettingPackage;
import com.ocetnik.timer.BackgroundTimerPackage;
import com.reactcommunity.rnlocalize.RNLocalizePackage;
import com.reactnativecommunity.art.ARTPackage;
import com.reactnativecommunity.cameraroll.CameraRollPackage;
import com.reactnativecommunity.geolocation.GeolocationPackage;
import com.reactnativecommunity.imageeditor.ImageEditorPackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.viewpager.RNCViewPagerPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.rnfs.RNFSPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.videogo.ezhybridnativesdk.EZReactContextManager;
import com.videogo.ysmp.core.TokenManager;
import com.videogo.ysmp.core.YsmpPackage;
import com.videogo.ysmp.core.YsmpReactNativeHost;
import com.videogo.ysmp.core.control.BleDeviceController;
import com.videogo.ysmp.core.control.DefaultDeviceController;
import com.videogo.ysmp.core.control.DeviceController;
import com.videogo.ysmp.data.http.debug.LogDataManager;
import com.videogo.ysmp.util.InnerScanImpl;
import com.videogo.ysmp.util.LogUtil;
import com.videogo.ysmp.util.ipc.DarkModeHelper;
import com.zmxv.RNSound.RNSoundPackage;

import fr.greweb.reactnativeviewshot.RNViewShotPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Interceptor;

import org.reactnative.maskedview.RNCMaskedViewPackage;

/**
 * Every field is public and can be written directly as well as through the setters, so the
 * defaults below only hold until something overwrites them.
 */
@SuppressWarnings("unused")
public class YsmpConfig {
    /**
     * Created eagerly when the class loads; getInstance() and getApplication() both read through
     * this static reference rather than through this.
     */
    public static YsmpConfig instance = new YsmpConfig();
    public Application application;
    /**
     * Because this default is non-empty, checkRequired(account) in init() passes unless account is
     * set to null directly, and getAccount() falls back to userInfo only when account is null or
     * "".
     */
    public String account = "account_unknown";
    public String userName;
    public String tel;
    public String avatar;
    public String bundleCheckUrl;
    public DcLogger dcLogger = DcLogger.DEFAULT;
    public MpPubParams pubParams;
    public boolean debug;
    public String appType = "ys";
    public NavigatorInterface navigator;
    public ConfigInterface configInterface = ConfigInterface.EMPTY;
    public DeviceInterface deviceInterface;
    public UiExtendConfig uiExtendConfig = UiExtendConfig.DEFAULT;
    /**
     * The default factory ignores any configuration and returns a placeholder video view for the
     * given context; setCustomWidgetInterface replaces the whole factory.
     */
    public CustomWidgetInterface customWidgetInterface = YsmpConfig::defaultVideoView;
    /**
     * The sentinel -1 means the host app never called setBaseAppVersionCode.
     */
    public int baseAppVersionCode = VERSION_CODE_UNDEFINED;
    public String baseAppVersionName = null;
    public TokenInterface tokenInterface;
    public boolean showDebugToast = true;
    public boolean showLog;
    public Loger loger;
    public ScanCodeInterface qrcodeScanner;
    public ReactPackage[] extraReactPackages;
    public ReactPackage[] extendReactPackages;
    public UserInfo userInfo = UserInfo.EMPTY;
    public Interceptor[] networkInterceptors;
    public boolean initComplete = false;
    public Class<? extends ReactContextBaseJavaModule> innerExtendModuleClass;
    public Activity currentActivity;
    public String deviceUuid;
    /**
     * Two controllers by default, the BLE one first; setDeviceController replaces the whole array
     * rather than adding to it.
     */
    public DeviceController[] deviceControllers = new DeviceController[] {
            new BleDeviceController(),
            new DefaultDeviceController(),
    };

    public static final int VERSION_CODE_UNDEFINED = -1;

    /**
     * Target of the method reference used as the default customWidgetInterface.
     */
    @NonNull
    private static VideoViewInterface defaultVideoView(Context context) {
        return new CustomWidgetInterface.PlaceHolderVideoView(context);
    }

    public static YsmpConfig getInstance() {
        return instance;
    }

    /**
     * An empty or null account falls back to userInfo.account(), which starts as UserInfo.EMPTY
     * until setUserInfo is called.
     */
    public String getAccount() {
        return TextUtils.isEmpty(account) ? userInfo.account() : account;
    }

    public String getAppType() {
        return appType;
    }

    public Application getApplication() {
        return instance.application;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBaseAppVersionCode() {
        return baseAppVersionCode;
    }

    public String getBaseAppVersionName() {
        return baseAppVersionName;
    }

    @Deprecated
    public String getBundleCheckUrl() {
        return bundleCheckUrl;
    }

    public ConfigInterface getConfigInterface() {
        return configInterface;
    }

    @Nullable
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public CustomWidgetInterface getCustomWidgetInterface() {
        return customWidgetInterface;
    }

    public DcLogger getDcLogger() {
        return dcLogger;
    }

    public DeviceController[] getDeviceControllers() {
        return deviceControllers;
    }

    public DeviceInterface getDeviceInterface() {
        return deviceInterface;
    }

    /**
     * The hard code is fetched lazily and cached in deviceUuid. If the fetch returns null or "",
     * the cache stays empty and the next call fetches again. A value set through setDeviceUuid is
     * returned without a fetch.
     */
    public String getDeviceUuid() {
        if(TextUtils.isEmpty(deviceUuid)) {
            return deviceUuid = EZReactContextManager.getPubParamsInterface().getHardCode();
        }
        else {
            return deviceUuid;
        }
    }

    public ReactPackage[] getExtendReactPackages() {
        return extendReactPackages;
    }

    public Class<? extends ReactContextBaseJavaModule> getInnerExtendModuleClass() {
        return innerExtendModuleClass;
    }

    public NavigatorInterface getNavigator() {
        return navigator;
    }

    public Interceptor[] getNetworkInterceptors() {
        return networkInterceptors;
    }

    public MpPubParams getPubParams() {
        return pubParams;
    }

    /**
     * When no scanner was set, the built-in InnerScanImpl is stored on first use, so later calls
     * return that same instance until setQrcodeScanner replaces it.
     */
    public ScanCodeInterface getQrcodeScanner() {
        if (qrcodeScanner == null) {
            qrcodeScanner = InnerScanImpl.get();
        }
        return qrcodeScanner;
    }

    /**
     * Builds a new list on every call: YsmpPackage first, then a fixed set of third-party
     * packages, then extraReactPackages appended in the order given. extendReactPackages is not
     * added here.
     */
    public List<ReactPackage> getRnPackages() {
        ArrayList<ReactPackage> rnPackages = new ArrayList<>();
        rnPackages.add(new YsmpPackage());
        rnPackages.add(new SvgPackage());
        rnPackages.add(new RNI18nPackage());
        rnPackages.add(new ReactVideoPackage());
        rnPackages.add(new PickerViewPackage());
        rnPackages.add(new LinearGradientPackage());
        rnPackages.add(new SystemSettingPackage());
        rnPackages.add(new OrientationPackage());
        rnPackages.add(new RNFSPackage());
        rnPackages.add(new RNSoundPackage());
        rnPackages.add(new LottiePackage());
        rnPackages.add(new ReanimatedPackage());
        rnPackages.add(new RNCWebViewPackage());
        rnPackages.add(new NetInfoPackage());
        rnPackages.add(new RNLocalizePackage());
        rnPackages.add(new RNCMaskedViewPackage());
        rnPackages.add(new RNViewShotPackage());
        rnPackages.add(new BackgroundTimerPackage());
        rnPackages.add(new RNDeviceInfo());
        rnPackages.add(new SpringScrollViewPackage());
        rnPackages.add(new GeolocationPackage());
        rnPackages.add(new ARTPackage());
        rnPackages.add(new RNCViewPagerPackage());
        rnPackages.add(new CameraRollPackage());
        rnPackages.add(new ImageEditorPackage());

        if (extraReactPackages != null) {
            rnPackages.addAll(Arrays.asList(extraReactPackages));
        }
        return rnPackages;
    }

    public String getTel() {
        // Same fallback rule as getAccount: an empty tel defers to userInfo.tel().
        return TextUtils.isEmpty(tel) ? userInfo.tel() : tel;
    }

    public TokenInterface getTokenInterface() {
        return tokenInterface;
    }

    public UiExtendConfig getUiExtendConfig() {
        return uiExtendConfig;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getUserName() {
        // An empty userName defers to userInfo.name().
        return TextUtils.isEmpty(userName) ? userInfo.name() : userName;
    }

    /**
     * Must run after the required setters. When called off the main thread it returns at once and
     * does the work later, so callers cannot rely on isInitComplete() being true when it returns.
     */
    public void init() {
        LogUtil.i("开始初始化");
        // The re-post goes through initOnMainThread, which calls init() again on the main thread,
        // where this check passes. Any RuntimeException from checkRequired is then thrown on the
        // main thread, not to the original caller.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> YsmpConfig.this.initOnMainThread());
            return;
        }
        // Checked in this order, so the first missing one decides which setter name appears in the
        // message; nothing has been started yet when one fails.
        checkRequired(application, "setApplication");
        checkRequired(account, "setAccount");
        checkRequired(navigator, "setNavigatorInterface");
        checkRequired(pubParams, "setPubParams");
        // Logging is configured here, so only log calls from this point on follow showLog and the
        // custom loger.
        LogUtil.config(showLog, null, loger);
        LogUtil.i("初始化RN实例");

        LogUtil.i("初始化RN Host实例");
        // The package list is built at this point, so setExtraReactPackages must be called before
        // init() for those packages to be included.
        YsmpReactNativeHost.init(application, getRnPackages(), debug);

        LogUtil.i("初始化RN BundleManager实例");

        // IoT product line refreshes its tokens once, two seconds after init
        if(getInstance().getPubParams().getProductLine().equals("iot")) {
            // The task cancels its own timer before refreshing, so the timer thread ends after
            // this single run, two seconds after init.
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    TokenManager.updateTokens();
                }
            };
            timer.schedule(task, 2000L);
        }
        LogUtil.i("YsmpConfig-init() isDebug=" + debug + " host:" + getInstance().getPubParams().getHost());

        // Runs for every product line, after the optional token refresh was scheduled.
        DarkModeHelper.registerBroadcast();
        // Set only after every earlier step succeeded; an exception above leaves it false.
        initComplete = true;
        // Log-data capture is started only in debug mode and needs application, which was already
        // checked above.
        if(isDebug()) {
            LogDataManager.init(application);
        }
    }

    /**
     * Entry point for the main-thread re-post; by then the thread check in init() passes.
     */
    private void initOnMainThread() {
        init();
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isInitComplete() {
        return initComplete;
    }

    /**
     * Used only for presence checks; a non-null empty string passes.
     */
    public final void checkRequired(Object obj, String methodName) {
        if (obj == null) {
            throw new RuntimeException("初始化YsmpConfig:" + methodName + "() must be called be called before init()");
        }
    }

    @Deprecated
    @SuppressWarnings("UnusedReturnValue")
    public YsmpConfig setAccountInfo(String accountName, String userName, String avatar, String tel) {
        // A null account name maps back to the default, which keeps the account non-null for
        // init(). The other three fields accept null, and their getters then fall back to
        // userInfo.
        this.account = accountName == null ? "account_unknown" : accountName;
        this.userName = userName;
        this.tel = tel;
        this.avatar = avatar;
        return this;
    }

    public YsmpConfig setAppType(String appType) {
        this.appType = appType;
        return this;
    }

    /**
     * The application must be non-null, because callbacks are registered on it straight away. Each
     * call registers another listener, so calling this twice leaves two listeners writing
     * currentActivity.
     */
    public YsmpConfig setApplication(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // The most recently resumed Activity becomes current; pausing it does not clear
                // it.
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Cleared only if the destroyed Activity is still the current one. That way,
                // destroying an older Activity after a newer one resumed leaves the newer
                // reference in place.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
        return this;
    }

    public YsmpConfig setBaseAppVersionCode(int baseAppVersionCode) {
        this.baseAppVersionCode = baseAppVersionCode;
        return this;
    }

    public YsmpConfig setBaseAppVersionName(String baseAppVersionName) {
        this.baseAppVersionName = baseAppVersionName;
        return this;
    }

    @Deprecated
    public YsmpConfig setBundleCheckUrl(String bundleCheckUrl) {
        this.bundleCheckUrl = bundleCheckUrl;
        return this;
    }

    public YsmpConfig setConfigInterface(ConfigInterface configInterface) {
        this.configInterface = configInterface;
        return this;
    }

    public YsmpConfig setCustomWidgetInterface(CustomWidgetInterface customWidgetInterface) {
        this.customWidgetInterface = customWidgetInterface;
        return this;
    }

    public YsmpConfig setDcLogger(DcLogger dcLogger) {
        this.dcLogger = dcLogger;
        return this;
    }

    /**
     * Read by init() for the React Native host and for starting log-data capture, so it should be
     * set before init().
     */
    public YsmpConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * Varargs replace the default BLE and default controllers entirely; passing none leaves an
     * empty array.
     */
    public YsmpConfig setDeviceController(DeviceController... deviceControllers) {
        this.deviceControllers = deviceControllers;
        return this;
    }

    public YsmpConfig setDeviceInterface(DeviceInterface deviceInterface) {
        this.deviceInterface = deviceInterface;
        return this;
    }

    public YsmpConfig setDeviceUuid(String uuid) {
        this.deviceUuid = uuid;
        return this;
    }

    /**
     * Only stored here; getRnPackages() does not read this field, unlike extraReactPackages.
     */
    public YsmpConfig setExtendReactPackages(ReactPackage... extendReactPackages) {
        this.extendReactPackages = extendReactPackages;
        return this;
    }

    /**
     * Consumed by getRnPackages(), which init() calls once, so later changes do not reach the host
     * built there.
     */
    public YsmpConfig setExtraReactPackages(ReactPackage... extraReactPackages) {
        this.extraReactPackages = extraReactPackages;
        return this;
    }

    public YsmpConfig setInnerExtendModuleClass(Class<? extends ReactContextBaseJavaModule> extendClass) {
        this.innerExtendModuleClass = extendClass;
        return this;
    }

    /**
     * Accepts the interface and discards it; setLoger is the setter that reaches LogUtil.config.
     */
    @Deprecated
    public YsmpConfig setLogInterface(LogInterface logInterface) {
        return this;
    }

    public YsmpConfig setLoger(Loger loger) {
        this.loger = loger;
        return this;
    }

    @SuppressWarnings("UnusedReturnValue")
    public YsmpConfig setNavigator(NavigatorInterface navigator) {
        this.navigator = navigator;
        return this;
    }

    public YsmpConfig setPubParams(MpPubParams pubParams) {
        this.pubParams = pubParams;
        return this;
    }

    public YsmpConfig setQrcodeScanner(ScanCodeInterface qrcodeScanner) {
        this.qrcodeScanner = qrcodeScanner;
        return this;
    }

    public YsmpConfig setShowDebugToast(boolean showDebugToast) {
        this.showDebugToast = showDebugToast;
        return this;
    }

    /**
     * Passed to LogUtil.config during init(), so changes after init() are not applied there.
     */
    public YsmpConfig setShowLog(boolean showLog) {
        this.showLog = showLog;
        return this;
    }

    public YsmpConfig setTokenInterface(TokenInterface tokenInterface) {
        this.tokenInterface = tokenInterface;
        return this;
    }

    public YsmpConfig setUiExtendConfig(UiExtendConfig uiExtendConfig) {
        this.uiExtendConfig = uiExtendConfig;
        return this;
    }

    public YsmpConfig setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    public boolean showDebugToast() {
        return showDebugToast;
    }

    /**
     * With no interceptors yet, the given array itself is stored. Otherwise both arrays are
     * merged: for existing [a, b] and new [c], copyOf gives [a, b, null] and arraycopy writes c at
     * index 2, giving [a, b, c]. A null argument is ignored when interceptors already exist.
     */
    public YsmpConfig addNetworkInterceptor(Interceptor... networkInterceptor) {
        if (this.networkInterceptors == null) {
            this.networkInterceptors = networkInterceptor;
        } else if (networkInterceptor != null) {
            Interceptor[] merged = Arrays.copyOf(networkInterceptors, networkInterceptors.length + networkInterceptor.length);
            System.arraycopy(networkInterceptor, 0, merged, networkInterceptors.length, networkInterceptor.length);
            this.networkInterceptors = merged;
        }
        return this;
    }
}

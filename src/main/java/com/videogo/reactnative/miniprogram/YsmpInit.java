/*
 * Configures and starts the mini-program SDK for the host app. initMiniprogramSdk fills the
 * YsmpConfig singleton with the application, the LocalInfo account, extra React packages,
 * navigation, device, config and logging callbacks, and an ImplMpPubParams instance, then adds an
 * HTTP logging interceptor and calls init. After init it registers an AccountSubscriber on the
 * default EventBus, so login and logout events push the current LocalInfo account back into Ysmp,
 * and then initialises IpcHelper. Any exception during setup is caught and printed, so a failed
 * setup leaves the app running without the SDK.
 */
package com.videogo.reactnative.miniprogram;

import android.app.Application;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.videogo.ezvizlog.OblatixLog;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ViewManager;
import com.videogo.constant.Config;
import com.videogo.eventbus.mixedevent.LoginEvent;
import com.videogo.eventbus.mixedevent.LogoutEvent;
import com.videogo.reactnative.OblatixRNPackage;
import com.videogo.reactnative.ImplPubParams;
import com.videogo.restful.RestfulBaseInfo;
import com.videogo.stat.HikStat;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.ysmp.api.ConfigInterface;
import com.videogo.ysmp.api.DcLogger;
import com.videogo.ysmp.api.Loger;
import com.videogo.ysmp.api.MpPubParams;
import com.videogo.ysmp.api.Ysmp;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.util.ToastUtil;
import com.ys7.sdk.devops.log.YLog;
import com.ys7.sdk.devops.log.http.okhttp.HttpLoggingInterceptor;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YsmpInit {
    /**
     * Public parameters handed to the SDK through setPubParams; the same instance also supplies
     * the device UUID through its inherited getHardCode.
     */
    public static class ImplMpPubParams extends ImplPubParams implements MpPubParams {
        @Override
        public WritableNativeMap getExtraPubPrams() {
            // Each call builds a new map. familyId is fixed at "-1", clientNo is the channel from
            // RestfulBaseInfo, and osVersion is the Android release string.
            WritableNativeMap params = new WritableNativeMap();
            params.putString("clientNo", RestfulBaseInfo.getInstance().getUmengChannel());
            params.putString("familyId", "-1");
            params.putString("osVersion", Build.VERSION.RELEASE);
            return params;
        }

        @Override
        public String getOpenApiHost() {
            String host = getHost();
            if (host.startsWith("https://test")) {
                return host.replace(".ys7", "open.ys7");
            }
            return "https://open.ys7.com";
        }

        @Override
        public String getAppId() {
            return "ys7";
        }

        @Override
        public boolean isPad() {
            return false;
        }
    }

    /** Public, as EventBus invokes its methods from its own package. */
    public static class AccountSubscriber {
        /**
         * ASYNC mode makes EventBus deliver on a background thread, so the SDK update never runs
         * on the posting thread.
         */
        @Subscribe(threadMode = ThreadMode.ASYNC)
        public void onLoginEvent(LoginEvent loginEvent) {
            LocalInfo localInfo = LocalInfo.getInstance();
            // Reads whatever LocalInfo holds when the event is delivered, with the same argument
            // order as setAccountInfo during setup; the third value is always null.
            Ysmp.updateAccountInfo(localInfo.getUserID(), localInfo.getUserName(), null, localInfo.getUserPhone());
        }

        @Subscribe(threadMode = ThreadMode.ASYNC)
        public void onLogoutEvent(LogoutEvent logoutEvent) {
            LocalInfo localInfo = LocalInfo.getInstance();
            // Logout makes the same call as login, so the SDK receives whatever account values
            // LocalInfo holds after logout.
            Ysmp.updateAccountInfo(localInfo.getUserID(), localInfo.getUserName(), null, localInfo.getUserPhone());
        }
    }

    /**
     * Also installed as the SDK's token callback through setTokenInterface, which routes session
     * refreshes to IpcHelper.
     */
    public static void refreshIpcSession(Application application) {
        IpcHelper.refreshSession(application);
    }

    // Kills the app process so that the debug mode change takes effect on restart
    private static void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Meant to run once per process. Each call registers another AccountSubscriber, so a second
     * call would make every login or logout update the SDK twice.
     */
    public static void initMiniprogramSdk(Application application, String appKey) {
        try {
            LocalInfo localInfo = LocalInfo.getInstance();
            ImplMpPubParams mpPubParams = new ImplMpPubParams();

            YsmpConfig ysmpManager = YsmpConfig.getInstance();
            // The debug flag is read from the persisted dev-mode setting only here, so a change
            // made through setDebugMode takes effect only after the process restarts.
            ysmpManager.setApplication(application)
                    .setAppType("ys")
                    .setDebug(localInfo.getMPDevMode())
                    .setShowLog(Config.LOGGING)

                    .setExtraReactPackages(new OblatixRNPackage())
                    .setExtendReactPackages(new ReactPackage() {
                        @NonNull
                        @Override
                        public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
                            // IOTMiniProgramModule is always added first. The reflected module is
                            // appended only if it loads.
                            List<NativeModule> list = new ArrayList<>();

                            NativeModule iotMiniProgram = new IOTMiniProgramModule(reactContext);
                            list.add(iotMiniProgram);

                            try {
                                // The module is resolved by name at runtime. A missing class,
                                // missing constructor or failed cast is caught and printed, and
                                // the list then holds just the IOT module.
                                Class<?> clazz = Class.forName("com.videogo.tianji.TianjiModule");
                                Constructor<?> constructor = clazz.getDeclaredConstructor(ReactApplicationContext.class);
                                NativeModule module = (NativeModule) constructor.newInstance(reactContext);
                                if (module != null) {
                                    list.add(module);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return list;
                        }

                        @NonNull
                        @Override
                        public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
                            return Collections.emptyList();
                        }
                    })
                    .setUiExtendConfig(new UiReplaceConfig())
                    .setInnerExtendModuleClass(InnerExtendModule.class)
                    .setAccountInfo(localInfo.getUserID(), localInfo.getUserName(), null, localInfo.getUserPhone())
                    .setNavigator(new NavigatorInterfaceImpl())
                    .setDeviceInterface(new DeviceInterfaceImpl())
                    .setPubParams(mpPubParams)
                    .setConfigInterface(new ConfigInterface() {
                        @Override
                        public boolean isOldMode() {
                            // Evaluated on every call, so the SDK sees the current value of the
                            // switch, not its value at init.
                            return GlobalVariable.CARE_VERSION_SWITCH.get();
                        }

                        @Override
                        public void setDebugMode(boolean open) {
                            // Persists the new flag, shows a toast asking for a restart, then
                            // kills the process after 2000 ms. The no-argument Handler binds to
                            // the calling thread's Looper, so this must run on a thread that has
                            // one.
                            LocalInfo.getInstance().setMPDevMode(open);
                            ToastUtil.showToast("杀死APP进程重启生效");
                            new Handler().postDelayed(YsmpInit::killApp, 2000);
                        }

                        @Override
                        public boolean isDarkMode() {
                            return false;
                        }
                    })
                    .setDeviceUuid(mpPubParams.getHardCode())
                    .setTokenInterface(() -> refreshIpcSession(application))
                    .setLoger(new Loger() {
                        // Every log method passes this field as the first argument and the
                        // caller's tag as the third. The this. qualifier is needed because the
                        // parameter named tag shadows the field.
                        public String tag = "YSMP";

                        @Override
                        public void debug(String content, String tag) {
                            com.videogo.reactnative.Loger.d(this.tag, content, tag);
                        }

                        @Override
                        public void error(String content, String tag) {
                            com.videogo.reactnative.Loger.e(this.tag, content, tag);
                        }

                        @Override
                        public void info(String content, String tag) {
                            com.videogo.reactnative.Loger.i(this.tag, content, tag);
                        }

                        @Override
                        public void warn(String content, String tag) {
                            com.videogo.reactnative.Loger.w(this.tag, content, tag);
                        }
                    })
                    .setDcLogger(new DcLogger() {
                        @Override
                        public void onEvent(int event) {
                            // Only this int-only overload forwards to HikStat.
                            HikStat.onEvent(event);
                        }

                        @Override
                        public void onEvent(int event, String key, String value) {

                        }

                        @Override
                        public void onEvent(String event, String key, String value) {

                        }

                        @Override
                        public void log(String value) {
                            // Wraps the single value in a one-element array for the varargs-style
                            // logger.
                            OblatixLog.log(new String[]{value});
                        }

                        @Override
                        public void xlog(int xLevel, String tag, String message, String algo) {
                            // Maps SDK levels to YLog: 1 debug, 2 info, 3 warn, 4 error. Level 0
                            // and any other value, for example 7, fall to verbose.
                            switch (xLevel) {
                                case 1:
                                    YLog.d(tag, message, algo);
                                    break;
                                case 2:
                                    YLog.i(tag, message, algo);
                                    break;
                                case 3:
                                    YLog.w(tag, message, algo);
                                    break;
                                case 4:
                                    YLog.e(tag, message, algo);
                                    break;
                                case 0:
                                default:
                                    YLog.v(tag, message, algo);
                                    break;
                            }
                        }
                    });

            // Added after the setters and before init, so the interceptor is in place when the SDK
            // starts.
            YsmpConfig.getInstance().addNetworkInterceptor(HttpLoggingInterceptor.getInstance());
            // init must follow every setter above, since it starts the SDK with the configuration
            // gathered so far.
            ysmpManager.init();


            // No reference is kept, so the subscriber stays registered for the life of the process.
            EventBus.getDefault().register(new AccountSubscriber());

            // Skipped, like the subscriber registration, if anything above throws.
            IpcHelper.init(application);
        } catch (Exception e) {
            // Exceptions are printed and swallowed; callers cannot tell whether setup succeeded.
            e.printStackTrace();
        }
    }
}

package com.videogo.ezhybridnativesdk;

import android.app.Application;

import androidx.annotation.Nullable;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.videogo.ezhybridnativesdk.nativemodules.interfaces.BundlePathInterface;
import com.videogo.ezhybridnativesdk.nativemodules.interfaces.LogModuleInterface;
import com.videogo.ezhybridnativesdk.nativemodules.interfaces.NotificationModuleInterface;
import com.videogo.ezhybridnativesdk.nativemodules.interfaces.PubParamsInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The one React Native host of the app's pages: the parameters the app gives it
 * ({@link #initParamsOnly}), the host built from them, and the events sent to the running pages.
 */
public class EZReactContextManager {
    private static Application application;
    /** False in the mini-program developer mode and in monkey runs: no bundle updates are checked. */
    private static boolean checkBundleUpdate;
    private static BundlePathInterface bundlePathInterface;
    private static List<ReactPackage> packages = new ArrayList<>();
    private static PubParamsInterface pubParamsInterface;
    private static LogModuleInterface logModule;
    private static Object utilModule;
    private static NotificationModuleInterface notificationModuleInterface;
    private static Object uiControllerModule;
    private static ReactNativeHost reactNativeHost;

    public static synchronized void initParamsOnly(Application app, boolean checkUpdate, BundlePathInterface bundlePath,
                                                   List<ReactPackage> reactPackages, PubParamsInterface pubParams) {
        application = app;
        checkBundleUpdate = checkUpdate;
        bundlePathInterface = bundlePath;
        packages = reactPackages != null ? reactPackages : new ArrayList<>();
        pubParamsInterface = pubParams;
        reactNativeHost = null;
    }

    /** Builds the host from the parameters; its React instance is made when a page first asks for it. */
    public static synchronized void initReactContextManager() {
        if (application != null && reactNativeHost == null) {
            reactNativeHost = new Host(application);
        }
    }

    public static synchronized ReactNativeHost getReactNativeHost() {
        initReactContextManager();
        return reactNativeHost;
    }

    /** Sends an event to every page of the running React instance; without one it is dropped. */
    public static void sendEvent(String eventName, @Nullable Object params) {
        ReactNativeHost host = reactNativeHost;
        if (host == null || !host.hasInstance()) {
            return;
        }
        ReactContext context = host.getReactInstanceManager().getCurrentReactContext();
        if (context != null && context.hasActiveReactInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isCheckBundleUpdate() {
        return checkBundleUpdate;
    }

    public static BundlePathInterface getBundlePathInterface() {
        return bundlePathInterface;
    }

    public static PubParamsInterface getPubParamsInterface() {
        return pubParamsInterface;
    }

    public static void setLogModule(LogModuleInterface module) {
        logModule = module;
    }

    public static LogModuleInterface getLogModule() {
        return logModule;
    }

    public static void setUtilModule(Object module) {
        utilModule = module;
    }

    public static void setNotificationModuleInterface(NotificationModuleInterface module) {
        notificationModuleInterface = module;
    }

    public static NotificationModuleInterface getNotificationModuleInterface() {
        return notificationModuleInterface;
    }

    public static void setUIControllerModule(Object module) {
        uiControllerModule = module;
    }

    private static final class Host extends ReactNativeHost {
        Host(Application application) {
            super(application);
        }

        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            List<ReactPackage> list = new ArrayList<>();
            list.add(new MainReactPackage());
            list.addAll(packages);
            return list;
        }

        @Nullable
        @Override
        protected String getJSBundleFile() {
            return bundlePathInterface == null ? null : bundlePathInterface.getBundleAssetsPath() + "/Core/core.android.js";
        }
    }
}

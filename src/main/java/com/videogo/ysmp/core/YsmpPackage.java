package com.videogo.ysmp.core;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.widget.NativePickerViewManager;
import com.videogo.ysmp.widget.VideoViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SDK's own React Native package: the bridge module through which a mini-program calls the
 * native modules (with the modules of the app's extend packages as its extra modules), and the
 * real-play and picker views.
 */
public class YsmpPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        YsmpBridgeModule bridgeModule = new YsmpBridgeModule(reactContext);
        List<NativeModule> extraModules = new ArrayList<>();
        ReactPackage[] extendPackages = YsmpConfig.getInstance().getExtendReactPackages();
        if (extendPackages != null) {
            for (ReactPackage extendPackage : extendPackages) {
                extraModules.addAll(extendPackage.createNativeModules(reactContext));
            }
        }
        bridgeModule.setExtraModules(extraModules);
        List<NativeModule> modules = new ArrayList<>();
        modules.add(bridgeModule);
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Arrays.asList(new VideoViewManager(reactContext), new NativePickerViewManager(reactContext));
    }
}

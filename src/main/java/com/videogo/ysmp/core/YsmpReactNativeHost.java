/*
 * Holds one process-wide ReactNativeHost that every mini-program page uses. init creates it once
 * under the class lock, and later calls keep the first arguments; obtain runs init and then
 * returns the instance. The host loads the core bundle from the path given by
 * BundlePathInterfaceDef and registers the main and gesture-handler packages ahead of any
 * caller-supplied packages.
 */
package com.videogo.ysmp.core;

import android.app.Application;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.videogo.ezhybridnativesdk.nativemodules.interfaces.BundlePathInterface;
import com.videogo.ezhybridnativesdk.nativemodules.interfaces.BundlePathInterfaceDef;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * 小程序共用的ReactNativeHost单例
 */
public class YsmpReactNativeHost extends ReactNativeHost {


    public List<ReactPackage> packages;
    public boolean developerSupport = true;

    public BundlePathInterface bundlePathInterface;

    /**
     * Stays null until init or obtain runs, because getInstance never creates it.
     */
    public static  YsmpReactNativeHost instance;
    public YsmpReactNativeHost(Application application, List<ReactPackage> reactPackages, boolean developerSupport) {
        super(application);
        bundlePathInterface = new BundlePathInterfaceDef();
        this.packages = null;
        this.packages = reactPackages;
        this.developerSupport = developerSupport;
    }

    public synchronized static YsmpReactNativeHost getInstance(){
      return instance;
    }

    public synchronized static void init(Application application, List<ReactPackage> reactPackages, boolean developerSupport){

        if(instance == null){
            instance = new YsmpReactNativeHost(application,reactPackages,developerSupport);
        }
    }

    public static YsmpReactNativeHost obtain(Application application, List<ReactPackage> reactPackages, boolean developerSupport){

        init(application,reactPackages,developerSupport);
        return instance;
    }

    @Override
    @Nullable
    public String getJSBundleFile() {
        // A base path of "/data/app" gives "/data/app/Core/core.android.js".
        return bundlePathInterface.getBundleAssetsPath()  + "/Core/core.android.js";
    }

    @Override
    public List<ReactPackage> getPackages() {
        // A new list is built on each call, and a null caller list adds nothing.
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new MainReactPackage());
        packages.add(new RNGestureHandlerPackage());
        if(this.packages != null){
            packages.addAll(this.packages);
        }
        return packages;
    }

    @Override
    public boolean getUseDeveloperSupport() {
        return this.developerSupport;
    }


    @Override
    public String getJSMainModuleName() {

        // React Native uses this module name when it loads the bundle from the development server.
        return "index";
    }
}

/*
 * Adapts React Native's activity delegate to YsmpReactActivity. It takes launch options from the
 * activity's filled extras, uses the shared YsmpReactNativeHost instance, and keeps the root view
 * it creates so the activity can read its tag and app properties.
 */
package com.videogo.ysmp.core;

import android.content.Context;
import android.os.Bundle;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;

import java.lang.reflect.Constructor;

import javax.annotation.Nullable;

public class YsmpReactActivityDelegate extends ReactActivityDelegate {

    public YsmpReactActivity activity = null;

    public ReactRootView rootView = null;

    public YsmpReactNativeHost nativeHost;

    public YsmpReactActivityDelegate(YsmpReactActivity activity, @Nullable String mainComponentName){
        super(activity,mainComponentName);

        this.activity = activity;

    }

    /**
     * Caches the shared host on first call. Before YsmpReactNativeHost.init runs it returns null
     * and caches nothing, so the lookup repeats on later calls.
     */
    public final YsmpReactNativeHost getCachedNativeHost(){
        if(nativeHost == null){
            nativeHost = YsmpReactNativeHost.getInstance();
        }
        return nativeHost;
    }

    @Override
    public ReactRootView createRootView() {

        // The root view is built by reflection from EZReactBaseView through its Context
        // constructor. Any failure, including a missing class or constructor or a throwing
        // constructor, falls back to the default root view. The result is stored so getRootView
        // can return it.
        try {
            Class<?> baseClass = Class.forName("com.videogo.ezhybridnativesdk.EZReactBaseView");
            Constructor<?> constructor = baseClass.getConstructor(Context.class);
            rootView = (ReactRootView)constructor.newInstance(this.activity);
        } catch (Exception e) {

            rootView = super.createRootView();
        }

        return  rootView;
    }

    @Nullable
    @Override
    public Bundle getLaunchOptions() {
        return this.activity.getIntentExtra();
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return getCachedNativeHost();
    }

    public ReactRootView getRootView(){
        return rootView;
    }

    @Override
    public void loadApp(String appKey) {
        super.loadApp(appKey);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

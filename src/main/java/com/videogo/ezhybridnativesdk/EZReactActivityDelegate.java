package com.videogo.ezhybridnativesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;
import com.videogo.ezhybridnativesdk.nativemodules.ParameterDataCache;

import java.util.Map;

/**
 * Runs one React Native page in its activity: the root view of the page's biz (intent extra
 * "biz"), started with the intent's extras and the cached parameters as its properties, and the
 * activity's lifecycle handed on to the shared React instance.
 */
public class EZReactActivityDelegate {
    private final Activity activity;
    private EZReactBaseView rootView;
    private PermissionListener permissionListener;

    public EZReactActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public String getMainComponentName() {
        return activity.getIntent().getStringExtra("biz");
    }

    /** The intent's extras, with the parameters that came through {@link ParameterDataCache}. */
    public Bundle getLaunchOptions() {
        Intent intent = activity.getIntent();
        Bundle options = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        Map<String, String> cached = ParameterDataCache.getInstance().take(options.getString(ParameterDataCache.DATA_CACHE_KEY));
        if (cached != null) {
            for (Map.Entry<String, String> entry : cached.entrySet()) {
                options.putString(entry.getKey(), entry.getValue());
            }
        }
        return options;
    }

    public ReactNativeHost getReactNativeHost() {
        return EZReactContextManager.getReactNativeHost();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    public EZReactBaseView getRootView() {
        return rootView;
    }

    protected void onCreate(Bundle savedInstanceState) {
        loadApp(getMainComponentName());
    }

    protected void loadApp(String moduleName) {
        rootView = new EZReactBaseView(activity);
        rootView.startReactApplication(getReactInstanceManager(), moduleName, getLaunchOptions());
        activity.setContentView(rootView);
    }

    protected void onResume() {
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onHostResume(activity, (DefaultHardwareBackBtnHandler) activity);
        }
    }

    protected void onPause() {
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onHostPause(activity);
        }
    }

    protected void onDestroy() {
        if (rootView != null) {
            rootView.unmountReactApplication();
            rootView = null;
        }
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onHostDestroy(activity);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public boolean onBackPressed() {
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onBackPressed();
            return true;
        }
        return false;
    }

    public boolean onNewIntent(Intent intent) {
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onNewIntent(intent);
            return true;
        }
        return false;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onWindowFocusChange(hasFocus);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onConfigurationChanged(activity, newConfig);
        }
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        permissionListener = listener;
        activity.requestPermissions(permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionListener != null && permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            permissionListener = null;
        }
    }
}

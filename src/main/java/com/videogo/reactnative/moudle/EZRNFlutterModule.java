/*
 * A React Native module that keeps one instance per ReactApplicationContext in a static map.
 * Instances are created on demand by getInstance and dropped in onCatalystInstanceDestroy. Each
 * instance registers itself for activity events and holds the common module of the same context,
 * whose popNativeNavigation funcSearchRouterToAiChain calls. myModelOpenFlutterPage turns its
 * options into a map and fills in a default moduleName.
 */
package com.videogo.reactnative.moudle;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.videogo.reactnative.RNDataUtil;

import java.util.HashMap;
import java.util.Map;

public class EZRNFlutterModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    private final static String TAG = "EZRNFlutterModule";
    private Handler mHandler;
    private EZRNCommonMoudle mEZRNCommonMoudle;

    /**
     * The instance most recently returned by getInstance, cleared on destroy only while it still
     * points at the destroyed instance.
     */
    private static EZRNFlutterModule INSTANCE;
    /**
     * Keyed by context, so each React context gets its own module and a second getInstance call
     * for the same context returns the cached one.
     */
    private static Map<ReactApplicationContext, EZRNFlutterModule> INSTANCES = new HashMap<>();

    public static EZRNFlutterModule getInstance(ReactApplicationContext reactContext) {
        // Locks on EZRNBusinessMoudle's class object, the same lock onCatalystInstanceDestroy
        // takes, so lookup, insert and removal do not interleave.
        synchronized (EZRNBusinessMoudle.class) {
            EZRNFlutterModule instance = INSTANCES.get(reactContext);
            if (instance == null) {
                instance = new EZRNFlutterModule(reactContext);
                INSTANCES.put(reactContext, instance);
            }
            INSTANCE = instance;
            return instance;
        }
    }

    private EZRNFlutterModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registration is undone in onCatalystInstanceDestroy; without that the context would keep
        // calling a dead module.
        reactContext.addActivityEventListener(this);
        mHandler = new Handler(Looper.getMainLooper());

        mEZRNCommonMoudle = EZRNCommonMoudle.getInstance(reactContext);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        getReactApplicationContext().removeActivityEventListener(this);
        // INSTANCE is reset only when it refers to this object, so an instance made for a newer
        // context survives the old one's teardown.
        synchronized (EZRNBusinessMoudle.class) {
            INSTANCES.remove(getReactApplicationContext());
            if (INSTANCE == this) {
                INSTANCE = null;
            }
        }
    }

    @Override
    public String getName() {
        // This string is the name JavaScript uses to reach the module.
        return TAG;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }


    public void funcSearchRouterToAiChain(){
        mEZRNCommonMoudle.popNativeNavigation();
    }

    @ReactMethod
    public void openFamilyManage() {
    }

    @ReactMethod
    public void postMsgToFlutter(ReadableMap obj) {
    }

    @ReactMethod
    public void smartAppMessage(ReadableMap msg) {
    }

    @ReactMethod
    public static void startGroupManagerPage(){
    }

    @ReactMethod
    public void myModelOpenFlutterPage(String pageName,ReadableMap options){
        // A null conversion result is replaced by an empty map, so options that are absent still
        // yield a map holding the default moduleName.
        Map<String, Object> params = RNDataUtil.toHashMap(options);
        if (params == null) {
            params = new HashMap<>();
        }
        if (!params.containsKey("moduleName")) {
            params.put("moduleName", "ys_share_bu");
        }
    }
}

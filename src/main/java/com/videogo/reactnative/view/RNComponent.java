/*
 * Hosts one React Native screen inside a native view and restarts or reloads it as its props and
 * hot-update notices change. Each of the three props (biz, entry, params) calls initView, which
 * does nothing until all three are set. From then on it builds launch properties from params plus
 * session and client info, and starts the "EZHybrid" module on the shared instance manager,
 * unmounting any earlier run first. Each start registers on the default EventBus and attaches a
 * lifecycle listener. An update whose bid matches the running biz makes it emit "EZHybridReload"
 * to JS at once, or once the host activity pauses.
 */
package com.videogo.reactnative.view;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.videogo.ezhybridnativesdk.EZReactContextManager;
import com.videogo.ezhybridnativesdk.events.EZHybridUpdateEvent;
import com.videogo.ezhybridnativesdk.nativemodules.update.BidInfo;
import com.videogo.reactnative.RNActivityUtils;
import com.videogo.restful.RestfulBaseInfo;
import com.videogo.restful.VideoGoNetSDK;
import com.videogo.util.LocalInfo;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RNComponent extends ReactRootView {


    /**
     * Tag for the error logs in toBundle and the debug log in unmountReactApplication.
     */
    private static final String TAG = "EZReactBaseView";

    /**
     * Context captured in startReactApplication; the lifecycle callbacks and unmount use it to
     * remove the listener, and it stays null if the instance manager had no current context at
     * start.
     */
    public ReactContext reactContext =null;

    /**
     * The three launch props below are set by their setters, and initView needs all of them
     * non-null before it starts anything.
     */
    public String biz;
    public String entry;
    public ReadableMap params;

    //当前需要重启的业务的biz
    public String reloadBiz = null;

    /**
     * Set by a mode 1 update; checkReload emits only when this and paused are both true, and
     * emitReloadEvent clears it.
     */
    public Boolean reloadPending = false;

    /**
     * True between onHostPause and onHostResume of the host activity, as seen by the lifecycle
     * listener.
     */
    public Boolean paused = false;

    /**
     * Kept so unmount or onHostDestroy can remove it; it is nulled after removal so each listener
     * is removed at most once.
     */
    public LifecycleEventListener lifecycleListener = null;

    /**
     * Construction context; RNActivityUtils.getHostActivity maps it to an activity, so lifecycle
     * callbacks for other activities are ignored.
     */
    public ReactContext hostContext = null;

    public RNComponent(ReactContext reactContext) {
        super(reactContext);
        hostContext = reactContext;
    }

    /**
     * Called after a mode 1 update and on each host pause, so a pending reload fires on whichever
     * comes second: an update in the foreground waits, and the next onHostPause emits it.
     */
    public void checkReload() {
        if (reloadPending && paused) {
            emitReloadEvent();
        }
    }

    /**
     * Uses the instance manager's current context rather than the field; if there is none, no
     * event is sent, but the reload state is still cleared.
     */
    public final void emitReloadEvent() {
        ReactContext reactContext = getReactInstanceManager().getCurrentReactContext();
        if (reactContext != null) {
            RCTNativeAppEventEmitter eventEmitter = reactContext.getJSModule(RCTNativeAppEventEmitter.class);

            eventEmitter.emit("EZHybridReload", reloadBiz);

        }

        // paused is cleared too, so a later mode 1 update waits for the next onHostPause even if
        // the host has not resumed.
        reloadBiz = null;
        reloadPending  = false;
        paused = false;
    }


    /**
     * Runs on every prop change; once all three props are set, each further change restarts the
     * app with the new properties.
     */
    public  void initView(){

        if(biz != null){
            if(entry != null){
                if(params!=null){

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

                    this.setLayoutParams(layoutParams);
                    // biz and entry are put after the params conversion, so they replace any keys
                    // of the same name that came from params.
                    Bundle bundle= toBundle(params);
                    bundle.putString("biz",biz);
                    bundle.putString("entry",entry);

                    RestfulBaseInfo restfulBaseInfo = RestfulBaseInfo.getInstance();
                    LocalInfo localInfo = LocalInfo.getInstance();
                    VideoGoNetSDK videoGoNetSDK = VideoGoNetSDK.getInstance();
                    bundle.putString("host",localInfo.getServAddr());
                    bundle.putString("sessionId",videoGoNetSDK.getSessionID());
                    bundle.putString("clientType", restfulBaseInfo.getClientType());
                    bundle.putString("clientVersion", restfulBaseInfo.getClientVersion());
                    bundle.putString("netType", restfulBaseInfo.getNetType());
                    // A non-null manager means an earlier run exists; unmounting it also
                    // unregisters from the EventBus and drops the listener, and
                    // startReactApplication adds both back.
                    if (getReactInstanceManager() != null) {
                        unmountReactApplication();
                    }
                    startReactApplication(EZReactContextManager.getReactNativeHost().getReactInstanceManager(),"EZHybrid",bundle);

                }
            }

        }

    }


    public void setBiz(String biz){
        this.biz = biz;
        initView();
    }


    public void setEntry(String entry){
        this.entry = entry;
        initView();
    }

    public void setParams(ReadableMap params){
        this.params = params;
        initView();
    }


    /**
     * 监听热更新通知
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EZHybridUpdateEvent event){
        // Reads biz from the running app's launch properties, so the match is against the biz it
        // was started with, not a newer field value.
        Bundle bundle = getAppProperties();
        BidInfo bidInfo = event.bidInfo;
        String bid = bidInfo.getBid();

        String biz = bundle.getString("biz");

        if(biz.equals(bid)){
            int mode = bidInfo.getReloadMode();
            // Set before the mode check so either reload path sends this biz; for any other mode
            // nothing else happens.
            reloadBiz = biz;

            // 2: 立即重启；1: 进入后台时重启
            if(mode == 2){

                emitReloadEvent();

            }else if(mode == 1){
                // If the host is already paused, checkReload emits at once; otherwise the reload
                // waits for onHostPause.
                reloadPending = true;
                checkReload();
            }
        }

    }
    /**
     * Called by initView on every restart; the isRegistered guard keeps repeated starts from
     * registering this view on the EventBus twice.
     */
    @Override
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, @Nullable Bundle appProperties) {

        super.startReactApplication(reactInstanceManager, moduleName, appProperties);
        //注册热更新通知
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // If the manager has no current context yet, no listener is attached, so paused stays
        // false for this run.
        reactContext = reactInstanceManager.getCurrentReactContext();

        if(reactContext != null){
            lifecycleListener = new LifecycleEventListener() {
                @Override
                public void onHostDestroy() {

                    // Acts only when the host activity is destroyed: it unregisters from the
                    // EventBus and removes this listener.
                    if(reactContext.getCurrentActivity() == RNActivityUtils.getHostActivity(hostContext)) {
                        paused = false;
                        if(EventBus.getDefault().isRegistered(RNComponent.this)){
                            EventBus.getDefault().unregister(RNComponent.this);
                        }

                        if (lifecycleListener != null) {
                            reactContext.removeLifecycleEventListener(lifecycleListener);
                            lifecycleListener = null;
                        }
                    }
                }

                @Override
                public void onHostPause() {
                    // Sets paused before checkReload, so a reload that is already pending fires on
                    // this pause.
                    if(reactContext.getCurrentActivity() == RNActivityUtils.getHostActivity(hostContext)) {
                        paused = true;

                        checkReload();
                    }
                }

                @Override
                public void onHostResume() {

                    if(reactContext.getCurrentActivity() == RNActivityUtils.getHostActivity(hostContext)) {
                        //在前台
                        paused = false;

                    }
                }
            };
            reactContext.addLifecycleEventListener(lifecycleListener);

        }
    }

    /**
     * Converts recursively: null gives an empty bundle, nested maps become nested bundles, and
     * arrays or unknown types are logged and skipped.
     */
    public Bundle toBundle(ReadableMap readableMap){
        Bundle bundle = new Bundle();
        if (readableMap == null)
            return bundle;

        final ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = readableMap.getType(key);
            switch (type) {
                case Null:
                    // A JS null is kept as a key with a null String value.
                    bundle.putString(key, null);
                    break;
                case Boolean:
                    bundle.putBoolean(key, readableMap.getBoolean(key));
                    break;
                case Number:

                    // Whole numbers are stored as int, any other number as double.
                    double number = readableMap.getDouble(key);
                    // For example, 3.0 is stored as int 3 and 2.5 as a double; 5e9 casts to
                    // 2147483647, which does not match, so it stays a double.
                    if (number == (int) number) {
                        bundle.putInt(key, (int) number);
                    } else {
                        bundle.putDouble(key, number);
                    }

                    break;
                case String:
                    bundle.putString(key, readableMap.getString(key));
                    break;
                case Map:
                    bundle.putBundle(key, toBundle(readableMap.getMap(key)));
                    break;
                case Array:
                    Log.e(TAG, "Cannot put arrays of objects into bundles. Failed on: " + key + ".");
                    break;
                default:
                    Log.e(TAG, "Could not convert object with key: " + key + ".");
            }
        }
        return bundle;
    }



    /**
     * Drops the EventBus registration and the lifecycle listener before the base unmount; initView
     * also goes through here on each restart.
     */
    @Override
    public void unmountReactApplication() {
        //反注册
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }


        if (reactContext != null && lifecycleListener != null) {
            reactContext.removeLifecycleEventListener(lifecycleListener);
            lifecycleListener = null;
        }


        super.unmountReactApplication();
        Log.d(TAG,"unmountReactApplication:"+this);


    }
}

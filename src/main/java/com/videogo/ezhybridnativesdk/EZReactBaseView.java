/*
 * Extends a gesture-enabled React Native root view so that, while mounted, it reacts to EventBus
 * events addressed to its own "biz" app property. A reload request is sent to JavaScript as
 * "EZHybridReload", either at once or after the host Activity pauses; a LifecycleEventListener
 * reports the pause through mOnPause. A refresh request merges parameters into the app properties
 * instead. startReactApplication must run first to subscribe. unmountReactApplication or
 * onHostDestroy undoes both registrations, and their checks let either run after the other.
 */
package com.videogo.ezhybridnativesdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;
import com.videogo.ezhybridnativesdk.events.EZHybridRefreshEvent;
import com.videogo.ezhybridnativesdk.events.EZHybridUpdateEvent;
import com.videogo.ezhybridnativesdk.nativemodules.update.BidInfo;

import java.util.Objects;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EZReactBaseView extends RNGestureHandlerEnabledRootView {
    /**
     * Biz of the pending reload, sent as the event payload; reset to null after every emit.
     */
    private String mReloadBiz = null;

    private Boolean mReceiveReload = false;
    private Boolean mOnPause = false;

    /**
     * Kept so the same listener instance can be removed later; nulled after removal so removal
     * happens once.
     */
    private LifecycleEventListener mLifecycleEventListener = null;

    private static final String TAG = "EZReactBaseView";

    private Context mContext = null;

    private Activity mActivity = null;

    /**
     * Stays null if the manager had no context at start; then no listener is added and mOnPause
     * never becomes true, so mode 1 updates never emit.
     */
    private ReactContext reactContext = null;

    public EZReactBaseView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Looks the context up at emit time, so a context created after start is still reached. State
     * is cleared even when nothing was sent, dropping that request. Clearing mOnPause also makes a
     * later mode 1 update wait for the next onHostPause.
     */
    private void emitReloadEvent() {
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        if (reactContext != null) {
            reactContext.getJSModule(RCTNativeAppEventEmitter.class)
                    .emit("EZHybridReload", mReloadBiz);
        }
        mReloadBiz = null;
        mReceiveReload = false;
        mOnPause = false;
    }

    public void checkReload() {
        if (mReceiveReload && mOnPause) {
            emitReloadEvent();
        }
    }

    /**
     * Caches the first Activity found walking the ContextWrapper chain, checking at most 31
     * contexts: maxDepth runs from 30 down to 0, then -1 breaks. Once cached, later arguments are
     * ignored; if nothing is found it returns null and searches again next call.
     */
    public Activity getHostActivity(Context context) {
        if (!(mActivity instanceof Activity)) {
            Context contextTmp = context;
            int maxDepth = 30;
            while (contextTmp instanceof ContextWrapper) {
                if (maxDepth < 0) {
                    break;
                }
                if (contextTmp instanceof Activity) {
                    mActivity = (Activity) contextTmp;
                    break;
                }
                maxDepth--;
                contextTmp = ((ContextWrapper) contextTmp).getBaseContext();
            }
        }
        return mActivity;
    }

    /**
     * Expects app properties holding a non-null "biz" string, and ignores updates for other bids.
     * Mode 2 emits now. Mode 1 emits now if already paused, otherwise on the next onHostPause. Any
     * other mode only records mReloadBiz.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EZHybridUpdateEvent event) {
        Bundle bundle = getAppProperties();
        BidInfo bidInfo = event.bidInfo;
        String zipBidCode = bidInfo.getBid();
        String rnBiz = bundle.getString("biz");
        if (rnBiz.equals(zipBidCode)) {
            int mode = bidInfo.getReloadMode();
            mReloadBiz = rnBiz;
            if (mode == 2) {
                //直接reload
                emitReloadEvent();
            } else if (mode == 1) {
                //标记待reload，页面进入后台时reload
                mReceiveReload = true;
                //如果当前已在后台，则立即reload
                checkReload();
            }
        }
    }

    @Override
    public void startReactApplication(ReactInstanceManager manager, String moduleName, @Nullable Bundle appProperties) {
        super.startReactApplication(manager, moduleName, appProperties);
        // Guarded so a second start does not subscribe twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        reactContext = manager.getCurrentReactContext();
        if (reactContext != null) {
            // Each callback first checks that the context's current Activity is this view's host,
            // so other Activities sharing the context leave the flags alone.
            mLifecycleEventListener = new LifecycleEventListener() {
                @Override
                public void onHostResume() {
                    Activity activity = reactContext.getCurrentActivity();
                    if (activity == getHostActivity(mContext)) {
                        mOnPause = false;
                    }
                }

                @Override
                public void onHostPause() {
                    Activity activity = reactContext.getCurrentActivity();
                    if (activity == getHostActivity(mContext)) {
                        mOnPause = true;
                        // A pending mode 1 reload fires here.
                        checkReload();
                    }
                }

                @Override
                public void onHostDestroy() {
                    Activity activity = reactContext.getCurrentActivity();
                    if (activity == getHostActivity(mContext)) {
                        mOnPause = false;
                        // Cleans up on host destroy, so unmount's later checks find nothing to
                        // remove.
                        if (EventBus.getDefault().isRegistered(EZReactBaseView.this)) {
                            EventBus.getDefault().unregister(EZReactBaseView.this);
                        }
                        if (mLifecycleEventListener != null) {
                            reactContext.removeLifecycleEventListener(mLifecycleEventListener);
                            mLifecycleEventListener = null;
                        }
                    }
                }
            };
            reactContext.addLifecycleEventListener(mLifecycleEventListener);
        }
    }

    @Override
    public void unmountReactApplication() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (reactContext != null && mLifecycleEventListener != null) {
            reactContext.removeLifecycleEventListener(mLifecycleEventListener);
            mLifecycleEventListener = null;
        }
        super.unmountReactApplication();
        Log.d(TAG, "unmountReactApplication:" + this);
        tearDown();
    }

    /**
     * 将事件参数合并到当前biz对应的appProperties中。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EZHybridRefreshEvent event) {
        // Objects.equals tolerates a null event biz. Keys from params overwrite same-named ones,
        // e.g. {biz:a, x:1} plus {x:2, y:3} gives {biz:a, x:2, y:3}. A "biz" key in params changes
        // which later events match. Any exception is printed and swallowed.
        try {
            String eventBiz = event.biz;
            //当前biz对应event事件
            if (Objects.equals(eventBiz, getAppProperties().getString("biz"))) {
                Bundle bundle = getAppProperties();
                ReadableMap paramsMap = event.params;
                bundle.putAll(Arguments.toBundle(paramsMap));
                setAppProperties(bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

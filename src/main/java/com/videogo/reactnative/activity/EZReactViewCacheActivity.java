/*
 * Shows a cached React root view for the intent's "biz" and "entry", moving it out of any previous
 * FrameLayout parent into this screen's container. The shared React instance manager receives host
 * pause, resume, destroy and back presses from this activity. On resume, or when the root view
 * attaches while resumed, the intent's eventName is sent with the root tag. EventBus refresh and
 * broadcast events whose biz matches are merged into the root view's props or re-emitted to
 * JavaScript as "broadcast".
 */
package com.videogo.reactnative.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.videogo.common.ActivityStack;
import com.videogo.ezhybridnativesdk.EZReactContextManager;
import com.videogo.ezhybridnativesdk.events.EZHybridBroadcastEvent;
import com.videogo.ezhybridnativesdk.events.EZHybridRefreshEvent;
import com.videogo.main.RootActivity;
import com.videogo.reactnative.R;
import com.videogo.reactnative.view.RNCardViewCache;
import com.videogo.util.ActivityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EZReactViewCacheActivity extends RootActivity implements ReactRootView.ReactRootViewEventListener, DefaultHardwareBackBtnHandler {
    public String biz;
    public String entry;
    public String eventName;

    public RNCardViewCache viewCache;
    public FrameLayout container;
    public ReactRootView rootView;

    /**
     * True between onResume and onPause; gates the attach callback's event.
     */
    public boolean resumed;

    /**
     * get intent params
     */
    public final void initData() {
        Intent intent = this.getIntent();
        biz = intent.getStringExtra("biz");
        entry = intent.getStringExtra("entry");
        eventName = intent.getStringExtra("eventName");

        viewCache = RNCardViewCache.getInstance();
    }

    public final void initView() {
        // The cache decides which root view this biz and entry pair gets; initData must have run
        // first.
        rootView = viewCache.getReactRootView(this, biz, entry);
        try {
            rootView.setEventListener(this);
            ViewParent vp = rootView.getParent();
            // A view can have only one parent, so the old FrameLayout is emptied before the view
            // is added here; failures are caught and leave the container as it is.
            if (vp instanceof FrameLayout) {
                ((FrameLayout) vp).removeAllViews();
            }
            container.removeAllViews();
            container.addView(rootView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered under the class name.
        ActivityStack.getInstance().addSingleActivity(this.getClass().getName(), this);
        // Registered before the views are built and unregistered after super.onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_rn_view_cache);
        container = findViewById(R.id.ez_rn_cv);
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        // The cache entry and the React host are released before super.onDestroy runs.
        viewCache.onDestroy(this, biz, entry);
        EZReactContextManager.getReactNativeHost().getReactInstanceManager().onHostDestroy(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EZHybridRefreshEvent hybridRefreshEvent) {
        // New props are merged over the current ones: current {a:1, b:2} with params {b:3} becomes
        // {a:1, b:3}.
        if (biz.equals(hybridRefreshEvent.biz)) {
            try {
                ReadableMap props = hybridRefreshEvent.params;
                Bundle oldProps = rootView.getAppProperties();
                oldProps.putAll(Arguments.toBundle(props));
                rootView.setAppProperties(oldProps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        try {
            ReactInstanceManager instanceManager = EZReactContextManager.getReactNativeHost().getReactInstanceManager();
            // The host is paused only when the React context reports this activity as current,
            // which leaves the host running if another screen has taken over.
            if (instanceManager.getCurrentReactContext() != null && instanceManager.getCurrentReactContext().getCurrentActivity() == this) {
                instanceManager.onHostPause(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (ActivityUtil.isHostResumed(this)) {
            try {
                EZReactContextManager.getReactNativeHost().getReactInstanceManager().onHostResume(this, null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        sendRootTagEvent();
    }

    public final void sendRootTagEvent() {
        WritableMap param = new WritableNativeMap();
        // The root view is fetched from the cache again; if it is null, the event is still sent
        // with an empty map and no rootTag.
        rootView = viewCache.getReactRootView(this, biz, entry);
        if (rootView != null) {
            param.putInt("rootTag", rootView.getRootViewTag());
        }
        try {
            EZReactContextManager.sendEvent(eventName, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // With a live React instance, back is routed to JavaScript, which can fall back to
        // invokeDefaultOnBackPressed; otherwise the activity handles back directly.
        if (EZReactContextManager.getReactNativeHost().hasInstance()) {
            try {
                EZReactContextManager.getReactNativeHost().getReactInstanceManager().onBackPressed();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EZHybridBroadcastEvent rnBroadcastEvent) {
        if (biz.equals(rnBroadcastEvent.biz)) {
            try {
                ReactContext reactContext = EZReactContextManager.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
                if (reactContext != null) {
                    reactContext.getJSModule(RCTNativeAppEventEmitter.class)
                            .emit("broadcast", rnBroadcastEvent.params);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public float getFontScale() {
        return 1.0f;
    }

    @Override
    public void onAttachedToReactInstance(ReactRootView rootView) {
        // Sends only while resumed; onResume sends the event in the other case.
        if (null != rootView && resumed) {
            sendRootTagEvent();
        }
    }
}

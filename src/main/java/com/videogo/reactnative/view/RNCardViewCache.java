/*
 * Keeps React Native root views alive in a process-wide singleton, one per biz and entry pair, so
 * a card's React application starts once and is reattached on later screens. Each view is created
 * on a MutableContextWrapper, and its base context is swapped instead of recreating the view.
 * getReactRootView points the wrapper at the requesting activity and detaches the view from any
 * old parent; onDestroy and refreshReactRootView point it back at the application context.
 * reloadReactRootView builds the view with session, host and client details as launch props and
 * fills both maps under the same key.
 */
package com.videogo.reactnative.view;

import android.app.Activity;
import android.content.MutableContextWrapper;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.react.ReactRootView;
import com.videogo.constant.Config;
import com.videogo.constant.UrlManager;
import com.videogo.ezhybridnativesdk.EZReactContextManager;
import com.videogo.reactnative.Loger;
import com.videogo.restful.RestfulBaseInfo;
import com.videogo.restful.VideoGoNetSDK;
import com.videogo.util.CommonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.Utils;
import com.videogo.util.WebUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class RNCardViewCache {

    public static final String TAG = "RNCardViewCache";

    public static RNCardViewCache instance;
    /**
     * Built once when the class is initialised, from the build's region flag and the app version,
     * and then appended to the user agent of every root view.
     */
    public static final String USERAGENT_STRING = (Config.IS_INTL ? "Oblatix/Android/" : "VideoGo/Android/") + CommonUtils.getVersionName(LocalInfo.getInstance().getApplication());

    /**
     * SoftReference lets the system reclaim a cached view under memory pressure;
     * getCachedReactRootView then returns null and the view is rebuilt on the next request. Keys
     * are biz + entry concatenated, so ("ab", "c") and ("a", "bc") share one entry.
     */
    public HashMap<String, SoftReference<ReactRootView>> reactRootViews = new HashMap<>();
    /**
     * Held strongly under the same keys; each wrapper is the context its root view was created
     * with, so repointing the wrapper changes the view's context without recreating the view.
     */
    public HashMap<String, MutableContextWrapper> contextWrappers = new HashMap<>();

    /**
     * Created lazily; the lock is taken only while the instance is still null.
     */
    public static RNCardViewCache getInstance() {
        if (instance == null) {
            synchronized (RNCardViewCache.class) {
                if (instance == null)
                {
                    instance = new RNCardViewCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null both when the key was never stored and when its soft reference has been
     * cleared.
     */
    public final ReactRootView getCachedReactRootView(String key) {
        SoftReference<ReactRootView> softReference = reactRootViews.get(key);
        if (softReference == null) {
            return null;
        }
        return softReference.get();
    }

    /**
     * 获取ReactRootView，如果Context改变，则从父容器中移除，使得Context更新后，使其可以继续使用
     */
    public ReactRootView getReactRootView(Activity activity, String biz, String entry) {
        ReactRootView reactRootView;
        String key = biz + entry;
        ReactRootView cachedReactRootView = getCachedReactRootView(key);
        if (cachedReactRootView == null) {
            // A freshly built view gets a new wrapper that is already based on this activity, so
            // the detach step below does nothing for it.
            reactRootView = initReactRootView(activity, biz, entry);
        } else {
            reactRootView = cachedReactRootView;
        }
        MutableContextWrapper mutableContextWrapper = contextWrappers.get(key);
        if (mutableContextWrapper != null) {
            try {
                // A view can have only one parent, so when the wrapper still points at another
                // activity, the view is removed from its old container before the caller adds it
                // to this activity's layout.
                if (mutableContextWrapper.getBaseContext() != activity && reactRootView != null) {
                    ViewParent parent = reactRootView.getParent();
                    if (parent != null)
                    {
                        ((ViewGroup) parent).removeView(reactRootView);
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // Set even when it is already equal, so after this call the view's context is this
            // activity.
            contextWrappers.get(key).setBaseContext(activity);
        }
        return reactRootView;
    }


    public boolean hasReactRootView(String biz, String entry) {
        // True whenever a reference object is stored, even if the view it held has since been
        // reclaimed.
        return reactRootViews.containsKey(biz + entry) && reactRootViews.get(biz + entry) != null;
    }

    public ReactRootView initReactRootView(Activity activity, String biz, String entry) {
        // Checks the cache again so a live view is reused and only a missing or reclaimed one is
        // rebuilt.
        ReactRootView cachedReactRootView = getCachedReactRootView(biz + entry);
        if (cachedReactRootView != null) {
            return cachedReactRootView;
        }
        return reloadReactRootView(activity, biz, entry);
    }

    public void onDestroy(Activity activity, String biz, String entry) {
        try {
            String key = biz + entry;
            MutableContextWrapper mutableContextWrapper = contextWrappers.get(key);
            // Acts only while this activity still owns the wrapper, so destroying an older
            // activity does not detach a view that a newer one has taken over.
            if (mutableContextWrapper != null && mutableContextWrapper.getBaseContext() == activity) {
                FrameLayout cachedReactRootView = getCachedReactRootView(key);
                if (cachedReactRootView != null) {
                    ViewParent parent = cachedReactRootView.getParent();
                    if (parent != null)
                    {
                        ((ViewGroup) parent).removeView(cachedReactRootView);
                    }
                    // Rebased onto the application context so the cached view stops referring to
                    // the destroyed activity while it waits in the cache.
                    mutableContextWrapper.setBaseContext(LocalInfo.getInstance().getContext());
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void refreshReactRootView(String biz, String entry) {
        String key = biz + entry;
        ReactRootView cachedReactRootView = getCachedReactRootView(key);
        MutableContextWrapper mutableContextWrapper = contextWrappers.get(key);
        if (cachedReactRootView == null || mutableContextWrapper == null) {
            return;
        }
        try {
            mutableContextWrapper.setBaseContext(LocalInfo.getInstance().getContext());
            Bundle appProperties = cachedReactRootView.getAppProperties();
            if (appProperties != null) {
                // Passing the existing bundle back submits the same props again to the running
                // React application.
                cachedReactRootView.setAppProperties(appProperties);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ReactRootView reloadReactRootView(Activity activity, String biz, String entry) {
        // Every view gets its own wrapper, stored under the same key, so getReactRootView and
        // onDestroy can later swap its base context.
        MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(activity);
        ReactRootView reactRootView = new ReactRootView(mutableContextWrapper);
        String userAgentString = WebUtil.getUserAgentString(LocalInfo.getInstance().getContext()) + " " + USERAGENT_STRING;
        reactRootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Bundle bundle = new Bundle();
        RestfulBaseInfo restfulBaseInfo = RestfulBaseInfo.getInstance();
        bundle.putString("host", LocalInfo.getInstance().getServAddr());
        bundle.putString("sessionId", VideoGoNetSDK.getInstance().getSessionID());
        bundle.putString("clientType", restfulBaseInfo.getClientType());
        bundle.putString("clientVersion", restfulBaseInfo.getClientVersion());
        bundle.putString("netType", restfulBaseInfo.getNetType());
        bundle.putString("biz", biz);
        bundle.putString("entry", entry);
        bundle.putString("userName", LocalInfo.getInstance().getGlobalUserName());
        bundle.putString("serverHost", UrlManager.getInstance().getUrl(UrlManager.URL_STORE));
        bundle.putString("userAgent", userAgentString);
        // Creation time in milliseconds, sent with the other props.
        bundle.putLong("timeStart", System.currentTimeMillis());
        bundle.putString("careModeScale", "" + Utils.getFontScale());
        Loger.d(TAG, "userAgent:" + userAgentString);
        // Starts the shared React instance's "EZHybrid" component with these props; both maps are
        // then overwritten for this key, replacing any earlier view and wrapper.
        reactRootView.startReactApplication(EZReactContextManager.getReactNativeHost().getReactInstanceManager(), "EZHybrid", bundle);
        reactRootViews.put(biz + entry, new SoftReference<ReactRootView>(reactRootView));
        contextWrappers.put(biz + entry, mutableContextWrapper);
        return reactRootView;
    }

    public void removeCardView(String biz, String entry) {
        // Drops only the view; the context wrapper stays, and the next getReactRootView rebuilds
        // the view with a new wrapper.
        if (reactRootViews.containsKey(biz + entry)) {
            reactRootViews.remove(biz + entry);
        }
    }
}

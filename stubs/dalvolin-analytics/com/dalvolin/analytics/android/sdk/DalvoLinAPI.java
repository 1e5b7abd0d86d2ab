package com.dalvolin.analytics.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dalvolin.analytics.android.sdk.core.business.exposure.SAExposureData;
import com.dalvolin.analytics.android.sdk.exceptions.InvalidDataException;
import com.dalvolin.analytics.autotrack.core.business.SAPageTools;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the analytics SDK (not served; an analytics service is not rebuilt): events are
 * written to the log instead of being sent. Exposure views report once they are shown with at
 * least their config's visible share (again on each new showing when repeated).
 */
public class DalvoLinAPI {
    private static final String TAG = "DalvoLinAPI";
    private static final DalvoLinAPI INSTANCE = new DalvoLinAPI();
    private static boolean enabled;
    private static DebugMode debugMode = DebugMode.DEBUG_OFF;

    public enum DebugMode {
        DEBUG_OFF, DEBUG_ONLY, DEBUG_AND_TRACK
    }

    private final Map<View, ExposureWatch> exposureViews = new WeakHashMap<>();

    public static DalvoLinAPI sharedInstance() {
        return INSTANCE;
    }

    public static void enableSDK() {
        enabled = true;
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions options, DebugMode mode) {
        debugMode = mode;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override public void onActivityResumed(Activity activity) {
                        SAPageTools.onScreenResumed(activity);
                    }
                    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
                    @Override public void onActivityStarted(Activity activity) { }
                    @Override public void onActivityPaused(Activity activity) { }
                    @Override public void onActivityStopped(Activity activity) { }
                    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
                    @Override public void onActivityDestroyed(Activity activity) { }
                });
    }

    public void track(String eventName, JSONObject properties) throws InvalidDataException {
        if (!enabled || debugMode == DebugMode.DEBUG_ONLY) {
            return;
        }
        try {
            JSONObject event = new JSONObject();
            event.put("event", eventName);
            event.put("time", System.currentTimeMillis());
            event.put("properties", properties != null ? properties : new JSONObject());
            Log.i(TAG, event.toString());
        } catch (JSONException e) {
            throw new InvalidDataException("can't track " + eventName, e);
        }
    }

    public void trackViewAppClick(View view, JSONObject properties) throws InvalidDataException {
        track("app_user_click", properties);
    }

    public void addExposureView(View view, SAExposureData exposureData) {
        removeExposureView(view);
        ExposureWatch watch = new ExposureWatch(view, exposureData);
        exposureViews.put(view, watch);
        view.getViewTreeObserver().addOnGlobalLayoutListener(watch);
        view.post(watch::onGlobalLayout);
    }

    public void removeExposureView(View view) {
        ExposureWatch watch = exposureViews.remove(view);
        if (watch != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(watch);
        }
    }

    private final class ExposureWatch implements ViewTreeObserver.OnGlobalLayoutListener {
        private final View view;
        private final SAExposureData data;
        private boolean shown;
        private boolean reported;

        ExposureWatch(View view, SAExposureData data) {
            this.view = view;
            this.data = data;
        }

        @Override
        public void onGlobalLayout() {
            boolean nowShown = isShownEnough();
            if (nowShown && !shown && (!reported || data.getExposureConfig().isRepeated())) {
                reported = true;
                try {
                    track("app_user_show", data.getProperties());
                } catch (InvalidDataException e) {
                    Log.w(TAG, e);
                }
            }
            shown = nowShown;
        }

        private boolean isShownEnough() {
            Rect visible = new Rect();
            if (!view.isShown() || !view.getGlobalVisibleRect(visible)) {
                return false;
            }
            long area = (long) view.getWidth() * view.getHeight();
            return area > 0 && (float) visible.width() * visible.height() / area >= data.getExposureConfig().getAreaRate();
        }
    }
}

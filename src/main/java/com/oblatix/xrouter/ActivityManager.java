package com.oblatix.xrouter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Follows the activity on top, from which the routes' screens start, and the screens that the router
 * started for a result, whose results the activities hand back through {@link #onActivityResult}.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private Application application;
    private Activity current;
    private final Map<Integer, String> pending = new ConcurrentHashMap<>();

    void attach(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /** The activity on top, or null when none is shown. */
    public Activity getCurrentActivity() {
        return current != null && !current.isFinishing() ? current : null;
    }

    /** The activity on top, else the application. */
    public Context getContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : application;
    }

    /** A screen of the route at path was started for the result of requestCode. */
    public void onStartedForResult(int requestCode, String path) {
        pending.put(requestCode, path);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        String path = pending.remove(requestCode);
        if (path != null) {
            XRouter.log(activity.getClass().getSimpleName() + " got result " + resultCode + " of " + path);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (current == activity) {
            current = null;
        }
    }
}

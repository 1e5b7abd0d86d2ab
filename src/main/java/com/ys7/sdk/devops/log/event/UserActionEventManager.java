package com.ys7.sdk.devops.log.event;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.log.YLog;

/**
 * Logs what the user does across screens (type "ACTION", tag "Page"): each screen opened, shown,
 * left and closed, under the name the config gives it.
 */
public class UserActionEventManager implements Application.ActivityLifecycleCallbacks {

    public static final String TYPE = "ACTION";
    public static final String TAG = "Page";

    private static UserActionEventManager instance;

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new UserActionEventManager();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
    }

    private static void log(Activity activity, String action) {
        String name = DevOps.getConfig() != null ? DevOps.getConfig().getActivityName(activity) : activity.getClass().getName();
        YLog.i(TYPE, TAG, action + " " + name);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "open");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "show");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "leave");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "close");
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

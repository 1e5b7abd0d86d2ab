package com.ys7.sdk.devops.floating;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities for the floating tools: an activity is attached when it resumes and
 * detached when it stops, so the leaving activity's detach comes after the next one's attach.
 * getCurrentActivity holds the last attached activity (empty before any, and after it stops).
 */
public class MdpLifecycle implements Application.ActivityLifecycleCallbacks {

    public interface Callback {
        void activityAttach(Activity activity);

        void activityDetach(Activity activity);
    }

    private static final MdpLifecycle instance = new MdpLifecycle();

    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private boolean bound;

    public static MdpLifecycle get() {
        return instance;
    }

    public synchronized void bind(Application application) {
        if (!bound) {
            application.registerActivityLifecycleCallbacks(this);
            bound = true;
        }
    }

    public void listener(Callback callback) {
        callbacks.add(callback);
    }

    public WeakReference<Activity> getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        for (Callback callback : callbacks) {
            callback.activityAttach(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
        for (Callback callback : callbacks) {
            callback.activityDetach(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

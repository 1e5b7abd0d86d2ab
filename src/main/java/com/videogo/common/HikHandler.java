package com.videogo.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler of a screen (an activity, fragment or context) that it doesn't keep alive:
 * {@link #isFinishing()} tells a message's handling that its screen is gone.
 */
public class HikHandler extends Handler {
    private final WeakReference<Object> owner;

    public HikHandler(Object owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    /** True when the screen is gone or closing. */
    public boolean isFinishing() {
        Object o = owner.get();
        if (o == null) {
            return true;
        }
        if (o instanceof Activity) {
            return ((Activity) o).isFinishing();
        }
        if (o instanceof Fragment) {
            Activity activity = ((Fragment) o).getActivity();
            return activity == null || activity.isFinishing();
        }
        if (o instanceof android.app.Fragment) {
            Activity activity = ((android.app.Fragment) o).getActivity();
            return activity == null || activity.isFinishing();
        }
        // a context that is no activity (the application) lives as long as the app
        return false;
    }
}

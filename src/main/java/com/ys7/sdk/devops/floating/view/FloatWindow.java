package com.ys7.sdk.devops.floating.view;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

/**
 * Builds a FloatingView: FloatWindow.with(app).setLayoutId(..).setFilter(..).setLayoutParam(..)
 * .setFloatWindowName(..).build().
 */
public class FloatWindow {

    private final Application application;
    private int layoutId;
    private Class<? extends Activity>[] filter;
    private ViewGroup.LayoutParams layoutParams;
    private String name;

    private FloatWindow(Application application) {
        this.application = application;
    }

    public static FloatWindow with(Application application) {
        return new FloatWindow(application);
    }

    public FloatWindow setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public FloatWindow setFilter(Class<? extends Activity>[] filter) {
        this.filter = filter;
        return this;
    }

    public FloatWindow setLayoutParam(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        return this;
    }

    public FloatWindow setFloatWindowName(String name) {
        this.name = name;
        return this;
    }

    public IFloatingView build() {
        return new FloatingView(application, layoutId, filter, layoutParams, name);
    }
}

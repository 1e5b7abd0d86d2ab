package com.veltatix.video.base.model;

import android.app.Application;

import com.veltatix.video.base.utils.Utils;

/**
 * Hands the Application to Utils, then calls initApplication telling whether this is the app's
 * main process (the one named after the package).
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        initApplication(getPackageName().equals(getProcessName()));
    }

    public abstract void initApplication(boolean isAppMainProcess);
}

/*
 * Settings a host app supplies to the downloader: app id, phone, email and query URL must be
 * implemented, and the rest have defaults.
 */
package com.ys7.sdk.downloader;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.videogo.privacy.PrivacyMethod;

import java.io.File;

public interface Config {

    String appId();
    String phone();
    String email();
    default String region(){
        return "";
    }
    default String language(){
        return "zh";
    }
    default String getClientType(){
        return "android";
    }
    /**
     * Reads versionName of the running app through the Application from ResManager and returns
     * null when the package is not found; other errors propagate.
     */
    default String getClientVersion() throws Throwable {
        try {
            Application context = ResManager.getApplication();
            PackageInfo packageInfo = PrivacyMethod.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    String queryUrl();

    default File getCustomResRootDir(){
        return null;
    }

    /**
     * By default both task hooks run nothing and return false.
     */
    default boolean pendTask(Runnable runnable){
        return false;
    }

    default boolean executeTask(Runnable runnable){
        return false;
    }
}

/*
 * Base activity group that applies the app's font scale and dark-mode handling to its context and
 * resources, and forwards activity and permission results to XRouter, Permissions4M and a static
 * listener. It registers itself with ActivityStack in onCreate and removes itself in onDestroy.
 * The stopped flag follows visibility between onResume and onStop. Both setContentView overloads
 * call the setStatusBar hook once the content is set.
 */
package com.videogo.main;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import com.oblatix.xrouter.XRouter;
import com.joker.api.Permissions4M;
import com.videogo.common.ActivityStack;
import com.videogo.permission.PermissionHelper;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

public class RootActivityGroup extends ActivityGroup implements PermissionHelper.PermissionActivityListener {
    /**
     * True from onStop until the next onResume; read through isStoped.
     */
    public boolean stopped;
    /**
     * Static, so one listener is shared by every instance, and whichever instance is destroyed
     * clears it for all of them.
     */
    public static PermissionHelper.PermissionListener permissionListener;

    /**
     * Empty hook called after each setContentView overload; subclasses override it to style the
     * status bar once the content view exists.
     */
    public void setStatusBar(){

    }

    /**
     * 设置字体大小
     */
    @Override
    public void attachBaseContext(Context newBase) {
        // The scale is applied while wrapping the base context, before any resources are loaded
        // through it.
        super.attachBaseContext(Utils.getBaseContext(newBase, getFontScale()));
    }

    public float getFontScale() {
        return Utils.getFontScale();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // The font scale is reapplied on every call, so each resource lookup sees the app's scale
        // and not only the one set at attach time.
        Utils.setFontScale(res, res.getDisplayMetrics(), getFontScale());
        Configuration configuration = res.getConfiguration();
        // When the configuration reports dark mode, uiMode is overwritten on the configuration
        // object held by these resources before they are returned.
        if (Utils.isDarkMode(configuration)) {
            configuration.uiMode = 1;
        }
        return res;
    }

    public boolean isStoped() {
        return stopped;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Router failures are caught so that the permission listener below is still notified.
            XRouter.getRouter().getActivityManager().onActivityResult(this, requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener gets the request code whatever resultCode is.
        if (permissionListener != null) {
            permissionListener.permissionSetting(requestCode);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Resources res = getResources();
        // The app font scale is reapplied before the framework processes the new configuration.
        Utils.setFontScale(res, res.getDisplayMetrics(), getFontScale());
        if(Utils.isDarkMode(newConfig)){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onConfigurationChanged(newConfig);
        LogUtil.d("RootActivityGroup","onConfigurationChanged");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On API 26, a translucent or floating activity has its orientation adjusted before
        // super.onCreate; the outcome is only logged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && Utils.isTranslucentOrFloating(this)) {
            LogUtil.i("RootActivityGroup", "onCreate fixOrientation when Oreo, result = " + Utils.fixOrientation(this));
        }
        super.onCreate(savedInstanceState);
        try {
            XRouter.getRouter().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered after injection, and removed again in onDestroy.
        ActivityStack.getInstance().addActivity(this);
    }


    @Override
    public void onDestroy() {
        permissionListener = null;
        try {
            // Wrapped in try so that a Permissions4M failure cannot skip super.onDestroy or the
            // ActivityStack removals below.
            Permissions4M.onRequestPermissionsResult(this, -1, new int[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
        ActivityStack.getInstance().removeSingleActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int permsReqCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, giving false for an empty array; the value is
        // used just for logging.
        boolean isAllow = grantResults.length > 0 && PackageManager.PERMISSION_GRANTED == grantResults[0];
        LogUtil.d("RootActivityGroup", "onRequestPermissionsResult " + isAllow);
        try {
            Permissions4M.onRequestPermissionsResult(this, permsReqCode, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRequestPermissionsResult(permsReqCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setStatusBar();
    }

    @Override
    public void setPermissionListener(PermissionHelper.PermissionListener listener) {
        permissionListener = listener;
    }
}

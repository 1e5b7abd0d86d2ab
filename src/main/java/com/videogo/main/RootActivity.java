package com.videogo.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.joker.api.Permissions4M;
import com.oblatix.xrouter.XRouter;
import com.videogo.common.ActivityStack;
import com.videogo.common.R;
import com.videogo.constant.Config;
import com.videogo.permission.PermissionHelper;
import com.videogo.util.CommonUtils;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.WaitDialog;

/**
 * Base of the app's screens, as RootActivityGroup is of its activity groups: it applies the app
 * font scale, routes results and permission callbacks through XRouter and Permissions4M, records
 * itself in ActivityStack, and shows toasts and the input method.
 */
public class RootActivity extends AppCompatActivity implements PermissionHelper.PermissionActivityListener {
    /** True from onStop until the next onResume. */
    public boolean stopped;
    /** Shared by every instance: the last setPermissionListener call wins. */
    public static PermissionHelper.PermissionListener permissionListener;
    private WaitDialog waitDialog;
    private String subPageKey;
    /** The screen's number in the statistics' page table. */
    private int pageKey;

    /** Hook called after each setContentView; subclasses set their status bar here. */
    public void setStatusBar() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Utils.getBaseContext(newBase, getFontScale()));
    }

    public float getFontScale() {
        return Utils.getFontScale();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Utils.setFontScale(res, res.getDisplayMetrics(), getFontScale());
        Configuration configuration = res.getConfiguration();
        if (Utils.isDarkMode(configuration)) {
            configuration.uiMode = 1;
        }
        return res;
    }

    public boolean isStoped() {
        return stopped;
    }

    /** The page shown inside this screen, if any: LogCore reports the screen as its name + "_" + key. */
    public String getSubPageKey() {
        return subPageKey;
    }

    public void setSubPageKey(String subPageKey) {
        this.subPageKey = subPageKey;
    }

    public void setPageKey(int pageKey) {
        this.pageKey = pageKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && Utils.isTranslucentOrFloating(this)) {
            LogUtil.i("RootActivity", "onCreate fixOrientation when Oreo, result = " + Utils.fixOrientation(this));
        }
        super.onCreate(savedInstanceState);
        try {
            XRouter.getRouter().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            XRouter.getRouter().getActivityManager().onActivityResult(this, requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (permissionListener != null) {
            permissionListener.permissionSetting(requestCode);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        Resources res = getResources();
        Utils.setFontScale(res, res.getDisplayMetrics(), getFontScale());
        if (Utils.isDarkMode(newConfig)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int permsReqCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean isAllow = grantResults.length > 0 && PackageManager.PERMISSION_GRANTED == grantResults[0];
        LogUtil.d("RootActivity", "onRequestPermissionsResult " + isAllow);
        try {
            Permissions4M.onRequestPermissionsResult(this, permsReqCode, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRequestPermissionsResult(permsReqCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        stopped = false;
        // a feedback build: shaking the phone offers the screen's screenshot as feedback
        if (Config.FEEKBACK) {
            ShakeHelper.getInstance(this).resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Config.FEEKBACK) {
            ShakeHelper.getInstance(this).pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onDestroy() {
        dismissWaitDialog();
        permissionListener = null;
        try {
            Permissions4M.onRequestPermissionsResult(this, -1, new int[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
        ActivityStack.getInstance().removeSingleActivity(this);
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

    public void showToast(String toast) {
        CommonUtils.showToast(this, toast);
    }

    public void showToast(int resId) {
        CommonUtils.showToast(this, resId);
    }

    /** A failure's description with its error code. */
    public void showToast(String toast, int errorCode) {
        CommonUtils.showToast(this, toast, errorCode);
    }

    /** The server's description, else the text of resId with the code. */
    public void showToast(String toast, int errorCode, int resId) {
        CommonUtils.showToast(this, toast, errorCode, resId);
    }

    /** As above; showCode adds the code to the server's description too. */
    public void showToast(String toast, int errorCode, int resId, boolean showCode) {
        CommonUtils.showToast(this, toast, errorCode, resId, showCode);
    }

    /** The text of resId with the code. */
    public void showToast(int resId, int errorCode) {
        CommonUtils.showToast(this, null, errorCode, resId);
    }

    public void showInputMethod(View view) {
        if (view != null) {
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, 0);
            }
        }
    }

    public void hideInputMethod() {
        hideInputMethod(getCurrentFocus());
    }

    public void showWaitDialog() {
        showWaitDialog(null);
    }

    public void showWaitDialog(int resId) {
        showWaitDialog(getString(resId));
    }

    /** A modal wait dialog with msg; another call changes its text. */
    public void showWaitDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        if (waitDialog == null) {
            waitDialog = new WaitDialog(this, R.style.OblatixLoadingDialog);
            waitDialog.setCancelable(false);
        }
        waitDialog.setWaitText(msg);
        waitDialog.show();
    }

    public void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        waitDialog = null;
    }

    public void hideInputMethod(View view) {
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /** Drops what the handler still has queued, as a screen that closes does. */
    public void removeHandler(Handler handler) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}

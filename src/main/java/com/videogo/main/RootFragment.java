/*
 * Base AndroidX fragment that keeps a context from LocalInfo, taken at construction, so resources,
 * strings, the soft keyboard and activity launches still work while the fragment is not added. It
 * forwards activity and permission results to XRouter, Permissions4M and a static listener shared
 * by all instances. It saves the vertical scroll of a registered ScrollView in onPause and
 * restores it in onResume. Once the view is created, XRouter injection is run on the host
 * activity.
 */
package com.videogo.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.oblatix.xrouter.XRouter;
import com.joker.api.Permissions4M;
import com.videogo.permission.PermissionHelper;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

public class RootFragment extends Fragment implements PermissionHelper.PermissionActivityListener{
    /**
     * Set in the constructor, so it is there before attach; the Ex helpers, the input-method
     * methods and detached launches depend on it.
     */
    public Context context;
    public int scrollY;
    public ScrollView scrollView;
    /**
     * Static: one listener for all instances, cleared by whichever instance is destroyed.
     */
    public static PermissionHelper.PermissionListener permissionListener;
    public RootFragment() {
        this.context = LocalInfo.getInstance().getContext();
    }

    /**
     * Static accessor, used by the Runnable in showInputMethod to reach the stored context.
     */
    public static Context getHostContext(RootFragment fragment){
        return fragment.context;
    }

    /**
     * 未添加到Activity时，使用应用Context获取资源和字符串
     */
    public final Resources getResourcesEx() {
        // Example: before the fragment is added, isAdded is false and the lookup goes to the
        // stored context, so Fragment.getResources, which needs a host, is never called without
        // one.
        return isAdded() ? super.getResources():context.getResources();
    }
    public final String getStringEx(int resId){
        return isAdded() ? super.getString(resId):context.getString(resId);
    }

    public final String getStringEx(int resId,Object...formatArgs){
        return isAdded() ? super.getString(resId,formatArgs):context.getString(resId,formatArgs);
    }

    public boolean isActivityFinishing() {
        Activity activity = getActivity();
        // A missing host counts as finishing, so callers treat a detached fragment the same as a
        // closing activity.
        return activity == null || activity.isFinishing();
    }

    public void showInputMethod(View view) {
        if (view != null) {
            // Posting defers the focus and keyboard request to the view's message queue, so it
            // runs after the current UI work has finished.
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.requestFocus();
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                    InputMethodManager imm = (InputMethodManager) getHostContext(RootFragment.this).getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(view, 0);
                    }
                }
            });
        }
    }

    public void hideInputMethod(View view) {
        // A view without a window token is not attached, so there is nothing to hide and the call
        // is skipped.
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Passes the host activity, which is null when detached; exceptions are caught so the
            // listener below is still notified.
            XRouter.getRouter().getActivityManager().onActivityResult(getActivity(), requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (permissionListener != null) {
            permissionListener.permissionSetting(requestCode);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d("RootFragment","onConfigurationChanged");

    }

    @Override
    public void onDestroy() {
        permissionListener = null;
        try {
            // Guarded so that a Permissions4M failure cannot prevent super.onDestroy.
            Permissions4M.onRequestPermissionsResult(this, -1, new int[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        //记录滚动位置
        if (scrollView != null) {
            // Only the vertical offset is kept, and only in this field; it does not survive into
            // the saved instance state.
            scrollY = scrollView.getScrollY();
        }
    }

    @Override
    public void onRequestPermissionsResult(int permsReqCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, giving false for an empty array, and the value
        // is only logged.
        boolean isAllow = grantResults.length > 0 && PackageManager.PERMISSION_GRANTED == grantResults[0];
        LogUtil.d("RootFragment", "onRequestPermissionsResult " + isAllow);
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
        //恢复列表的滚动位置
        if (scrollView != null) {
            // Example: a scrollY of 480 saved in onPause scrolls back to y=480 with animation
            // here; with no ScrollView registered, nothing happens.
            scrollView.smoothScrollTo(0, scrollY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Injection targets the host activity, not this fragment; failures are only printed.
            XRouter.getRouter().inject(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置在onPause/onResume时保存并恢复滚动位置的ScrollView。
     * @param sv ScrollView
     */
    public void setScrollViewForAdapterView(ScrollView sv) {
        // Passing null turns off the save and restore in onPause and onResume.
        this.scrollView = sv;
    }

    @Override
    public void startActivity(Intent intent) {
        if (isAdded()) {
            super.startActivity(intent);
        } else {
            // When detached, the caller's Intent is changed in place to carry
            // FLAG_ACTIVITY_NEW_TASK before launching through the stored context. The three overloads
            // below do the same.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (isAdded()) {
            super.startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            super.startActivityForResult(intent, requestCode);
        }
    }


    @Override
    public void startActivity(Intent intent, Bundle options) {
        if (isAdded()) {
            super.startActivity(intent, options);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent, options);
        }
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (isAdded()) {
            super.startActivityForResult(intent, requestCode, options);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent, options);
        }
    }

    @Override
    public void setPermissionListener(PermissionHelper.PermissionListener listener) {
        permissionListener = listener;
    }
}

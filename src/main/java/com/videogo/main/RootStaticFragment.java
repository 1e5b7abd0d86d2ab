/*
 * Base fragment on the platform android.app.Fragment API that keeps a context from LocalInfo,
 * taken at construction, so resources, strings, the keyboard and activity launches work while the
 * fragment is detached. Activity results go to XRouter and then to a static permission listener,
 * and permission results go to Permissions4M. The vertical scroll of a registered ScrollView is
 * stored in onPause and restored in onResume. After the view is created, XRouter injection runs on
 * the host activity.
 */
package com.videogo.main;

import android.app.Activity;
import android.app.Fragment;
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

import com.oblatix.xrouter.XRouter;
import com.joker.api.Permissions4M;
import com.videogo.permission.PermissionHelper;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

public class RootStaticFragment extends Fragment implements PermissionHelper.PermissionActivityListener {
    /**
     * Assigned in the constructor, before attach, so the Ex helpers, the keyboard methods and
     * detached launches have a context.
     */
    public Context context;
    public ScrollView scrollView;
    public int scrollY;
    /**
     * Static, so it is shared by every instance and nulled when any instance is destroyed.
     */
    public static PermissionHelper.PermissionListener permissionListener;
    public RootStaticFragment() {
        this.context = LocalInfo.getInstance().getContext();
    }

    /**
     * Lets the anonymous Runnable in showInputMethod reach the stored context.
     */
    public static Context getHostContext(RootStaticFragment fragment){
        return fragment.context;
    }

    /**
     * 未添加到Activity时，使用应用Context获取资源和字符串
     */
    public final Resources getResourcesEx() {
        // When detached, resources come from the stored context, because the platform Fragment has
        // no host to ask; once added, the fragment's own lookup is used.
        return isAdded() ? super.getResources():context.getResources();
    }
    public final String getStringEx(int resId) {
        return isAdded() ? super.getString(resId):context.getString(resId);
    }

    public final String getStringEx(int resId,Object...formatArgs) {
        return isAdded() ? super.getString(resId,formatArgs):context.getString(resId,formatArgs);
    }

    public boolean isActivityFinishing() {
        Activity activity = getActivity();
        // Treats a null host as finishing, so detached fragments are handled like a closing
        // activity.
        return activity == null || activity.isFinishing();
    }

    public void showInputMethod(View view) {
        if (view != null) {
            // The focus and keyboard request is deferred through the view's queue until the
            // current UI work is done.
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.requestFocus();
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                    InputMethodManager imm = (InputMethodManager) getHostContext(RootStaticFragment.this).getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(view, 0);
                    }

                }
            });
        }
    }

    public void hideInputMethod(View view) {
        // Skipped when the view has no window token, meaning it is not attached and no keyboard is
        // tied to it.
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
            // getActivity can be null here; any exception is caught so that the listener still
            // receives the request code.
            XRouter.getRouter().getActivityManager().onActivityResult(getActivity(), requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(permissionListener!=null){
            permissionListener.permissionSetting(requestCode);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d("RootStaticFragment","onConfigurationChanged");
    }

    @Override
    public void onDestroy() {
        permissionListener=null;
        try {
            // In a try block so that a failure cannot stop super.onDestroy from running.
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
            // Kept only in memory; it is lost if the fragment is recreated from saved state.
            scrollY = scrollView.getScrollY();
        }
    }

    @Override
    public void onRequestPermissionsResult(int permsReqCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // isAllow uses only the first entry, is false when the array is empty, and only feeds the
        // log line.
        boolean isAllow = grantResults.length > 0 && PackageManager.PERMISSION_GRANTED == grantResults[0];
        LogUtil.d("RootStaticFragment", "onRequestPermissionsResult " + isAllow);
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
            // Example: if onPause stored 300, the view scrolls smoothly back to y=300; without a
            // registered ScrollView nothing is restored.
            scrollView.smoothScrollTo(0, scrollY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // XRouter injects into the host activity here, not into the fragment; errors are
            // printed and ignored.
            XRouter.getRouter().inject(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置在onPause/onResume时保存并恢复滚动位置的ScrollView。
     * @param sv
     */
    public void setScrollViewForAdapterView(ScrollView sv) {
        // A null argument stops scroll saving and restoring.
        this.scrollView = sv;
    }

    @Override
    public void startActivity(Intent intent) {
        if (isAdded()) {
            super.startActivity(intent);
        } else {
            // A detached fragment cannot launch through its host, so the Intent gains
            // FLAG_ACTIVITY_NEW_TASK, which is needed to start from a non-activity context.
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
        permissionListener=listener;
    }
}

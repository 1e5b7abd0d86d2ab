/*
 * Shows a floating window whose position and visibility are kept in shared preferences and kept in
 * step across the app's processes. init must run before any other method: it sets the preferences,
 * restores the saved position, builds the window through FloatWindow, wires drag, click and
 * long-click callbacks, applies the saved visibility and registers a receiver for this floating's
 * action. show and hide write the flag, change the local view, then broadcast to the app's own
 * package, tagged with the sender's process name. A receiver in another process records the flag
 * and mirrors the change, while the sender's own receiver ignores it. Subclasses supply the
 * layout, set it up in initView and handle clicks by view id.
 */
package com.ys7.sdk.devops.floating;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.ys7.sdk.devops.floating.view.DkFloatingView;
import com.ys7.sdk.devops.floating.view.FloatWindow;
import com.ys7.sdk.devops.floating.view.FloatingMagnetView;
import com.ys7.sdk.devops.floating.view.IFloatingView;
import com.ys7.sdk.devops.log.data.FilePreference;
import com.ys7.sdk.devops.util.ProcessUtil;

import java.util.Objects;

public abstract class BaseFloating implements DkFloatingView.ViewClickListener, DkFloatingView.ViewLongClickListener {
    /**
     * Extra key carrying the sender's process name, so that a receiver can ignore broadcasts from
     * its own process.
     */
    public static final String INTENT_KEY_FROM_PROCESS = "INTENT_KEY_FROM_PROCESS";
    public IFloatingView iFloatingView;
    public Application application;
    public SharedPreferences preferences;
    /**
     * Guards initView so that it runs once, on the first showView rather than inside init.
     */
    public boolean viewInitialized = false;
    /**
     * Extra key for the boolean visibility; the receiver reads it back through showKeyOf.
     */
    public String showKey = "INTENT_KEY_FLOATING_SHOW";

    /**
     * 承载布局的id
     *
     * @return 布局id
     */
    public abstract int getLayoutId();



    /**
     * By default the window wraps its content; a subclass overrides this to get a fixed size.
     */
    public FrameLayout.LayoutParams getLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }


    /**
     * 悬浮窗初始化
     *
     * @param view 悬浮布局的根视图
     */
    public abstract void initView(View view);

    /**
     * 定义悬浮显示名
     */
    public String getFloatingName() {
        Class<? extends BaseFloating> clazz = this.getClass();

        // The fully qualified class name prefixes every preference key (LocationX, LocationY,
        // Showed) and the broadcast action, so each subclass keeps its own position, visibility
        // and channel.
        return clazz.getName();
    }

    public final String buildActionName() {
        // For a class com.a.Foo that keeps the default name, this gives "com.a.Foo_show_action".
        return getFloatingName() + "_show_action";
    }

    /* 过滤页面
     *
     * @return 页面数组
     */
    public Class<? extends Activity>[] getFilterActivity() {
        // The default empty array passes no activities to the window's filter.
        return new Class[0];
    }

    public void init(Application application) {
        this.application = application;
        // Every later read or write of position and visibility uses this field, so isShowing,
        // saveLocation, show and hide all depend on init having run.
        preferences = FilePreference.getInstance().getPreferences();
        FrameLayout.LayoutParams layoutParams = getLayoutParams();
        // Y defaults to 200 and is raised to at least 200, and a raised value is written back: a
        // stored 150 becomes 200. X defaults to 200 and is not clamped.
        float locationY = preferences.getFloat(getFloatingName() + "LocationY", 200f);
        if (locationY < 200f) {
            preferences.edit().putFloat(getFloatingName() + "LocationY", 200f).apply();
            locationY = 200f;
        }
        layoutParams.leftMargin = (int) preferences
                .getFloat(getFloatingName() + "LocationX", 200f);
        layoutParams.topMargin =(int) locationY;

        iFloatingView = FloatWindow
                .with(application)
                .setLayoutId(getLayoutId())
                .setFilter(getFilterActivity())
                .setLayoutParam(layoutParams)
                .setFloatWindowName(getClass().getSimpleName())
                .build();

        DkFloatingView dkFloatingView = iFloatingView.getDkFloatingView();
        // Persists the position where a drag ends, so the next init restores it.
        dkFloatingView.setMoveLocationListener(new FloatingMagnetView.MoveLocationListener() {
            @Override
            public void destinationLocation(float x, float y) {
                saveLocation(x, y);
            }
        });

        iFloatingView.setOnClickListener(BaseFloating.this);
        iFloatingView.setOnLongClickListener(BaseFloating.this);

        // Restores the persisted visibility; showView also runs initView lazily the first time.
        if (isShowing()) {
            showView();
        } else {
            hideView();
        }

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (actionOf(BaseFloating.this).equals(intent.getAction())) {
                    String fromProcess = intent.getStringExtra(INTENT_KEY_FROM_PROCESS);
                    boolean show = intent.getBooleanExtra(showKeyOf(BaseFloating.this), false);
                    // show and hide have already updated their own process, so only broadcasts
                    // from other processes are acted on. Objects.equals also covers a missing
                    // extra, which reads as null.
                    if (!Objects.equals(fromProcess, ProcessUtil.getProcessName(context))) {
                        // The received state is stored before the view changes, so a later
                        // isShowing in this process agrees with the window.
                        preferencesOf(BaseFloating.this).edit().putBoolean(getFloatingName() + "Showed", show).apply();
                        if (show) {
                            showViewOf(BaseFloating.this);
                        } else {
                            hideViewOf(BaseFloating.this);
                        }
                    }
                }
            }
        };
        // From Android 13 a runtime receiver must be registered with an export flag;
        // RECEIVER_NOT_EXPORTED limits delivery to this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(receiver, new IntentFilter(actionOf(BaseFloating.this)), Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(receiver, new IntentFilter(actionOf(BaseFloating.this)));
        }
    }

    public boolean isShowing() {
        return preferences.getBoolean(getFloatingName() + "Showed", false);
    }

    /**
     * Called when a drag ends; both coordinates are written in one apply so they stay paired.
     */
    public final void saveLocation(float x, float y) {
        preferences.edit().putFloat(getFloatingName() + "LocationX", x)
                .putFloat(getFloatingName() + "LocationY", y)
                .apply();
    }

    /**
     * Persist first, then update locally, then notify other processes; setPackage keeps the
     * broadcast inside this app.
     */
    public void show() {
        preferences.edit().putBoolean(getFloatingName() + "Showed", true).apply();
        showView();
        Intent intent = new Intent(actionOf(BaseFloating.this));
        intent.putExtra(INTENT_KEY_FROM_PROCESS, ProcessUtil.getProcessName(application));
        intent.putExtra(showKey, true);
        intent.setPackage(application.getPackageName());
        application.sendBroadcast(intent);
    }

    public static String actionOf(BaseFloating baseFloating) {
        return baseFloating.buildActionName();
    }

    public static String showKeyOf(BaseFloating baseFloating) {
        return baseFloating.showKey;
    }

    public static SharedPreferences preferencesOf(BaseFloating baseFloating) {
        return baseFloating.preferences;
    }

    public static void showViewOf(BaseFloating baseFloating) {
        baseFloating.showView();
    }

    public static void hideViewOf(BaseFloating baseFloating) {
        baseFloating.hideView();
    }

    /**
     * Mirror of show with false: persist, hide locally, then broadcast.
     */
    public void hide() {
        preferences.edit().putBoolean(getFloatingName() + "Showed", false).apply();
        hideView();
        Intent intent = new Intent(actionOf(BaseFloating.this));
        intent.putExtra(INTENT_KEY_FROM_PROCESS, ProcessUtil.getProcessName(application));
        intent.putExtra(showKey, false);
        intent.setPackage(application.getPackageName());
        application.sendBroadcast(intent);
    }

    /**
     * Lazily sets up the layout on the first show, then shows the window and calls
     * updateMoveToEdge.
     */
    public final void showView() {
        if (!viewInitialized) {
            initView(this.iFloatingView.getView());
            viewInitialized = true;
        }
        iFloatingView.show();
        iFloatingView.updateMoveToEdge();
    }

    public final void hideView() {
        iFloatingView.hide();
    }
}

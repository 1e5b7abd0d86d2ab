/*
 * Hosts a React Native screen and adds the native glue around it: the font scale is pinned, the
 * status bar is styled, and lifecycle, focus and rotation events go to JS. Permission and activity
 * results are forwarded, and screen orientation is managed. Each event is emitted through EZEvent
 * with the root view tag of the delegate, which getReactDelegate reads by reflection and caches.
 * Every emitter returns quietly when the React context or delegate is not available.
 * setShouldAutorotate and onConfigurationChanged share pendingConfigRunnable: turning sensor
 * rotation off can be deferred until the next configuration change, which then runs it. onStart
 * and onStop add and remove the auto-rotate setting observer and the orientation listener, so
 * rotation events are only reported while the screen is visible.
 */
package com.videogo.reactnative.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.oblatix.xrouter.XRouter;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.deviceinfo.DeviceInfoModule;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.github.yamill.orientation.OrientationModule;
import com.joker.api.Permissions4M;
import com.videogo.common.ActivityStack;
import com.videogo.common.ScreenOrientationHelper;
import com.videogo.ezhybridnativesdk.EZReactActivity;
import com.videogo.ezhybridnativesdk.EZReactActivityDelegate;
import com.videogo.ezhybridnativesdk.EZReactContextManager;
import com.videogo.ezhybridnativesdk.jsmodules.EZEvent;
import com.videogo.main.ActivityLifecycleListener;
import com.videogo.permission.PermissionHelper;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.privacy.PrivacyResolver;
import com.videogo.reactnative.Loger;
import com.videogo.reactnative.util.RnOrientationEventListener;
import com.videogo.util.ActivityUtil;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.Utils;

import java.lang.reflect.Field;
import java.util.Objects;

import kotlin.Unit;

public class EZReactBizActivity extends EZReactActivity implements PermissionHelper.PermissionActivityListener, ActivityLifecycleListener {

    private static final String TAG = "EZReactBizActivity";
    /**
     * Static, so it is shared by every instance: the last one set wins, and any instance's
     * onDestroy clears it.
     */
    public static PermissionHelper.PermissionListener permissionListener;
    /**
     * Filled lazily by getReactDelegate.
     */
    public EZReactActivityDelegate reactDelegate;
    public ScreenOrientationHelper orientationHelper;
    /**
     * resumed is true between onResume and onPause; stopped is true from onStop until the next
     * onResume.
     */
    public boolean resumed;
    public boolean stopped;
    /**
     * Set by setShouldAutorotate when disabling the sensor must wait; it runs once on the next
     * configuration change and is then cleared.
     */
    public Runnable pendingConfigRunnable;
    /**
     * True only when JS asked for autorotation and the system auto-rotate setting is on.
     */
    public boolean autoRotateEnabled = false;
    /**
     * Mirrors the last value passed to setRequestedOrientation, starting as portrait.
     */
    public int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * Triggered by the "<package>.NOTIFY_RN_UI_MODE_CHANGED" broadcast so the status bar style is
     * reapplied.
     */
    public final BroadcastReceiver statusBarReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            setStatusBar();
        }
    };

    /**
     * Runs on the main looper. It reads the system auto-rotate setting, using 0 when it is
     * missing, and forwards it to JS as onAccelerometerRotationChanged.
     */
    public final ContentObserver rotationObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            int newVal = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            Loger.debugLog(TAG, "accelerometerRotation onChanged() newVal " + newVal);
            ReactContext context = getReactContext();
            if (context == null) {
                return;
            }
            EZReactActivityDelegate delegate = getReactDelegate();
            if (delegate == null) {
                return;
            }
            WritableNativeMap data = new WritableNativeMap();
            data.putInt("accelerometer_rotation", newVal);
            context.getJSModule(EZEvent.class).emit("onAccelerometerRotationChanged", delegate.getRootView().getRootViewTag(), data);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Runs before super.onCreate so React Native's dimension values come from this
            // activity's font-scaled resources. Any failure, such as no current React context yet,
            // is logged and creation continues.
            DisplayMetricsHolder.setScreenDisplayMetrics(getResources().getDisplayMetrics());
            DisplayMetricsHolder.setWindowDisplayMetrics(getResources().getDisplayMetrics());
            DeviceInfoModule deviceInfoModule = EZReactContextManager.getReactNativeHost()
                    .getReactInstanceManager()
                    .getCurrentReactContext()
                    .getNativeModule(DeviceInfoModule.class);
            deviceInfoModule.emitUpdateDimensionsEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && Utils.isTranslucentOrFloating(this)) {
            boolean result = Utils.fixOrientation(this);
            Loger.i(TAG, "onCreate fixOrientation when Oreo, result = " + result);
        }
        try {
            // For a main-process activity restored from saved state with no main tab activity
            // alive, an intent carrying DATA_CACHE_KEY is marked with dataErrorMode 1 and the
            // activity finishes at once. super.onCreate must still be called, because the platform
            // requires it even when finishing. A null extras bundle throws, is caught, and normal
            // creation follows.
            if (LocalInfo.getInstance().isMainProcess() && savedInstanceState != null && ActivityUtil.getMainTabActivity() == null) {
                if (getIntent().getExtras().containsKey("DATA_CACHE_KEY")) {
                    getIntent().putExtra("dataErrorMode", 1);
                    super.onCreate(savedInstanceState);
                    finish();
                    return;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // checkDarkMode runs before super.onCreate, so it only reads the intent.
        checkDarkMode();
        super.onCreate(savedInstanceState);
        try {
            // 路由中注入参数，这里进行注入
            XRouter.getRouter().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept in ActivityStack until onDestroy removes it.
        ActivityStack.getInstance().addActivity(this);
        orientationHelper = new ScreenOrientationHelper(this, null, null, 2);
        // Registered for the whole activity lifetime, not only while visible; onDestroy
        // unregisters it.
        registerStatusBarReceiver();
    }

    public final void checkDarkMode() {
        if (getIntent().getStringExtra("darkMode") == null) {
            return;
        }
        getIntent().getStringExtra("biz");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Loger.debugLog(TAG, "onConfigurationChanged " + newConfig.orientation);
        Resources resources = getResources();
        // The font scale is reapplied before super so the resources keep scale 1 after the
        // configuration change.
        Utils.setFontScale(resources, resources.getDisplayMetrics(), getFontScale());
        super.onConfigurationChanged(newConfig);
        if (pendingConfigRunnable != null) {
            //先处理非自动旋转设置的正常情况,再更新sensor配置
            pendingConfigRunnable.run();
            pendingConfigRunnable = null;
        }
        Intent intent = new Intent(OrientationModule.ON_CONFIGURATION_CHANGED);
        // The orientation is overwritten with the one the resources now report before
        // OrientationModule's local broadcast is sent.
        newConfig.orientation = getResources().getConfiguration().orientation;
        intent.putExtra("newConfig", newConfig);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public boolean isOnResumed() {
        return resumed;
    }

    public boolean isStoped() {
        return stopped;
    }

    @Override
    public void setPermissionListener(PermissionHelper.PermissionListener permissionListener) {
        EZReactBizActivity.permissionListener = permissionListener;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
        this.requestedOrientation = requestedOrientation;
    }

    /**
     * Receives the rotation from RnOrientationEventListener through a method reference; the Unit
     * return type fits that callback, and null is returned on every path.
     */
    private Unit onScreenRotationChanged(Integer rotation) {
        Loger.debugLog(TAG, "onRotationChangedListener " + rotation);
        ReactContext context = getReactContext();
        if (context == null) {
            return null;
        }
        EZReactActivityDelegate delegate = getReactDelegate();
        if (delegate == null) {
            return null;
        }
        WritableNativeMap data = new WritableNativeMap();
        data.putInt("screen_rotation", rotation);
        context.getJSModule(EZEvent.class).emit("onScreenRotationChanged", delegate.getRootView().getRootViewTag(), data);
        return null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Loger.debugLog(TAG, "onWindowFocusChanged " + hasFocus);
        ReactContext context = getReactContext();
        if (context == null) {
            return;
        }
        EZReactActivityDelegate delegate = getReactDelegate();
        if (delegate == null) {
            return;
        }
        WritableNativeMap data = new WritableNativeMap();
        // Emits onWindowFocusChanged with has_focus, but only once both the React context and the
        // delegate exist.
        data.putBoolean("has_focus", hasFocus);
        context.getJSModule(EZEvent.class).emit("onWindowFocusChanged", delegate.getRootView().getRootViewTag(), data);
    }

    /**
     * Both setContentView overloads reapply the status bar style after the content is set.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setStatusBar();

    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        setStatusBar();
    }

    /**
     * Steps run in order: clear the previous style, make the window transparent, then set the
     * status bar mode with false.
     */
    public void setStatusBar() {
        StatusBarUtil.clearPreviousSetting(this);
        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setStatusBarMode(this, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is cleared before the early returns, so notifyViewShown sees a paused activity
        // even when no React context exists.
        resumed = false;
        ReactContext context = getReactContext();
        if (context == null) {
            return;
        }
        EZReactActivityDelegate delegate = getReactDelegate();
        if (delegate == null) {
            return;
        }
        context.getJSModule(EZEvent.class).emit("viewDisappearAnd", delegate.getRootView().getRootViewTag(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read before stopped is reset, so the check below knows whether this resume follows
        // onStop.
        boolean wasStopped = stopped;
        resumed = true;
        stopped = false;
        EZReactActivityDelegate delegate = getReactDelegate();
        if (delegate != null) {
            ReactRootView rootView = delegate.getRootView();
            // viewShowAnd is posted to the root view so it is emitted after pending layout work;
            // notifyViewShown checks resumed again in case the activity paused first.
            rootView.post(() -> notifyViewShown(rootView));
        }
        try {
            // Recreate the settings page on this device model when it comes back from the background
            if (wasStopped && PrivacyMethod.model().equals("PGU110") && wasStopped) {
                if (Objects.equals(getIntentExtra().getString("biz"), "ModuleMySetting")) {
                    recreate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyViewShown(ReactRootView rootView) {
        if (!resumed) {
            return;
        }
        ReactContext context = getReactContext();
        if (context == null) {
            return;
        }
        context.getJSModule(EZEvent.class).emit("viewShowAnd", rootView.getRootViewTag(), null);
    }

    @Override
    public void onDestroy() {
        try {
            // If the receiver is no longer registered, the exception is caught and destruction
            // continues.
            unregisterStatusBarReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        permissionListener = null;
        try {
            Permissions4M.onRequestPermissionsResult(this, -1, new int[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
        ActivityStack.getInstance().removeSingleActivity(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-registered on every start with descendant URIs included; onStop removes it, so
        // setting changes are missed while the activity is stopped.
        PrivacyResolver.registerContentObserver(getContentResolver(), Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                true, rotationObserver);
        // The orientation listener only comes back here if autorotation was enabled earlier.
        if (autoRotateEnabled) {
            registerOrientationListener();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        // Removed on every stop, whatever autoRotateEnabled holds.
        unregisterOrientationListener();
        getContentResolver().unregisterContentObserver(rotationObserver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The router gets the result first; then any stored permission listener is told the
            // request code, whatever that code is.
            XRouter.getRouter().getActivityManager().onActivityResult(this, requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (permissionListener != null) {
            permissionListener.permissionSetting(requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is logged; the results go to Permissions4M before super.
        Loger.d(TAG,"onRequestPermissionsResult " + (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED));
        try {
            Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Example: autorotate true while the system setting is 0 gives false, so autorotation stays
     * off. Enabling clears any deferred disable so it cannot fire later. When disabling, if the
     * current configuration orientation differs from the one requestedOrientation implies, turning
     * off the sensor waits for the next configuration change; SENSOR and USER requests are
     * excluded from this. For example, a landscape screen with PORTRAIT requested waits, while a
     * portrait screen with PORTRAIT requested disables at once.
     */
    public void setShouldAutorotate(boolean autorotate) {
        boolean screenAutorotate = autorotate && Settings.System.getInt(getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        Loger.debugLog(TAG, "setShouldAutorotate() autorotate " + autorotate + ", screenAutoRotate " + screenAutorotate + ", mScreenAutorotate " + autoRotateEnabled);
        autoRotateEnabled = screenAutorotate;
        if (autoRotateEnabled) {
            pendingConfigRunnable = null;
            orientationHelper.enableSensorOrientation();
            registerOrientationListener();
        } else {
            unregisterOrientationListener();
            int screenOriginal = getResources().getConfiguration().orientation;
            if (screenOriginal != toConfigOrientation(requestedOrientation) && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_USER) {
                pendingConfigRunnable = () -> disableSensorRotation();
            } else {
                orientationHelper.disableSensorOrientation();
            }
        }
    }

    private void disableSensorRotation() {
        orientationHelper.disableSensorOrientation();
    }

    /**
     * Maps landscape and portrait request constants to Configuration orientations; any other value
     * is returned unchanged.
     */
    private int toConfigOrientation(int requested) {
        switch (requested) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                return Configuration.ORIENTATION_LANDSCAPE;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                return Configuration.ORIENTATION_PORTRAIT;
            default:
                return requested;
        }
    }


    @Override
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate, so getFontScale overrides must not depend on state set there.
        super.attachBaseContext(Utils.getBaseContext(newBase, getFontScale()));
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Applied on every lookup, so scale 1 holds even after a configuration change resets the
        // metrics.
        Utils.setFontScale(resources, resources.getDisplayMetrics(), getFontScale());
        return resources;
    }

    /**
     * The one value that attachBaseContext, getResources and onConfigurationChanged all use;
     * subclasses may override it.
     */
    public float getFontScale() {
        return 1f;
    }

    public final void registerOrientationListener() {
        // Nothing is registered before the privacy policy is agreed; getOrientationListener also
        // returns null until then.
        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()) {
            return;
        }
        RnOrientationEventListener orientationEventListener = getOrientationListener();
        if (orientationEventListener != null) {
            orientationEventListener.register();
        }
    }

    public final void unregisterOrientationListener() {
        RnOrientationEventListener orientationEventListener = getOrientationListener();
        if (orientationEventListener != null) {
            orientationEventListener.unregister();
        }
    }

    public RnOrientationEventListener rotationListener = null;

    public final RnOrientationEventListener getOrientationListener() {
        // Created at most once and then reused; its callback forwards rotations to
        // onScreenRotationChanged.
        if (rotationListener == null && GlobalVariable.PRIVACY_POLICY_AGREE.get()) {
            rotationListener = new RnOrientationEventListener(EZReactBizActivity.this);
            rotationListener.setOnRotationChangedListener(this::onScreenRotationChanged);
        }
        return rotationListener;
    }

    public final void registerStatusBarReceiver() {
        IntentFilter filter = new IntentFilter();
        // The action is built from the package name, matching the broadcast that restyles the
        // status bar.
        filter.addAction(getPackageName() + ".NOTIFY_RN_UI_MODE_CHANGED");
        registerReceiver(statusBarReceiver, filter);
    }

    public final void unregisterStatusBarReceiver() {
        unregisterReceiver(statusBarReceiver);
    }

    public final EZReactActivityDelegate getReactDelegate() {
        // On a reflection failure the cache stays null, so the next call tries again and callers
        // must handle null.
        if (reactDelegate != null) {
            return reactDelegate;
        } else {
            // Read the private delegate of EZReactActivity by reflection and cache it
            try {
                Field field = EZReactActivity.class.getDeclaredField("mDelegate");
                field.setAccessible(true);
                reactDelegate = (EZReactActivityDelegate) field.get(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return reactDelegate;
        }
    }

    public ReactContext getReactContext() {
        // Null until React Native has a context; every emitter checks for it.
        return getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    public String getEntryName() {
        // Returns "" only when there is no intent; a missing extra gives null.
        return getIntent() != null ? getIntent().getStringExtra("entry") : "";
    }

    @Override
    public String getLocalClassName() {
        // A non-empty biz extra is appended after "_", so screens for different biz values get
        // different names; a null or empty biz leaves the name unchanged.
        String biz = getIntent() != null ? getIntent().getStringExtra("biz") : "";
        if (!TextUtils.isEmpty(biz)) {
            return super.getLocalClassName() + "_" + biz;
        }
        return super.getLocalClassName();
    }
}

/*
 * Hosts a React Native screen that forwards native window, orientation, focus and lifecycle
 * changes to JavaScript as events tagged with the root view's tag, and posts picture-in-picture,
 * resize and leave-hint changes on EventBus. Rotation is controlled through setShouldAutorotate,
 * which either enables sensor rotation plus a rotation listener, or locks rotation, deferring the
 * lock to onConfigurationChanged when the screen has not reached the requested orientation yet.
 * onStart/onStop pair the observer and listener registration, while onResume/onPause keep the
 * resumed and stopped flags. Font scale is pinned to 1.0 wherever resources are produced or
 * reconfigured.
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
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.oblatix.xrouter.XRouter;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.github.yamill.orientation.OrientationModule;
import com.joker.api.Permissions4M;
import com.videogo.common.ActivityStack;
import com.videogo.common.ScreenOrientationHelper;
import com.videogo.ezhybridnativesdk.EZReactActivity;
import com.videogo.ezhybridnativesdk.EZReactActivityDelegate;
import com.videogo.ezhybridnativesdk.jsmodules.EZEvent;
import com.videogo.main.ActivityLifecycleListener;
import com.videogo.permission.PermissionHelper;
import com.videogo.privacy.PrivacyResolver;
import com.videogo.reactnative.Loger;
import com.videogo.reactnative.eventbus.PipEvent;
import com.videogo.reactnative.eventbus.RNTXVodPlayerEvent;
import com.videogo.reactnative.eventbus.RNTXVodPlayerUserLeaveHint;
import com.videogo.reactnative.util.RnOrientationEventListener;
import com.videogo.util.ActivityUtil;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.Utils;

import java.lang.reflect.Field;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class EZReactBizPipActivity extends EZReactActivity implements PermissionHelper.PermissionActivityListener, ActivityLifecycleListener {
    public static final String TAG = "EZReactBizPipActivity";
    public ScreenOrientationHelper orientationHelper;
    /**
     * Deferred sensor lock set by setShouldAutorotate; run once and cleared by the next
     * onConfigurationChanged, and dropped when autorotation is enabled.
     */
    public Runnable pendingOrientationTask;

    /**
     * True between onResume and onPause; onViewShown checks it when its posted task runs.
     */
    public boolean resumed;
    /**
     * True from onStop until the next onResume.
     */
    public boolean stopped;
    /**
     * True only when the caller asked for autorotation and the system accelerometer-rotation
     * setting was 1; onStart re-registers the rotation listener when it is set.
     */
    public boolean screenAutoRotate = false;
    /**
     * Mirrors the last value passed to setRequestedOrientation, starting at portrait, so
     * setShouldAutorotate can compare it with the current configuration.
     */
    public int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    // The delegate is private in EZReactActivity, so it is read via reflection and cached
    public final EZReactActivityDelegate resolveDelegate() {
        // Returns the cached value after the first successful lookup; if the lookup throws, null
        // is returned and every caller skips its event.
        if (delegate != null) {
            return delegate;
        }
        Field mDelegate;
        try {
            mDelegate = EZReactActivity.class.getDeclaredField("mDelegate");
            mDelegate.setAccessible(true);
            delegate = (EZReactActivityDelegate) mDelegate.get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delegate;
    }
    /**
     * Null until resolveDelegate has read it successfully.
     */
    public EZReactActivityDelegate delegate;

    /**
     * Reapplies the status bar styling whenever the package-scoped UI-mode broadcast arrives;
     * registered in onCreate and unregistered in onDestroy.
     */
    public final BroadcastReceiver statusBarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setStatusBar();
        }
    };

    public void setStatusBar() {
        // Earlier settings are cleared first, so repeated calls from each setContentView and each
        // broadcast end in the same state.
        StatusBarUtil.clearPreviousSetting(this);
        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setStatusBarMode(this, false);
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

    public final void registerStatusBarReceiver() {
        IntentFilter filter = new IntentFilter();
        // The action is prefixed with this package name, so only intents with that exact prefixed
        // action match.
        filter.addAction(getPackageName() + ".NOTIFY_RN_UI_MODE_CHANGED");
        registerReceiver(statusBarReceiver, filter);
    }

    public final void unregisterStatusBarReceiver() {
        unregisterReceiver(statusBarReceiver);
    }

    /**
     * Runs on the main looper whenever the system auto-rotate setting changes and emits
     * "onAccelerometerRotationChanged" with the new value; nothing is sent while the React context
     * or the delegate is unavailable.
     */
    public final ContentObserver rotationObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Falls back to 0 when the setting is absent.
            int accelerometerRotation = Settings.System
                    .getInt(EZReactBizPipActivity.this.getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION, 0);

            Loger.debugLog(TAG, "accelerometerRotation onChanged() newVal " + accelerometerRotation);

            final ReactContext reactContext = getReactContext();
            if (null == reactContext) {
                return;
            }

            EZReactActivityDelegate delegate = resolveDelegate();
            if (null == delegate) {
                return;
            }

            WritableNativeMap params = new WritableNativeMap();
            params.putInt("accelerometer_rotation", accelerometerRotation);
            reactContext
                    .getJSModule(EZEvent.class)
                    .emit("onAccelerometerRotationChanged",
                            delegate.getRootView().getRootViewTag(), params);
        }
    };

    public RnOrientationEventListener orientationListener = null;
    public final RnOrientationEventListener getOrientationListener() {
        // The listener is created lazily and only after the privacy policy is agreed; before that
        // this returns null, making unregisterOrientationListener a no-op.
        if (orientationListener == null && GlobalVariable.PRIVACY_POLICY_AGREE.get()) {
            orientationListener = new RnOrientationEventListener(this);
            orientationListener.setOnRotationChangedListener(this::onRotationChanged);
        }
        return orientationListener;
    }

    /**
     * Kotlin callback for the rotation listener; emits "onScreenRotationChanged" with the rotation
     * value and returns null as the Unit result in every branch.
     */
    private Unit onRotationChanged(Integer rotation) {
        Loger.debugLog(TAG, "onRotationChangedListener " + rotation);
        final ReactContext reactContext = getReactContext();
        if (null == reactContext) {
            return null;
        }
        EZReactActivityDelegate delegate = resolveDelegate();
        if (null == delegate) {
            return null;
        }
        WritableNativeMap params = new WritableNativeMap();
        params.putInt("screen_rotation", rotation);
        reactContext
                .getJSModule(EZEvent.class)
                .emit("onScreenRotationChanged",
                        delegate.getRootView().getRootViewTag(), params);
        return null;
    }

    public final void registerOrientationListener() {
        // Checked again here so no listener is registered before the privacy policy is agreed.
        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()) {
            return;
        }
        RnOrientationEventListener listener = getOrientationListener();
        if (listener != null) {
            listener.register();
        }
    }

    public final void unregisterOrientationListener() {
        RnOrientationEventListener listener = getOrientationListener();
        if (listener != null) {
            listener.unregister();
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
        // Recorded after super so setShouldAutorotate sees the orientation actually requested from
        // the system.
        this.requestedOrientation = requestedOrientation;
    }

    private void disableSensorOrientation() {
        orientationHelper.disableSensorOrientation();
    }

    /**
     * Enables sensor rotation only when both the argument and the system setting allow it;
     * otherwise unregisters the listener and locks rotation. Example: current portrait and
     * requested portrait locks at once; current landscape with requested portrait defers the lock
     * until the configuration change that follows the switch; requested SENSOR or USER always
     * locks at once.
     */
    public void setShouldAutorotate(boolean autorotate) {
        boolean autorotateEnabled = false;
        // The system setting reads 1 when auto-rotate is on; a missing setting reads 0 and
        // disables autorotation.
        if (autorotate && Settings.System.getInt(getContentResolver(), "accelerometer_rotation", 0) == 1) {
            autorotateEnabled = true;
        }
        Loger.debugLog(TAG, "setShouldAutorotate() autorotate " + autorotate + ", screenAutoRotate " + autorotateEnabled + ", mScreenAutorotate " + screenAutoRotate);
        screenAutoRotate = autorotateEnabled;
        if (autorotateEnabled) {
            // Dropped so a later configuration change cannot lock rotation after it was enabled.
            pendingOrientationTask = null;
            orientationHelper.enableSensorOrientation();
            registerOrientationListener();
        } else {
            unregisterOrientationListener();
            int currentOrientation = getResources().getConfiguration().orientation;
            if ((currentOrientation == Configuration.ORIENTATION_PORTRAIT && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) || (currentOrientation == Configuration.ORIENTATION_LANDSCAPE && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER) {
                // Locking now is safe because the screen already matches the request, or the
                // request does not depend on a fixed orientation.
                orientationHelper.disableSensorOrientation();
            } else {
                // Deferred until the next configuration change
                pendingOrientationTask = () -> disableSensorOrientation();
            }
        }
    }

    /**
     * The resumed flag is read when the posted task runs, so a pause that happens before then
     * suppresses "viewShowAnd".
     */
    private void onViewShown(ReactRootView reactRootView) {
        if (resumed) {
            ReactContext reactContext = getReactContext();
            if (reactContext != null) {
                reactContext.getJSModule(EZEvent.class)
                        .emit("viewShowAnd", reactRootView.getRootViewTag(), null);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Observer is registered with notifyForDescendants true and removed again in onStop.
        PrivacyResolver.registerContentObserver(getContentResolver(),
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                true, rotationObserver);
        // onStop unregistered the listener, so it is restored here while autorotation is still
        // wanted.
        if (screenAutoRotate) {
            registerOrientationListener();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        unregisterOrientationListener();
        getContentResolver().unregisterContentObserver(rotationObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        stopped = false;
        EZReactActivityDelegate delegate = resolveDelegate();
        if (delegate != null) {
            ReactRootView rootView = delegate.getRootView();
            // Posted to the root view so the shown event is emitted on a later pass of the UI
            // thread, after this resume returns.
            rootView.post(
                    () -> onViewShown(rootView)
            );

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Emits "viewDisappearAnd" only when both the React context and the delegate are
        // available.
        ReactContext reactContext = getReactContext();
        if (reactContext != null) {
            EZReactActivityDelegate delegate = resolveDelegate();
            if (null == delegate) {
                return;
            }
            reactContext
                    .getJSModule(EZEvent.class)
                    .emit("viewDisappearAnd", delegate.getRootView().getRootViewTag(), null);
        }
    }

    public ReactContext getReactContext() {
        // May return null before the React instance has created a context; every caller in this
        // class checks for that.
        return getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    @Override
    public boolean isOnResumed() {
        return resumed;
    }

    public boolean isStoped() {
        return stopped;
    }

    @Override
    public void onDestroy() {
        // Each cleanup step is wrapped so a failure does not prevent super.onDestroy and the
        // ActivityStack removals.
        try {
            unregisterStatusBarReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The static listener is cleared for all instances, not just this one.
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
    public void finish() {
        super.finish();
    }

    public float getFontScale() {
        // Fixed scale used by attachBaseContext, getResources and onConfigurationChanged so text
        // size ignores the system font setting.
        return 1.0f;
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(Utils.getBaseContext(context, getFontScale()));
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();

        float fontScale = getFontScale();

        // Re-applied on every call so any resources handed out carry the fixed scale.
        Utils.setFontScale(res, res.getDisplayMetrics(), fontScale);
        return res;

    }

    @Override
    public String getLocalClassName() {
        // Appends the intent's "biz" value: biz "abc" yields the base name followed by "_abc",
        // while a null extras bundle or empty biz returns the base name unchanged.
        String result = null;
        if (null != getIntentExtra()) {
            result = getIntentExtra().getString("biz");
        }
        if (!TextUtils.isEmpty(result)) {
            return super.getLocalClassName() + "_" + result;
        } else {
            return super.getLocalClassName();
        }
    }

    /**
     * Screen width from the first updateSystemBars call; 0 means not yet recorded.
     */
    public float initialScreenWidth = 0;
    /**
     * Hides system bars in landscape and shows them otherwise, posting a resize event with the
     * current width divided by the first width seen. Example: first call at 1080 records the width
     * and gives ratio 0; a later landscape width of 2400 gives about 2.22, so nothing is posted;
     * returning to 1080 gives 1.0, which is posted.
     */
    public final void updateSystemBars(Configuration configuration) {
        WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(
                getWindow().getDecorView()
        );
        float currentScreenWidth = getScreenWidth();
        float screenWidthRatio = 0;
        if (initialScreenWidth != 0) {
            screenWidthRatio = currentScreenWidth / initialScreenWidth;
        } else {
            initialScreenWidth = currentScreenWidth;
        }

        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (controller != null) {
                controller.hide(WindowInsetsCompat.Type.systemBars());
            }
            // In landscape the event is posted only when the width has not grown beyond the
            // initial width, which includes the first call with ratio 0.
            if (screenWidthRatio <= 1.0f) {
                EventBus.getDefault().post(new RNTXVodPlayerEvent(true, screenWidthRatio));
            }
        } else {
            if (controller != null) {
                controller.show(WindowInsetsCompat.Type.systemBars());
            }
            EventBus.getDefault().post(new RNTXVodPlayerEvent(true, screenWidthRatio));
        }
    }

    public final float getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width in pixels of the default display, returned as a float for the ratio division.
        return displayMetrics.widthPixels;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Loger.debugLog(TAG, "onWindowFocusChanged " + hasFocus);
        ReactContext reactContext = getReactContext();
        if (reactContext != null) {
            EZReactActivityDelegate delegate = resolveDelegate();
            if (delegate != null) {
                WritableNativeMap params = new WritableNativeMap();
                params.putBoolean("has_focus", hasFocus);
                reactContext
                        .getJSModule(EZEvent.class)
                        .emit("onWindowFocusChanged", delegate.getRootView().getRootViewTag(), params);
            }
        }

        // System bars are recomputed only when focus is gained, using the current resources
        // configuration.
        if (hasFocus) {
            updateSystemBars(getResources().getConfiguration());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Logs false when the results array is empty.
        Loger.d(TAG, "onRequestPermissionsResult " + (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED));
        try {
            // The permission library sees the result before super handles it.
            Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // The router's activity manager is notified first; the static permission listener then
            // receives the request code.
            XRouter.getRouter().getActivityManager().onActivityResult(this, requestCode, resultCode, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PermissionHelper.PermissionListener listener = permissionListener;
        if (listener != null) {
            listener.permissionSetting(requestCode);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Loger.debugLog(TAG, "onConfigurationChanged " + newConfig.orientation);

        Resources res = getResources();

        float fontScale = getFontScale();
        // The fixed font scale is re-applied before super handles the new configuration.
        Utils.setFontScale(res, res.getDisplayMetrics(), fontScale);

        super.onConfigurationChanged(newConfig);
        if (pendingOrientationTask != null) {
            // Runs the sensor lock deferred by setShouldAutorotate exactly once.
            pendingOrientationTask.run();
            pendingOrientationTask = null;
        }
        Intent intent = new Intent(OrientationModule.ON_CONFIGURATION_CHANGED);
        // Overwrites the orientation with the resources' current value so receivers of the local
        // broadcast see the same orientation as getResources.
        newConfig.orientation = getResources().getConfiguration().orientation;
        intent.putExtra("newConfig", newConfig);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        updateSystemBars(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On API 26 only, translucent or floating activities get their orientation adjusted before
        // super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (Utils.isTranslucentOrFloating(this)) {
                boolean result = Utils.fixOrientation(this);
                Loger.i(TAG, "onCreate fixOrientation when Oreo, result = " + result);
            }
        }
        try {
            // On a restore in the main process with no main tab activity and a "DATA_CACHE_KEY"
            // extra, the activity marks dataErrorMode 1, completes super.onCreate and finishes at
            // once, skipping injection, stack registration, the orientation helper and the
            // receiver; any exception, such as null extras, falls through to normal creation.
            if (LocalInfo.getInstance().isMainProcess() && savedInstanceState != null && ActivityUtil.getMainTabActivity() == null && getIntent().getExtras().containsKey("DATA_CACHE_KEY")) {
                getIntent().putExtra("dataErrorMode", 1);
                super.onCreate(savedInstanceState);
                finish();
                return;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        try {
            XRouter.getRouter().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityStack.getInstance().addActivity(this);
        // setShouldAutorotate and disableSensorOrientation use this helper, so they depend on
        // onCreate having reached this point.
        this.orientationHelper = new ScreenOrientationHelper(this, null, null, 2);
        registerStatusBarReceiver();
    }

    @Override
    public void setPermissionListener(PermissionHelper.PermissionListener pl) {
        permissionListener = pl;
    }

    /**
     * Static, so the last listener set is shared by every instance of this class.
     */
    public static PermissionHelper.PermissionListener permissionListener;


    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // A change seen while only CREATED finishes and removes the task; while STARTED a PipEvent
        // is posted; in any other state, such as RESUMED, nothing is posted.
        if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
            finishAndRemoveTask();
        } else if (getLifecycle().getCurrentState() == Lifecycle.State.STARTED) {
            if (isInPictureInPictureMode) {
                Loger.d(TAG, "isInPictureInPictureMode");
            } else {
                Loger.d(TAG, "not isInPictureInPictureMode");
            }
            EventBus.getDefault().post(new PipEvent(isInPictureInPictureMode));
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    }


    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Posts a leave-hint event on EventBus after super handles it.
        EventBus.getDefault().post(new RNTXVodPlayerUserLeaveHint());

    }
}

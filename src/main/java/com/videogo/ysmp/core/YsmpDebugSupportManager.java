/*
 * Hooks the React Native developer menu into the mini-program host for debug use. init starts the
 * React context and adds a custom dev option that opens DevConsoleActivity. In debug mode it uses
 * reflection to wrap the shake listener inside the manager's ShakeDetector so shakes go through
 * handleShake. When a shake finds no current activity, this class, itself a YsmpReactActivity, is
 * launched to host the dev options dialog. It finishes when that dialog is dismissed and restarts
 * shake detection on destroy. The reflection relies on the private fields mShakeDetector,
 * mShakeListener and mDevOptionsDialog.
 */
package com.videogo.ysmp.core;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.ShakeDetector;
import com.facebook.react.devsupport.DevSupportManagerBase;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.core.dev.DevConsoleActivity;
import com.videogo.ysmp.util.ToastUtil;

import java.lang.reflect.Field;

public class YsmpDebugSupportManager extends YsmpReactActivity {

    /**
     * Runs only in debug mode. The existing listener is read before being replaced so the wrapper
     * can still delegate to it. Any reflection failure is only printed, leaving the original
     * listener in place.
     */
    public static void enableShowDevOptionsDialogOverlayMainProcessActivity(DevSupportManager devSupportManager) {
        if (YsmpConfig.getInstance().isDebug()) {
            try {
                Field shakeDetectorField = DevSupportManagerBase.class.getDeclaredField("mShakeDetector");
                shakeDetectorField.setAccessible(true);
                ShakeDetector shakeDetector = (ShakeDetector) shakeDetectorField.get(devSupportManager);
                Field shakeListenerField = ShakeDetector.class.getDeclaredField("mShakeListener");
                shakeListenerField.setAccessible(true);
                ShakeDetector.ShakeListener shakeListener = (ShakeDetector.ShakeListener) shakeListenerField.get(shakeDetector);
                // The lambda captures the original listener, so handleShake can fall back to React
                // Native's own shake handling.
                shakeListenerField.set(shakeDetector, ((ShakeDetector.ShakeListener) () -> handleShake(shakeListener)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * createReactContextInBackground starts loading the context before the dev option is added.
     * The dev support manager comes from the singleton host, while the console option uses the
     * passed host's instance manager.
     */
    public static void init(YsmpReactNativeHost reactNativeHost) {
        Application application = YsmpConfig.getInstance().getApplication();
        ReactInstanceManager reactInstanceManager = reactNativeHost.getReactInstanceManager();
        reactInstanceManager.createReactContextInBackground();
        DevSupportManager devSupportManager = YsmpReactNativeHost.getInstance().getReactInstanceManager().getDevSupportManager();
        devSupportManager.addCustomDevOption("YsMiniProgram Debug Tool", () -> openDevConsole(reactInstanceManager, application));
        enableShowDevOptionsDialogOverlayMainProcessActivity(devSupportManager);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the launch comes from the Application context, not
     * from an activity. The fixed "biz" and "entry" extras are read by the inherited activity
     * setup.
     */
    public static void start() {
        Application application = YsmpConfig.getInstance().getApplication();
        Intent intent = new Intent(application, YsmpDebugSupportManager.class);
        intent.putExtra("biz", "ModuleTest");
        intent.putExtra("entry", "Debug");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    /**
     * Shakes that arrive before any React context exists are ignored.
     */
    public static void handleShake(ShakeDetector.ShakeListener wrapShake) {
        final ReactInstanceManager reactInstanceManager = YsmpReactNativeHost.getInstance().getReactInstanceManager();
        final ReactContext currentReactContext = reactInstanceManager.getCurrentReactContext();
        if (currentReactContext == null) {
            return;
        }

        if (currentReactContext.getCurrentActivity() == null) {
            // no activity available, normal jump overlay
            YsmpDebugSupportManager.start();
        } else {
            // run react-native internal
            wrapShake.onShake();
        }
    }

    /**
     * The current activity is cast to YsmpReactActivity, and its intent is cloned so the console
     * gets the same extras without the original intent being changed. Only mini programs with a
     * non-empty deviceSerial extra are supported; others get a toast instead.
     */
    public static void openDevConsole(ReactInstanceManager reactInstanceManager, Application application) {
        YsmpReactActivity activity =
                (YsmpReactActivity) reactInstanceManager.getCurrentReactContext().getCurrentActivity();
        Intent intent = (Intent) activity.getIntent().clone();
        if (TextUtils.isEmpty(intent.getStringExtra("deviceSerial"))) {
            ToastUtil.showToast("调试工具不支持非设备类小程序");
        } else {
            intent.setClass(activity, DevConsoleActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * After the activity is destroyed, this calls start on React Native's shake detector with the
     * sensor service, so shakes are detected again. Reflection errors are only printed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            DevSupportManager devSupportManager = YsmpReactNativeHost.getInstance().getReactInstanceManager().getDevSupportManager();
            Field shakeDetectorField = DevSupportManagerBase.class.getDeclaredField("mShakeDetector");
            shakeDetectorField.setAccessible(true);
            ShakeDetector shakeDetector = (ShakeDetector) shakeDetectorField.get(devSupportManager);
            shakeDetector.start((SensorManager) getSystemService(Context.SENSOR_SERVICE));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        attachDialogDismissListener();
    }

    /**
     * Each resume turns dev support on and shows the dev options dialog. It then reads the private
     * dialog field to attach a dismiss listener. If that field is null, no listener is attached
     * and the activity stays open.
     */
    public final void attachDialogDismissListener() {
        DevSupportManager devSupportManager = YsmpReactNativeHost.getInstance().getReactInstanceManager().getDevSupportManager();
        devSupportManager.setDevSupportEnabled(true);
        devSupportManager.showDevOptionsDialog();
        try {
            Field devOptionsDialogField = DevSupportManagerBase.class.getDeclaredField("mDevOptionsDialog");
            devOptionsDialogField.setAccessible(true);
            Dialog devOptionsDialog = (Dialog) devOptionsDialogField.get(devSupportManager);
            if (devOptionsDialog != null) {
                devOptionsDialog.setOnDismissListener((dialog) -> this.onDevDialogDismissed(dialog));
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismissing the menu closes this host activity, which shows nothing else.
     */
    private void onDevDialogDismissed(DialogInterface dialog) {
        finish();
    }
}

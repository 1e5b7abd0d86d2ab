/*
 * Makes sure an engine's plugin registry holds a TalvitroNativeCapturePlugin and passes the host
 * Activity to it. register also installs, once per process flag, Application-level lifecycle
 * callbacks that log resume and pause timestamps. Any Throwable during registration is logged and
 * swallowed, so callers get no failure signal.
 */
package com.pelrorex.flutter.util;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrorex.flutter.plugins.BaseFlutterPlugin;
import com.pelrorex.flutter.plugins.native_capture.TalvitroNativeCapturePlugin;
import com.videogo.util.LogUtil;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.PluginRegistry;

/**
 * Registers {@link TalvitroNativeCapturePlugin} on a FlutterEngine.
 *
 * <p>Plugin registration goes through {@link FlutterEngine#getPlugins()},
 * so the plugin is only added if the engine does not already have it.
 * Either way, the given host Activity is passed to the plugin via
 * {@link BaseFlutterPlugin#setPluginCurrentActivity}.
 */
public final class NativeCapturePluginRegistrar {

    private static final String TAG = "NativeCapturePluginRegistrar";

    private NativeCapturePluginRegistrar() { }

    // 诊断：全局 ActivityLifecycle 时间打点（App 进程生命周期内只注册一次）。
    // 日志关键字：[timing] onResume/onPause t=<ms>（System.currentTimeMillis）
    private static boolean sLifecycleHooked = false;
    /**
     * Returns without setting the flag when no Activity or Application is available. A later call
     * with a valid Activity can then still install the hooks.
     */
    private static void hookLifecycleOnce(@Nullable Activity activity) {
        if (sLifecycleHooked) return;
        if (activity == null) return;
        android.app.Application app = activity.getApplication();
        if (app == null) return;
        // The flag is set before the callbacks are registered, so every later call returns at the
        // first check.
        sLifecycleHooked = true;
        app.registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(@NonNull Activity created, @Nullable android.os.Bundle savedInstanceState) { }
            @Override public void onActivityStarted(@NonNull Activity started) { }
            // Only resume and pause are logged, using wall-clock milliseconds; the other callbacks
            // are empty.
            @Override public void onActivityResumed(@NonNull Activity resumed) {
                LogUtil.i(TAG, "[timing] onResume t=" + System.currentTimeMillis()
                        + " activity=" + resumed.getClass().getSimpleName());
            }
            @Override public void onActivityPaused(@NonNull Activity paused) {
                LogUtil.i(TAG, "[timing] onPause t=" + System.currentTimeMillis()
                        + " activity=" + paused.getClass().getSimpleName());
            }
            @Override public void onActivityStopped(@NonNull Activity stopped) { }
            @Override public void onActivitySaveInstanceState(@NonNull Activity saved, @NonNull android.os.Bundle outState) { }
            @Override public void onActivityDestroyed(@NonNull Activity destroyed) { }
        });
    }

    public static void register(@NonNull FlutterEngine engine, @Nullable Activity hostActivity) {
        try {
            PluginRegistry registry = engine.getPlugins();
            BaseFlutterPlugin plugin;
            // Reuses the instance already held by the engine, so the same plugin class is not
            // added twice.
            if (registry.has(TalvitroNativeCapturePlugin.class)) {
                plugin = (TalvitroNativeCapturePlugin) registry.get(TalvitroNativeCapturePlugin.class);
                LogUtil.d(TAG, "already registered");
            } else {
                plugin = new TalvitroNativeCapturePlugin();
                registry.add(plugin);
                LogUtil.i(TAG, "TalvitroNativeCapturePlugin registered");
            }
            // With a null host Activity, setPluginCurrentActivity is not called, so whatever
            // Activity the plugin already held is not changed here.
            if (plugin != null && hostActivity != null) {
                plugin.setPluginCurrentActivity(hostActivity);
            }

            // 确保 lifecycle 打点已装上（App 进程级单次）。
            hookLifecycleOnce(hostActivity);
        } catch (Throwable t) {
            // Catching Throwable also covers a failed cast or registry error; these are only
            // logged.
            LogUtil.e(TAG, "register TalvitroNativeCapturePlugin failed: " + t);
        }
    }
}

/*
 * Adds TalvitroCoordBatchPlugin to a Flutter engine's plugin registry at most once per engine,
 * logging instead of throwing on failure.
 */
package com.pelrorex.flutter.util;

import androidx.annotation.NonNull;

import com.pelrorex.flutter.plugins.coord.TalvitroCoordBatchPlugin;
import com.videogo.util.LogUtil;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.PluginRegistry;

/**
 * 坐标批量插件宿主侧注册入口
 */
public final class CoordBatchPluginRegistrar {

    private static final String TAG = "CoordBatchPluginRegistrar";

    private CoordBatchPluginRegistrar() {
    }

    /**
     * 注册坐标批量插件到指定 FlutterEngine，已注册时跳过
     *
     * @param flutterEngine 目标 FlutterEngine
     */
    public static void register(@NonNull FlutterEngine flutterEngine) {
        try {
            PluginRegistry registry = flutterEngine.getPlugins();
            // The has check makes repeated calls for the same engine harmless, so callers need not
            // track whether registration already happened.
            if (registry.has(TalvitroCoordBatchPlugin.class)) {
                LogUtil.d(TAG, "TalvitroCoordBatchPlugin already registered");
                return;
            }
            registry.add(new TalvitroCoordBatchPlugin());
            LogUtil.i(TAG, "TalvitroCoordBatchPlugin registered");
        } catch (Throwable e) {
            LogUtil.e(TAG, "register TalvitroCoordBatchPlugin failed: " + e);
        }
    }
}

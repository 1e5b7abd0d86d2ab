/*
 * Exposes a fixed channel name and builds a DefaultMessageHandler as the method call handler, then
 * forwards later Activity changes to that handler. Activity updates that arrive before the handler
 * exists reach only the superclass.
 */
package com.pelrorex.flutter.plugins.base;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrorex.flutter.plugins.BaseFlutterPlugin;

import io.flutter.plugin.common.MethodChannel;

/**
 * 萤石功能插件
 */
public class OblatixFlutterPlugin extends BaseFlutterPlugin {
    private static final String TAG = "OblatixFlutterPlugin";
    private static final String CHANNEL_NAME = "oblatix/flutter";

    /**
     * Null until getMethodCallHandlerImpl runs, and replaced by a new instance on each call.
     */
    private DefaultMessageHandler messageHandler;

    @NonNull
    @Override
    public String getPluginChannelName() {
        return CHANNEL_NAME;
    }

    @NonNull
    @Override
    public MethodChannel.MethodCallHandler getMethodCallHandlerImpl(@NonNull Context context) {
        this.messageHandler = new DefaultMessageHandler(context);
        return this.messageHandler;
    }

    /**
     * 设置当前Activity
     */
    @Override
    public void setPluginCurrentActivity(@Nullable Activity activity) {
        super.setPluginCurrentActivity(activity);
        if (messageHandler != null) {
            messageHandler.setActivity(activity);
        }
    }
}

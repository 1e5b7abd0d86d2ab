/*
 * Opens Flutter pages by launching OblatixFlutterWithEngineGroupActivity, and forwards messages to
 * Flutter as FlutterEvent posts on the default EventBus. open first moves to the UI thread,
 * through the activity's runOnUiThread or a main-looper Handler, then calls openWithEngineGroup.
 * openWithEngineGroup turns the route arguments map into JSON, then into Bundle extras, adds
 * launch flags and starts the activity. The one-argument overloads use the current activity from
 * ActivityStack as the context.
 */
package com.pelrorex.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pelrorex.flutter.activity.OblatixFlutterWithEngineGroupActivity;
import com.pelrorex.flutter.common.OblatixFlutterRouteOptions;
import com.pelrorex.flutter.common.FlutterEvent;
import com.pelrorex.flutter.util.JsonBundleUtil;
import com.videogo.common.ActivityStack;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.Map;

/**
 * Singleton entry point for opening Flutter pages in OblatixFlutterWithEngineGroupActivity and
 * posting FlutterEvent messages.
 */
public class OblatixFlutter {
    private OblatixFlutter() {
    }

    public static OblatixFlutter instance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * INSTANCE is built when LazyHolder is first initialised, on the first instance() call, and
     * JVM class initialisation makes that creation happen once, even across threads.
     */
    public static class LazyHolder {
        public static final OblatixFlutter INSTANCE = new OblatixFlutter();

        private LazyHolder() {
        }
    }

    /**
     * Static and stateless; delivery reaches whichever FlutterEvent subscribers are registered on
     * the default bus at the moment of posting.
     */
    public static void sendMessageToFlutter(String path, String message) {
        FlutterEvent event = new FlutterEvent(path, message);
        EventBus.getDefault().post(event);
    }

    /**
     * 在指定上下文中打开Activity
     *
     * @param context        启动Activity的上下文对象
     * @param routeOptions 路由选项，用于配置意图、启动标志等
     */
    public void open(Context context, OblatixFlutterRouteOptions routeOptions) {
        // runOnUiThread runs at once when already on the UI thread, while the Handler path always
        // posts, so from a non-Activity context the launch happens on a later main-loop turn.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(() -> {
                openWithEngineGroup(context, routeOptions);
            });
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                openWithEngineGroup(context, routeOptions);
            });
        }
    }

    /**
     * 打开Activity
     *
     * @description 使用指定的路由配置启动Activity，非Activity上下文时添加新任务标志，并处理启动标志
     * @param context 启动Activity的上下文
     * @param routeOptions 路由选项，包含参数和启动标志等配置信息
     */
    public void openWithEngineGroup(Context context, OblatixFlutterRouteOptions routeOptions) {
        Intent intent = new Intent(context, OblatixFlutterWithEngineGroupActivity.class);
        Map<String, Object> args = routeOptions.arguments();
        // Arguments pass through a JSONObject so JsonBundleUtil can map the nested maps and lists
        // into Bundle extras.
        JSONObject jsonObject = new JSONObject(args);
        Bundle bundle = JsonBundleUtil.toBundle(jsonObject);
        intent.putExtras(bundle);
        // 添加新任务标志，用于非Activity上下文启动
        if (!(context instanceof Activity)) {
            // A plain Context cannot start an activity without NEW_TASK; startActivity would
            // reject the launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // 根据路由选项添加启动标志
        int intentFlags = routeOptions.intentFlags();
        if (intentFlags != 0) {
            // Caller flags are OR-ed in, so they add to NEW_TASK rather than replacing it.
            intent.addFlags(intentFlags);
        }
        context.startActivity(intent);
    }

    public void open(OblatixFlutterRouteOptions options) {
        // Goes through the thread-switching open, using the top activity as context.
        Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
        open(currentActivity, options);
    }

    /**
     * 使用引擎组方式打开 Flutter 页面。
     *
     * @description 该方法会获取当前 Activity 并调用重载的 openWithEngineGroup 方法来启动 Flutter 页面。
     * @param options Flutter 页面的路由选项，包含参数等信息。
     */
    public void openWithEngineGroup(OblatixFlutterRouteOptions options) {
        // Unlike open(options), this calls openWithEngineGroup directly on the calling thread.
        Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
        openWithEngineGroup(currentActivity, options);
    }
}

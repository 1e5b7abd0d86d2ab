/*
 * Opens the route-management preview page for a file path. It first tries to push the route onto
 * the main-tab Flutter engine through MainTabFlutterRouteDispatcher, and otherwise opens a fresh
 * Flutter container. jumpRouteUploadPage returns early for a blank path, or when the user is
 * logged out or the login state cannot be read. The fallback openInNewContainer runs either when
 * the dispatch is not sent, or later when Dart declines, errors or has no handler for the push.
 */
package com.pelrorex.flutter.util;

import android.text.TextUtils;

import com.pelrorex.flutter.OblatixFlutter;
import com.pelrorex.flutter.activity.OblatixFlutterWithEngineGroupActivity;
import com.pelrorex.flutter.common.OblatixFlutterRouteOptions;
import com.videogo.common.ActivityStack;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 跳转到路线管理预览页。
 *
 * <p>封装 Map 构造与 channel 调用细节，调用方只传 filePath。
 */
public final class RouteManagementJumper {

    private static final String TAG = "RouteManagementJumper";

    /** Flutter 路由管理模块的预览页路由名。 */
    private static final String EXTERNAL_ROUTE_PREVIEW_ROUTE = "/talvitro_route_management/EXTERNAL_ROUTE_PREVIEW_PAGE";
    /** 业务模块标识，固定传 "my"。 */
    private static final String ROUTE_MANAGE_USE_MODEL_NAME = "my";

    private RouteManagementJumper() {
    }

    public static void jumpRouteUploadPage(String filePath) {
        // The trim makes whitespace-only paths such as "   " count as empty too.
        if (filePath == null || TextUtils.isEmpty(filePath.trim())) {
            LogUtil.i(TAG, "[RouteManagementJumper/jumpRouteUploadPage] filePath is empty, skip jump");
            return;
        }
        // 登录守卫：未登录时不跳转。
        try {
            if (!LocalInfo.getInstance().getIsLogin()) {
                LogUtil.i(TAG, "[RouteManagementJumper/jumpRouteUploadPage] isLogin=false, skip jump");
                return;
            }
        } catch (Exception e) {
            // 读不到也按"未登录"处理，只打日志。
            LogUtil.e(TAG, "[RouteManagementJumper/jumpRouteUploadPage] read isLogin failed, treat as not-login: " + e.getMessage());
            return;
        }
        // initialRoute 只用于新容器打开，不放进 pushNamedRoute 的参数。
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("initialRoute", EXTERNAL_ROUTE_PREVIEW_ROUTE);
        // Device serial and firmware version are sent as empty strings on this path.
        arguments.put("deviceSerial", "");
        arguments.put("routeManageUseModelName", ROUTE_MANAGE_USE_MODEL_NAME);
        arguments.put("firmwareVersion", "");
        arguments.put("filePath", filePath);

        LogUtil.i(TAG, "[RouteManagementJumper/jumpRouteUploadPage] jump, filePath=" + filePath);

        // pushNamedRoute 的参数是去掉 initialRoute 的副本。
        final Map<String, Object> pushArgs = new HashMap<>(arguments);
        // The removal happens on the copy, so the original map captured by the fallback still
        // carries initialRoute, which the new container needs.
        pushArgs.remove("initialRoute");
        boolean dispatched = MainTabFlutterRouteDispatcher.tryPushNamedRoute(
                EXTERNAL_ROUTE_PREVIEW_ROUTE,
                pushArgs,
                new Runnable() {
                    @Override
                    public void run() {
                        // Runs asynchronously when Dart replies with anything but true. arguments
                        // is effectively final, so the anonymous class can capture it.
                        openInNewContainer(arguments);
                    }
                });
        // False means nothing was sent and the decline callback will never run. The two fallback
        // calls are therefore mutually exclusive.
        if (!dispatched) {
            openInNewContainer(arguments);
        }
    }

    /**
     * 兜底：直接开一个带 initialRoute 的 Flutter 容器。
     * 先 finish 已有的 OblatixFlutterWithEngineGroupActivity 容器。
     */
    private static void openInNewContainer(Map<String, Object> arguments) {
        try {
            // A failure to finish the old containers is only logged; the new container still
            // opens.
            ActivityStack.getInstance().finishActivity(OblatixFlutterWithEngineGroupActivity.class);
        } catch (Exception e) {
            LogUtil.w(TAG, "[RouteManagementJumper/openInNewContainer] finish old preview failed: " + e.getMessage());
        }
        LogUtil.i(TAG, "[RouteManagementJumper/openInNewContainer] open in new engine container");
        // Only the arguments map, including initialRoute, is set on the options that
        // OblatixFlutter opens.
        OblatixFlutterRouteOptions options = new OblatixFlutterRouteOptions.Builder()
                .arguments(arguments)
                .build();
        OblatixFlutter.instance().open(options);
    }
}

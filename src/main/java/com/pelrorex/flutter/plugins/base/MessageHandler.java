/*
 * Declares the operations a Flutter plugin can ask the host app to perform: supplying common HTTP
 * parameters, a service host and a refreshed session, and handling navigation, dialogs, sheets,
 * local logging and error reporting. Methods that take a MethodChannel.Result leave replying to
 * Dart to the implementation.
 */
package com.pelrorex.flutter.plugins.base;

import android.app.Activity;

import com.pelrorex.flutter.common.FTHttpParams;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public interface MessageHandler {

    /**
     * 获取HTTP通用参数
     */
    FTHttpParams getHttpParams();

    /**
     * 获取萤石服务域名
     */
    String getYsAppHost();

    /**
     * 刷新会话
     */
    String refreshSession();

    /**
     * Takes an Activity and a router string and returns nothing, so any outcome or failure is left
     * to the implementation.
     */
    void handleRouter(Activity activity, String router);

    /**
     * 跳转原生APP设置
     */
    void gotoAppSetting(Activity activity, MethodChannel.Result result);

    /**
     * 返回主Tab
     */
    void backToMainTab();

    /**
     * 是否为开发模式
     */
    boolean isDevDebug();

    /**
     * 记录日志到本地
     */
    void logToLocal(String msg, boolean append);

    /**
     * 上报错误
     */
    void reportError(String msg, String desc);

    /**
     * 显示通用弹窗
     */
    void showCommonDialog(MethodCall call, MethodChannel.Result result);

    /**
     * 显示通用sheet
     */
    void showCommonSheet(MethodCall call, MethodChannel.Result result);

    /**
     * WebView页面跳转
     */
    void pushWebView(String url);
}

/*
 * Receives the reply to a Flutter method-channel call and only logs it: success with its result as
 * info, and error or not-implemented as warnings.
 */
package com.pelrorex.flutter.screenshot

import io.flutter.plugin.common.MethodChannel

/** 请求 Flutter 关闭弹窗的结果回调 */
internal class AskFlutterToClosePopupsResult : MethodChannel.Result {
    override fun success(result: Any?) {
        ScreenshotWatcher.diagI("flutter closed popups:$result")
    }

    override fun error(code: String, msg: String?, details: Any?) {
        ScreenshotWatcher.diagW("flutter closeAllPopups error:$code $msg")
    }

    override fun notImplemented() {
        ScreenshotWatcher.diagW("flutter closeAllPopups notImplemented")
    }
}

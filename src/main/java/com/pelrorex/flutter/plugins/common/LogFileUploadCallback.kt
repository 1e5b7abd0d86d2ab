/*
 * Logs a log-file upload outcome under the CommonBusinessPlugin tag, then returns that boolean to
 * Flutter as the method-channel result.
 */
package com.pelrorex.flutter.plugins.common

import com.videogo.util.LogUtil
import io.flutter.plugin.common.MethodChannel

internal class LogFileUploadCallback(private val result: MethodChannel.Result) :
    Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        LogUtil.d("CommonBusinessPlugin", "log file upload result:$success")
        result.success(success)
    }
}

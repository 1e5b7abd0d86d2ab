/*
 * Only logs a recent-log upload outcome with its device serial; nothing is sent back to Flutter.
 */
package com.pelrorex.flutter.plugins.common

import com.videogo.util.LogUtil

internal class RecentLogUploadCallback(private val deviceSerial: String) :
    Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        LogUtil.i("CommonBusinessPlugin", "[RecentLog] upload result:$success serial=$deviceSerial")
    }
}

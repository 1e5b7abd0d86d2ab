/*
 * Outer step of one-click generation. Once the cloud materials are prefetched, it either replies
 * with failure to Flutter or hands the same media list to USB localization. The fetched localMap
 * and the Flutter result are then passed on to OneClickMediaCallback.
 */
package com.pelrorex.flutter.plugins.editor

import android.app.Activity
import io.flutter.plugin.common.MethodChannel

/**
 * 一键成片 - 素材拉取完成回调（外层）
 *
 * Kotlin 等价 Lambda:
 * ```
 * { localMap, allSuccess ->
 *     if (!allSuccess) result.success(fail(...)) else localizeUsbMaterials(...)
 * }
 * ```
 */
internal class OneClickGenerateMaterialCallback(
        private val result: MethodChannel.Result,
        private val plugin: FlutterVideoEditorPlugin,
        private val mediaList: List<*>,
        private val deviceSerial: String,
        private val activity: Activity
) : Function2<Map<String, String>, Boolean, Unit> {
    override fun invoke(localMap: Map<String, String>, allSuccess: Boolean) {
        // A single failed prefetch fails the whole request: the reply is sent here, and the USB
        // step never starts.
        if (!allSuccess) {
            result.success(plugin.fail("cloud material prefetch failed"))
            return
        }
        // No reply is sent on this path; the Flutter result goes into OneClickMediaCallback
        // together with localMap, so the reply comes from that later step.
        plugin.localizeUsbMaterials(
                mediaList,
                deviceSerial,
                OneClickMediaCallback(
                        result,
                        plugin,
                        mediaList,
                        deviceSerial,
                        localMap,
                        activity
                )
        )
    }
}

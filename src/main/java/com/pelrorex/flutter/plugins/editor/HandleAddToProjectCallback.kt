/*
 * Continues an add-to-project request after the cloud prefetch step: a failure is reported
 * straight to the channel, otherwise USB materials are localized next.
 */
package com.pelrorex.flutter.plugins.editor

import io.flutter.plugin.common.MethodChannel

internal class HandleAddToProjectCallback(
    private val result: MethodChannel.Result,
    private val plugin: FlutterVideoEditorPlugin,
    private val mediaList: List<*>?
) : ((Map<String, String>, Boolean) -> Unit) {
    override fun invoke(localMap: Map<String, String>, localized: Boolean) {
        if (!localized) {
            result.success(plugin.fail("cloud material prefetch failed"))
            return
        }
        // The cloud map rides along inside the next callback so both maps are available when paths
        // are resolved.
        plugin.localizeUsbMaterials(
            mediaList, "",
            HandleAddToProjectListCallback(
                result, plugin, mediaList, localMap
            )
        )
    }
}

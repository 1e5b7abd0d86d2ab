/*
 * Reports to Flutter whether a project contains HTTP videos, as the supportHttp flag in a success
 * payload; the check calls back here with its answer.
 */
package com.pelrorex.flutter.plugins.editor

import com.videogo.util.LogUtil

import io.flutter.plugin.common.MethodChannel

internal class HandleCheckProjectUrlCallback(
    private val projectId: String,
    private val result: MethodChannel.Result,
    private val plugin: FlutterVideoEditorPlugin
) : ((Boolean) -> Unit) {
    override fun invoke(hasHttpVideo: Boolean) {
        LogUtil.d("FlutterVideoEditorPlugin", "handleCheckProjectUrl projectId=$projectId, hasHttpVideo=$hasHttpVideo")
        result.success(plugin.success(mapOf("supportHttp" to hasHttpVideo)))
    }
}

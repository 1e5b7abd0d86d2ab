/*
 * Handles the end of material download or push on the video-selection tab. If every item
 * succeeded, the local paths are mapped into the template clips. The flow then either probes the
 * HTTP videos first or launches straight away. The device serial and album media list are stored
 * on the plugin as pending state, which VideoSelectionProbeCallback reads later, so they are set
 * before the probe starts.
 */
package com.pelrorex.flutter.plugins.editor

import android.app.Activity
import com.dranetro.cutsame.bean.TemplateClip
import io.flutter.plugin.common.MethodChannel

/**
 * 选片 Tab - 素材下载 / push 完成回调
 * Kotlin 等价 Lambda:
 * ```
 * { localMap, allSuccess ->
 *     if (!allSuccess) result.success(fail(...)) else
 *         mapResult + probe + result.success(success()) ...
 * }
 * ```
 */
internal class VideoSelectionMaterialCallback(
        private val result: MethodChannel.Result,
        private val plugin: FlutterVideoEditorPlugin,
        private val items: List<*>,
        private val templateClips: List<TemplateClip>,
        private val source: Int,
        private val deviceSerial: String,
        private val activity: Activity,
        private val templateId: String,
        private val needEdit: Boolean
) : Function2<Map<String, String>, Boolean, Unit> {
    override fun invoke(localMap: Map<String, String>, allSuccess: Boolean) {
        // Any failed item fails the whole request; the clips are left unmapped, and nothing
        // launches.
        if (!allSuccess) {
            result.success(plugin.fail("cloud material prefetch failed"))
            return
        }

        // Mapping runs first because the HTTP filter below reads the clip file paths after this
        // call.
        plugin.mapResultToTemplateClips(items, templateClips, source, localMap)
        val albumMediaList = plugin.buildAlbumMediaInfoList(items, source)
        plugin.pendingDeviceSerial = deviceSerial
        plugin.pendingAlbumMediaList = albumMediaList

        // Null, empty and duplicate paths are dropped. For example, two clips sharing one HTTP URL
        // plus a null path give a one-element list.
        val httpVideos =
            templateClips
                .mapNotNull { it.getFilePath() }
                .filter { it.isNotEmpty() && plugin.isHttpUrl(it) }
                .distinct()
        // If there are HTTP videos, a wait dialog is shown and the launch is deferred to
        // VideoSelectionProbeCallback. Otherwise the launch uses the pending values just stored.
        if (httpVideos.isNotEmpty()) {
            plugin.showWaitDialog()
            plugin.probeHttpVideosAsync(
                    httpVideos,
                    plugin.needCellularForCloud(items),
                VideoSelectionProbeCallback(
                        plugin,
                        activity,
                        templateId,
                        templateClips,
                        needEdit
                )
            )
        } else {
            plugin.handleRatioAndLaunch(
                    activity,
                    templateId,
                    templateClips,
                    needEdit,
                    plugin.pendingDeviceSerial,
                    plugin.pendingAlbumMediaList
            )
        }
        // Success is sent to Flutter in both branches, before any probe finishes.
        result.success(plugin.success())
    }
}

/*
 * Resumes the video-selection flow after the HTTP videos were probed. It closes the wait dialog,
 * then launches with the template clips plus the pending serial and album list that
 * VideoSelectionMaterialCallback stored on the plugin.
 */
package com.pelrorex.flutter.plugins.editor

import android.app.Activity
import com.dranetro.cutsame.bean.TemplateClip

/**
 * 选片 Tab - HTTP 视频探测完成回调
 * Kotlin 等价 Lambda:
 * ```
 * { _ ->
 *     dismissWaitDialog()
 *     handleRatioAndLaunch(...)
 * }
 * ```
 */
internal class VideoSelectionProbeCallback(
        private val plugin: FlutterVideoEditorPlugin,
        private val activity: Activity,
        private val templateId: String,
        private val templateClips: List<TemplateClip>,
        private val needEdit: Boolean
) : Function1<Boolean, Unit> {
    /**
     * allSuccess is ignored, so the launch goes ahead whatever the probe reported.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") allSuccess: Boolean) {
        plugin.dismissWaitDialog()
        plugin.handleRatioAndLaunch(
                activity,
                templateId,
                templateClips,
                needEdit,
                plugin.pendingDeviceSerial,
                plugin.pendingAlbumMediaList
        )
    }
}

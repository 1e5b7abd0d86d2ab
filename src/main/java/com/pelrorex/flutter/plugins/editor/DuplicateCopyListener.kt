package com.pelrorex.flutter.plugins.editor

import com.veltatix.video.draft.DraftManager
import com.veltatix.video.draft.data.DraftData
import com.videogo.util.LogUtil
import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.Ref

/**
 * Listener for the duplicate-project flow ([FlutterVideoEditorPlugin.handleDuplicateProject]):
 * once [DraftManager.copyDraft] reports success, the freshly copied draft is mapped back to the
 * Flutter project payload and returned to Dart. The shared `done` flag ensures only one reply is sent.
 */
class DuplicateCopyListener(
    private val done: Ref.BooleanRef,
    private val plugin: FlutterVideoEditorPlugin,
    private val result: MethodChannel.Result
) : DraftManager.DraftChangedListener {
    /**
     * done is shared with DuplicateCompleteCallback. Setting it here, before replying, stops a
     * later onComplete from sending a second reply.
     */
    override fun onCopySuccess(draftData: DraftData) {
        if (done.element) return
        done.element = true
        LogUtil.d("FlutterVideoEditorPlugin", "handleDuplicateProject copyDraft onCopySuccess, newProjectId=${draftData.projectId}")
        val map = plugin.toProjectMap(draftData)
        // The copied draft is returned to Dart under the "project" key.
        result.success(plugin.success(mapOf("project" to map)))
    }
}

package com.pelrorex.flutter.plugins.editor

import com.veltatix.video.draft.DraftManager
import com.veltatix.video.draft.data.DraftData
import com.videogo.util.LogUtil
import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.Ref

/**
 * Callback receiving the source draft looked up during
 * [FlutterVideoEditorPlugin.handleDuplicateProject]. When found, it kicks off the asynchronous
 * [DraftManager.copyDraft]; the result of the copy is delivered by its own [DuplicateCopyListener]
 * / [DuplicateCompleteCallback] instances, which reply to the Dart caller.
 */
internal class DuplicateDraftCallback(
    private val projectId: String?,
    private val result: MethodChannel.Result,
    private val plugin: FlutterVideoEditorPlugin
) : (DraftData?) -> Unit {
    /**
     * A null source draft gets an immediate "project not found" reply, and no copy is started.
     */
    override fun invoke(sourceDraft: DraftData?) {
        if (sourceDraft == null) {
            LogUtil.w("FlutterVideoEditorPlugin", "handleDuplicateProject project not found for projectId=$projectId")
            result.success(plugin.fail("project not found"))
            return
        }
        LogUtil.d("FlutterVideoEditorPlugin", "handleDuplicateProject found draft, fileName=${sourceDraft.fileName}, start copying")
        // Each copy gets a fresh flag, shared by both callbacks, so whichever reports first owns
        // the single reply.
        val done = Ref.BooleanRef()
        DraftManager.getInstance().copyDraft(
            sourceDraft,
            DuplicateCopyListener(done, plugin, result),
            DuplicateCompleteCallback(done, result, plugin)
        )
    }
}

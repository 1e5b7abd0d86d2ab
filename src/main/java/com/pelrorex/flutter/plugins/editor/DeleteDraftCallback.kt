/*
 * Each deleted draft gets its own instance, and all of them share the success flag, the last error
 * message and the remaining counter. Every completion decrements the counter, and the completion
 * that brings it to zero or below sends the combined reply.
 */
package com.pelrorex.flutter.plugins.editor

import com.veltatix.video.draft.DraftManager
import com.veltatix.video.draft.data.DraftData
import com.videogo.util.LogUtil
import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.Ref

/** Callback used by [FlutterVideoEditorPlugin.handleDeleteProjects] to aggregate per-draft results. */
class DeleteDraftCallback(
    private val draft: DraftData,
    private val allSuccess: Ref.BooleanRef,
    private val lastMessage: Ref.ObjectRef<String>,
    private val remaining: Ref.IntRef,
    private val result: MethodChannel.Result,
    private val plugin: FlutterVideoEditorPlugin
) : DraftManager.DraftOperationCallback {
    override fun onComplete(success: Boolean, message: String?) {
        LogUtil.d("FlutterVideoEditorPlugin", "handleDeleteProjects deleteDraft onComplete projectId=${draft.projectId}, success=$success, message=$message")
        if (!success) {
            allSuccess.element = false
            // Each failure overwrites any earlier one, so only the latest failing draft's message
            // reaches Dart. A null message becomes the generic text.
            lastMessage.element = message ?: "delete failed"
        }
        remaining.element -= 1
        // For example, deleting three drafts starts the counter at 3. The third completion brings
        // it to 0 and replies.
        if (remaining.element <= 0) {
            LogUtil.d("FlutterVideoEditorPlugin", "handleDeleteProjects all done, allSuccess=${allSuccess.element}")
            if (allSuccess.element) {
                result.success(plugin.success())
            } else {
                result.success(plugin.fail(lastMessage.element))
            }
        }
    }
}

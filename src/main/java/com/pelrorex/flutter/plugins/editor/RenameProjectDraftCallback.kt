/*
 * Completes a rename request after the project's draft has been looked up. It replies with failure
 * if no draft exists; otherwise it replies with the outcome reported by the draft manager's
 * renameDraft.
 */
package com.pelrorex.flutter.plugins.editor

import com.veltatix.video.draft.DraftManager
import com.veltatix.video.draft.data.DraftData
import com.videogo.util.LogUtil
import io.flutter.plugin.common.MethodChannel

/**
 * 重命名工程 - 按 projectId 查到草稿后调用 renameDraft，未找到则返回失败
 */
internal class RenameProjectDraftCallback(
        private val projectId: String,
        private val result: MethodChannel.Result,
        private val plugin: FlutterVideoEditorPlugin,
        private val name: String
) : Function1<DraftData?, Unit> {
    override fun invoke(data: DraftData?) {
        // A missing draft gets an immediate reply, and renameDraft is never called.
        if (data == null) {
            LogUtil.w("FlutterVideoEditorPlugin",
                "handleRenameProject project not found for projectId=$projectId")
            result.success(plugin.fail("project not found"))
            return
        }
        LogUtil.d("FlutterVideoEditorPlugin",
            "handleRenameProject found draft, fileName=${data.getFileName()}" +
            ", renaming to $name")

        // The current time in milliseconds is passed along with the new name. The Flutter reply is
        // deferred until renameDraft invokes the lambda.
        DraftManager.getInstance().renameDraft(data,
            name,
            System.currentTimeMillis(),
            { ok, msg ->
                LogUtil.d("FlutterVideoEditorPlugin",
                    "handleRenameProject renameDraft result ok=$ok, msg=$msg")
                // ok becomes a success reply; otherwise the msg reported by renameDraft becomes
                // the failure message.
                if (ok) result.success(plugin.success())
                else result.success(plugin.fail(msg))
            }
        )
    }
}

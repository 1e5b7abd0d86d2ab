/*
 * Reports a failed draft copy back to Dart. It shares the done flag with the copy listener, so
 * whichever acts first sends the reply and the other returns early.
 */
package com.pelrorex.flutter.plugins.editor

import com.veltatix.video.draft.DraftManager
import com.videogo.util.LogUtil
import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.Ref

class DuplicateCompleteCallback(
    private val done: Ref.BooleanRef,
    private val result: MethodChannel.Result,
    private val plugin: FlutterVideoEditorPlugin
) : DraftManager.DraftOperationCallback {
    override fun onComplete(success: Boolean, message: String?) {
        if (done.element) return
        LogUtil.d("FlutterVideoEditorPlugin", "handleDuplicateProject copyDraft onComplete success=$success, message=$message")
        // A successful completion sends nothing here and leaves the success reply to the
        // listener's onCopySuccess.
        if (!success) {
            done.element = true
            result.success(plugin.fail(message ?: "duplicate project failed"))
        }
    }
}

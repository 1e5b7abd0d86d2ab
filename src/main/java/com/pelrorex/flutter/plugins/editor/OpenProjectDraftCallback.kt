/*
 * Continues opening a project after its draft has been looked up. A missing draft or a failed
 * media URL refresh ends in a failure reply. Otherwise the timeline is recovered from the draft
 * asynchronously, installed as the engine's current timeline, and DraftEditActivity is opened.
 * Each exit path dismisses the wait dialog before replying to Flutter, and the refresh always
 * finishes before recovery starts.
 */
package com.pelrorex.flutter.plugins.editor

import android.app.Activity
import android.os.Bundle
import com.veltatix.video.base.manager.AppManager
import com.veltatix.video.draft.DraftManager
import com.veltatix.video.draft.DraftTimelineHelper
import com.veltatix.video.draft.data.DraftData
import com.veltatix.video.engine.EditorEngine
import com.veltatix.video.myvideo.activity.DraftEditActivity
import com.videogo.util.LogUtil
import io.flutter.plugin.common.MethodChannel

/**
 * 打开工程时按 projectId 查到草稿后的回调；
 * 根据查询结果刷新媒体、恢复 Timeline 并跳转 DraftEditActivity。
 */
internal class OpenProjectDraftCallback(
        private val projectId: String,
        private val plugin: FlutterVideoEditorPlugin,
        private val result: MethodChannel.Result,
        // 需要刷新的媒体列表
        private val refreshedMedia: List<Pair<String, String>>,
        private val activity: Activity
) : Function1<DraftData?, Unit> {

    override fun invoke(data: DraftData?) {
        if (data == null) {
            LogUtil.w("FlutterVideoEditorPlugin",
                "handleOpenProject project not found for projectId=$projectId")
            plugin.dismissWaitDialog()
            result.success(plugin.fail("project not found"))
            return
        }

        // 如果需要刷新媒体 URL，先刷新
        if (refreshedMedia.isNotEmpty()) {
            // An empty refreshedMedia skips this step entirely. A false return stops before any
            // timeline work and replies with the reason code refresh_failed.
            val refreshOk = plugin.performMediaUrlRefresh(data, refreshedMedia)
            if (!refreshOk) {
                LogUtil.e("FlutterVideoEditorPlugin",
                    "handleOpenProject refresh failed for projectId=$projectId")
                plugin.dismissWaitDialog()
                result.success(plugin.failWithReason("refresh failed", "refresh_failed"))
                return
            }
        }

        LogUtil.d("FlutterVideoEditorPlugin",
            "handleOpenProject found draft, fileName=${data.getFileName()}" +
            ", dirPath=${data.getDirPath()}, recovering timeline")

        // 异步恢复 Timeline
        DraftTimelineHelper.recoverTimelineFromDraft(data) { timeline ->
            plugin.dismissWaitDialog()
            // The dialog is already closed at this point. A null timeline replies with the reason
            // code clip_load_failed and leaves the engine and activities untouched.
            if (timeline == null) {
                LogUtil.w("FlutterVideoEditorPlugin",
                    "handleOpenProject recover timeline failed for projectId=$projectId")
                result.success(plugin.failWithReason("recover timeline failed", "clip_load_failed"))
                return@recoverTimelineFromDraft
            }
            LogUtil.d("FlutterVideoEditorPlugin",
                "handleOpenProject timeline recovered, jumping to DraftEditActivity")
            // The cover config path and the draft dir are both derived from the draft's directory,
            // which ties the recovered timeline back to that draft.
            timeline.setCoverDataConfigPath(DraftManager.getCoverConfigPath(data.getDirPath()))
            timeline.setDraftDir(data.getDirPath())
            // The timeline reaches the editor only through the engine's current timeline, because
            // the Bundle below carries nothing but from_page=0, so this must happen before the
            // jump.
            EditorEngine.getInstance().setCurrentTimeline(timeline)
            val bundle = Bundle()
            bundle.putInt("from_page", 0)
            AppManager.getInstance().jumpActivity(activity, DraftEditActivity::class.java, bundle)
            // Success is reported once the jump has been requested, not when the activity has
            // actually appeared.
            result.success(plugin.success())
        }
    }
}

/*
 * Decides whether a looked-up draft contains a device-side HTTP video and reports the answer as a
 * Boolean to the callback. A null draft reports false. When the draft directory has a non-empty
 * source mapping, the answer comes only from mapping entries whose source is 0 and whose key is an
 * HTTP URL. Otherwise the timeline JSON is parsed and the clip paths of the video tracks are
 * scanned, stopping at the first HTTP path. Missing JSON, a null timeline, no tracks or a parse
 * exception all end in false.
 */
package com.pelrorex.flutter.plugins.editor

import com.veltatix.video.draft.data.DraftData
import com.veltatix.video.engine.local.LTimelineData
import com.veltatix.video.export.SourceMappingStore
import com.videogo.util.LogUtil

/**
 * isHttpVideoDraftAsync 的异步回调
 */
internal class HttpVideoDraftCallback(
        private val projectId: String,
        private val callback: (Boolean) -> Unit,
        private val plugin: FlutterVideoEditorPlugin
) : Function1<DraftData?, Unit> {

    override fun invoke(draftData: DraftData?) {
        if (draftData == null) {
            LogUtil.w("FlutterVideoEditorPlugin",
                "isHttpVideoDraftAsync project not found for projectId=$projectId")
            callback(false)
            return
        }

        val dirPath = draftData.getDirPath()
        if (!dirPath.isNullOrEmpty()) {
            // A null payload or an empty byMediaPath is treated like having no mapping, so control
            // falls through to the legacy JSON scan instead of answering false here.
            val payload = SourceMappingStore.getInstance().loadSourceMapping(dirPath)
            if (payload != null && payload.byMediaPath.isNotEmpty()) {
                // Only entries with source 0 count: an HTTP key whose source is 1 is ignored, so a
                // map holding only such entries yields false.
                val hasDeviceHttp =
                    payload.byMediaPath.any { (key, value) ->
                        value.source == 0 &&
                                plugin.isHttpUrl(key)
                    }

                LogUtil.d(
                    "FlutterVideoEditorPlugin",
                    "isHttpVideoDraftAsync projectId=$projectId, " +
                            "hasDeviceHttp=$hasDeviceHttp (from sourceMap)"
                )
                callback(hasDeviceHttp)
                return
            }
        }

        // 旧草稿（无 sourceMap）：保留旧 jsonData HTTP 扫描兜底
        val jsonData = draftData.getJsonData()
        // Reached for drafts without a usable mapping; with no JSON there is nothing to scan, so
        // the answer is false.
        if (jsonData.isNullOrEmpty()) {
            LogUtil.w("FlutterVideoEditorPlugin",
                "isHttpVideoDraftAsync jsonData is empty for projectId=$projectId")
            callback(false)
            return
        }

        try {
            // A null result ends in false here, and a thrown exception also ends in false through
            // the catch below.
            val timelineData = LTimelineData.fromJson(jsonData)
            if (timelineData == null) {
                callback(false)
                return
            }

            val videoTracks = timelineData.getMeicamVideoTrackList()
            if (videoTracks.isNullOrEmpty()) {
                callback(false)
                return
            }

            for (track in videoTracks) {
                // A track with a null clip list is skipped, and the scan goes on with the next
                // track.
                val clips = track.getVideoClipList() ?: continue
                for (clip in clips) {
                    val filePath = clip.getFilePath()
                    if (!filePath.isNullOrEmpty() && plugin.isHttpUrl(filePath)) {
                        LogUtil.d("FlutterVideoEditorPlugin",
                            "isHttpVideoDraftAsync found HTTP video (legacy scan): $filePath")
                        callback(true)
                        return
                    }
                }
            }
            // Reached only when no clip in any track has a non-empty HTTP path.
            callback(false)
        } catch (e: Exception) {
            LogUtil.e("FlutterVideoEditorPlugin",
                "isHttpVideoDraftAsync parse error: ${e.message}", e)
            callback(false)
        }
    }
}

/*
 * Handles one step of a serial download of cloud HD clips. Success, a blank path and failure all
 * call startCloudSerialDownloadNext with index + 1, so the clips download one after another and a
 * failed clip never stops the chain. okClips and okPaths are shared by every step and grow
 * together, so a clip and its path sit at the same position. onDone is passed on unchanged to each
 * following step.
 */
package com.veltatix.video.export

import com.veltatix.video.base.utils.LogUtils
import com.videogo.akdown.download.VideoDownloadFlowCallback

/**
 * 云端高清源串行下载回调：无论成败都转到下一段，全部完成后由 [onDone] 收口。
 *
 * - **失败（onFailed）**：丢弃该段高清，保留对应小码流，不中断整体导出。
 * - **成功但路径空**：同失败处理，保留小码流片段。
 */
internal class CloudSerialDownloadCallback(
    private val index: Int,
    private val mergedClips: List<MergedClipRange>,
    private val manager: RemoteExportManager,
    private val okClips: MutableList<MergedClipRange>,
    private val mergedClip: MergedClipRange,
    private val okPaths: MutableList<String>,
    private val onDone: (okClips: List<MergedClipRange>, okPaths: List<String>) -> Unit,
    private val payload: SourceMappingPayload
) : VideoDownloadFlowCallback {

    override fun onHandle(code: Int) {
        LogUtils.iTag("RemoteExportManager", "云端高清下载处理中 [${index + 1}/${mergedClips.size}] code=$code")
    }

    override fun onProgress(progress: Float) {
        // Overall progress is the finished segments plus the fraction of the current one. For
        // example, with 4 clips, index 1 at 0.5 gives (1 + 0.5) / 4 = 0.375.
        val totalProgress = (index + progress) / mergedClips.size
        // Posted to the main handler. currentCallback is read when the post runs and is skipped if
        // null.
        manager.mainHandler.post { manager.currentCallback?.onProgress(totalProgress) }
    }

    override fun onSuccess(filePath: String) {
        if (filePath.isBlank()) {
            LogUtils.wTag("RemoteExportManager", "云端高清下载回调成功但路径为空 [${index + 1}/${mergedClips.size}]，保留小码流")
            manager.startCloudSerialDownloadNext(manager, mergedClips, okPaths, okClips, payload, index + 1, onDone)
            return
        }
        LogUtils.iTag("RemoteExportManager", "云端高清下载成功 [${index + 1}/${mergedClips.size}] filePath=$filePath")
        okClips.add(mergedClip)
        okPaths.add(filePath)
        manager.startCloudSerialDownloadNext(manager, mergedClips, okPaths, okClips, payload, index + 1, onDone)
    }

    override fun onFailed(code: Int) {
        LogUtils.wTag(
            "RemoteExportManager",
            "云端高清下载失败 [${index + 1}/${mergedClips.size}] code=$code，保留小码流继续导出（连设备热点无蜂窝时属预期）"
        )
        manager.startCloudSerialDownloadNext(manager, mergedClips, okPaths, okClips, payload, index + 1, onDone)
    }
}

/*
 * Handles one step of a serial device download. Each success records its path and starts the step
 * for index + 1, while any failure ends the whole export. downloadedPaths and wiredFlags are
 * appended together, so entry i of each describes the same clip. wiredCopiedPaths maps a wired
 * clip's source mediaFilePath to its downloaded file.
 */
package com.veltatix.video.export

import com.veltatix.video.base.utils.LogUtils
import com.videogo.akdown.download.VideoDownloadFlowCallback

/**
 * 串行下载回调：成功则记录路径并转到 [RemoteExportManager.startSerialDownloadNext] 下一段，
 * 失败或路径为空则在主线程回调导出失败并重置状态
 */
internal class SerialDownloadCallback(
    private val index: Int,
    private val mergedClips: List<MergedClipRange>,
    private val manager: RemoteExportManager,
    private val uniqueName: String,
    private val downloadedPaths: MutableList<String>,
    private val wiredFlags: MutableList<Boolean>,
    private val isWired: Boolean,
    private val wiredCopiedPaths: MutableMap<String, String>,
    private val mergedClip: MergedClipRange,
    private val payload: SourceMappingPayload
) : VideoDownloadFlowCallback {

    override fun onHandle(code: Int) {
        LogUtils.iTag("RemoteExportManager", "下载处理中 [${index + 1}/${mergedClips.size}] code=$code")
    }

    override fun onProgress(progress: Float) {
        // Uses the same overall progress formula. For example, with 3 clips, index 2 at 0.25 gives
        // (2 + 0.25) / 3 = 0.75.
        val totalProgress = (index + progress) / mergedClips.size
        LogUtils.iTag("RemoteExportManager", "下载进度 [${index + 1}/${mergedClips.size}] segment=$progress, total=$totalProgress")
        manager.mainHandler.post { manager.currentCallback?.onProgress(totalProgress) }
    }

    override fun onSuccess(filePath: String) {
        LogUtils.iTag("RemoteExportManager", "下载成功 [${index + 1}/${mergedClips.size}] filePath=$filePath")
        // Unlike the cloud download, a blank path counts as failure code -1005 and stops the
        // export instead of being skipped.
        if (filePath.isBlank()) {
            LogUtils.eTag("RemoteExportManager", "下载回调路径为空，判为失败 [${index + 1}/${mergedClips.size}] fileName=$uniqueName")
            // The failure report runs before resetState, and both run on the main handler.
            manager.mainHandler.post {
                manager.currentCallback?.onExportFailed(-1005, "视频下载失败")
                manager.resetState()
            }
            return
        }
        downloadedPaths.add(filePath)
        wiredFlags.add(isWired)
        if (isWired) {
            wiredCopiedPaths[mergedClip.mediaFilePath] = filePath
        }
        manager.startSerialDownloadNext(
            manager, mergedClips, downloadedPaths, wiredFlags, wiredCopiedPaths, payload, index + 1
        )
    }

    override fun onFailed(code: Int) {
        LogUtils.eTag("RemoteExportManager", "下载失败 [${index + 1}/${mergedClips.size}] code=$code")
        // Codes 2 and 7 get their own messages and any other code gets the generic one. The raw
        // code is still passed to onExportFailed.
        val msg = when (code) {
            2 -> "视频下载失败，容量不足"
            7 -> "视频下载失败，请重新连接相机"
            else -> "视频下载失败"
        }
        manager.mainHandler.post {
            manager.currentCallback?.onExportFailed(code, msg)
            manager.resetState()
        }
    }
}

/*
 * Last step of the cloud HD clip download: it adds the successful clips as one batch to the shared
 * list, then hands every batch to finishWithBatches.
 */
package com.veltatix.video.export

import com.veltatix.video.base.utils.LogUtils

/**
 * 云端高清片段下载收口：有成功片段则追加一批，其余保留小码流，随后结束导出
 */
internal class CloudClipsDownloadDone(
    private val batches: MutableList<RemoteExportManager.LocalizeBatch>,
    private val mergedCloudClips: List<MergedClipRange>,
    private val manager: RemoteExportManager
) : (List<MergedClipRange>, List<String>) -> Unit {
    override fun invoke(okClips: List<MergedClipRange>, okPaths: List<String>) {
        // When nothing succeeded, no batch is added. For example, 0 of 3 leaves the list unchanged
        // and logs 0/3.
        if (okClips.isNotEmpty()) {
            batches.add(RemoteExportManager.LocalizeBatch(okClips, okPaths, true))
        }
        LogUtils.iTag(
            "RemoteExportManager",
            "云端高清替换 ${okClips.size}/${mergedCloudClips.size} 个" +
                if (okClips.size < mergedCloudClips.size) "，其余保留小码流" else ""
        )
        manager.finishWithBatches(batches)
    }
}

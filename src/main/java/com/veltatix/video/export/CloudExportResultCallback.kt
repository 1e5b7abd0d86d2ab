/*
 * Receives the outcome of the Flutter cloud download page. Cancelling ends the export through
 * manager.cancel. On completion, the downloaded files are matched onto timeline clips by
 * buildMergedClipsFromExportResult and handed to downloadCloudClipsThenFinish.
 */
package com.veltatix.video.export

import com.veltatix.video.base.utils.LogUtils
import com.videogo.model.v3.talvitro.AkAICutExportInfo
import com.videogo.model.v3.talvitro.AkTemplateVideoInfo
import com.videogo.util.AkAICutFlutterHelper

/**
 * Flutter 云盘下载页的结果回调：
 * - 取消：终止本次导出
 * - 下载完成：把下载结果匹配到时间线 clip 后交给 downloadCloudClipsThenFinish，
 *   匹配不到时保留预览素材继续导出
 */
internal class CloudExportResultCallback(
    private val manager: RemoteExportManager,
    private val videoInfoList: List<AkTemplateVideoInfo>
) : AkAICutFlutterHelper.ExportResultCallback {

    override fun onExportCancelled() {
        LogUtils.iTag("RemoteExportManager", "Flutter 云盘下载取消")
        manager.cancel()
    }

    override fun onExportResult(scene: Int, exportInfoList: ArrayList<AkAICutExportInfo>) {
        LogUtils.iTag("RemoteExportManager", "Flutter 云盘下载完成, scene:$scene, count:${exportInfoList.size}")
        val parts = manager.buildMergedClipsFromExportResult(videoInfoList, exportInfoList)
        // A null result means no timeline clip matched. Passing null tells
        // downloadCloudClipsThenFinish to keep the preview material only.
        if (parts == null) {
            LogUtils.wTag("RemoteExportManager", "云盘下载结果未匹配到时间线 clip，保留预览素材继续导出")
            // 预览移动端素材合成
            manager.downloadCloudClipsThenFinish(null)
            return
        }
        manager.downloadCloudClipsThenFinish(
            RemoteExportManager.LocalizeBatch(parts.first, parts.second, false)
        )
    }
}

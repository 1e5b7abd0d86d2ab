/*
 * Back action for the preview-save confirmation. It reopens the cloud-disk export sheet with the
 * same payload and video list.
 */
package com.veltatix.video.export

import com.videogo.model.v3.talvitro.AkTemplateVideoInfo

/** 预览保存确认弹窗点击返回：重新弹出上级云盘成片弹窗 */
internal class ShowCloudSheetAgain(
    private val manager: RemoteExportManager,
    private val payload: SourceMappingPayload,
    private val videoInfoList: List<AkTemplateVideoInfo>
) : () -> Unit {
    override fun invoke() {
        manager.showCloudDiskExportSheet(payload, videoInfoList)
    }
}

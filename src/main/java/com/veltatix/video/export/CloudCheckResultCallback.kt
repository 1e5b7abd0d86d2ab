/*
 * Sends the result of a cloud availability check to one of two export dialogs on the manager. A
 * usable cloud opens the cloud-disk sheet, and anything else falls back to the high-compile device
 * dialog. The reason, slot count and byte total are only logged.
 */
package com.veltatix.video.export

import android.app.Activity
import com.veltatix.video.base.utils.LogUtils
import com.videogo.model.v3.talvitro.AkTemplateVideoInfo
import com.videogo.util.AkAICutFlutterHelper

/**
 * 云盘可用性检测结果回调：可用则弹云盘成片弹窗，不可用则走设备高清导出弹窗。
 */
internal class CloudCheckResultCallback(
    private val activity: Activity,
    private val manager: RemoteExportManager,
    private val payload: SourceMappingPayload,
    private val allVideoInfoList: List<AkTemplateVideoInfo>
) : AkAICutFlutterHelper.CloudCheckCallback {

    override fun onResult(usable: Boolean, reason: String, slotCount: Int, totalBytes: Long) {
        // The result can arrive after the screen has closed, and no dialog is shown on a finishing
        // or destroyed activity.
        if (activity.isFinishing || activity.isDestroyed) return
        LogUtils.iTag("RemoteExportManager", "[cloudCheck] usable=$usable, slots=$slotCount, bytes=$totalBytes, reason=$reason")
        if (usable) {
            LogUtils.iTag("RemoteExportManager", "[cloudCheck] 云盘命中，弹云盘成片弹窗")
            manager.showCloudDiskExportSheet(payload, allVideoInfoList)
        } else {
            LogUtils.iTag("RemoteExportManager", "[cloudCheck] 云盘不可用($reason)，走设备连接路径")
            manager.showHighCompileDialog(payload)
        }
    }
}

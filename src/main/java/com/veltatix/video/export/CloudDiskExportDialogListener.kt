/*
 * Handles the three actions on the cloud-disk export sheet. Export opens the Flutter cloud
 * download page with a CloudExportResultCallback, and cancel stops the manager. Preview opens the
 * preview-save confirmation with ShowCloudSheetAgain, so pressing back there reopens this sheet.
 */
package com.veltatix.video.export

import android.app.Activity
import com.veltatix.video.base.utils.LogUtils
import com.veltatix.video.export.dialog.EDHighCompileDialog
import com.videogo.model.v3.talvitro.AkTemplateVideoInfo
import com.videogo.util.AkAICutFlutterHelper

/** 云盘成片弹窗点击回调：导出=跳转 Flutter 下载页，预览保存=预览保存确认弹窗 */
internal class CloudDiskExportDialogListener(
    private val activity: Activity,
    private val payload: SourceMappingPayload,
    private val videoInfoList: List<AkTemplateVideoInfo>,
    private val manager: RemoteExportManager
) : EDHighCompileDialog.HighCompileDialogClickListener {

    override fun onExportClick() {
        LogUtils.iTag("RemoteExportManager", "云盘弹窗点击导出，跳转 Flutter 云盘下载页")
        // The scene is taken from manager.resolveScene() when the click happens, not when the
        // listener is built.
        AkAICutFlutterHelper.openCloudExportPage(
            activity,
            payload.taskId,
            payload.templateId ?: "",
            videoInfoList,
            manager.resolveScene(),
            CloudExportResultCallback(manager, videoInfoList)
        )
    }

    override fun onCancel() {
        LogUtils.iTag("RemoteExportManager", "云盘弹窗被取消，终止本次导出")
        manager.cancel()
    }

    override fun onPreviewClick() {
        LogUtils.iTag("RemoteExportManager", "云盘弹窗点击预览保存，弹预览保存确认弹窗")
        manager.showPreviewCompileDialog(payload, ShowCloudSheetAgain(manager, payload, videoInfoList))
    }
}

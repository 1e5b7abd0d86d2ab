/*
 * Wraps a back action so the back click is logged before onBack runs.
 */
package com.veltatix.video.export

import com.veltatix.video.base.utils.LogUtils

/**
 * 预览保存确认弹窗点击返回：记录日志后回调 [onBack] 重新弹上级弹窗。
 */
internal class PreviewBackCallback(
    private val onBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        LogUtils.iTag("RemoteExportManager", "预览保存确认弹窗点击返回，重新弹上级弹窗")
        onBack()
    }
}

/*
 * Back action that reopens the high-compile export dialog for the same payload.
 */
package com.veltatix.video.export

/** 预览保存确认弹窗点击返回：重新弹高清导出确认弹窗 */
internal class ShowHighCompileAgain(
    private val manager: RemoteExportManager,
    private val payload: SourceMappingPayload
) : () -> Unit {
    override fun invoke() {
        manager.showHighCompileDialog(payload)
    }
}

/*
 * Guards the single-clip replace flow: a null or empty prepared path shows a failure toast, and
 * any other path goes on to postEvent.
 */
package com.pelrorex.flutter.plugins.editor

import com.veltatix.video.base.utils.ToastUtils

/**
 * 模板单片段替换 - 素材准备完成回调：路径为空时提示失败，
 * 否则交给外部 postEvent lambda 发送替换事件。
 */
internal class TemplateSingleReplaceUrlCallback(
    private val postEvent: (String) -> Unit
) : Function1<String?, Unit> {
    override fun invoke(filePath: String?) {
        // Null and empty are treated alike. Nothing is posted, so the replace flow stops here with
        // only the toast.
        if (filePath == null || filePath.isEmpty()) {
            ToastUtils.showShort("云盘素材准备失败，请检查网络后重试")
            return
        }
        postEvent(filePath)
    }
}

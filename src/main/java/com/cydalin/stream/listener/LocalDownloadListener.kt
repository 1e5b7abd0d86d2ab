/*
 * Declares local download callbacks whose defaults do nothing beyond trace logging under
 * Const.traceEnabled.
 */
package com.cydalin.stream.listener

import com.cydalin.common.Const
import com.cydalin.common.LogHelper

/**
 * 本地下载监听器接口.
 */
interface LocalDownloadListener : StreamListener {
    /** 下载进度更新. 可按需重写. */
    fun onDownloadProgress(downloadSize: Long, totalSize: Long) {
        // Receives both bytes done and total, so a listener can derive a fraction; for example,
        // 256 of 1024 gives 25 as downloadSize * 100 / totalSize.
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> LocalDownloadListener\$DefaultImpls.onDownloadProgress(\$this=$this, downloadSize=$downloadSize, totalSize=$totalSize)")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< LocalDownloadListener\$DefaultImpls.onDownloadProgress():L15")
    }
    fun onTransformProgress(progress: Int) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> LocalDownloadListener\$DefaultImpls.onTransformProgress(\$this=$this, progress=$progress)")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< LocalDownloadListener\$DefaultImpls.onTransformProgress():L22")
    }
}

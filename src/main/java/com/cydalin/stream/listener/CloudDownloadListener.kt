/*
 * Declares cloud download callbacks whose default bodies only trace-log when Const.traceEnabled is
 * set, so an implementer overrides just the events it needs.
 */
package com.cydalin.stream.listener

import com.cydalin.common.Const
import com.cydalin.common.LogHelper

/**
 * 云端下载监听器接口.
 */
interface CloudDownloadListener : StreamListener {
    /**
     * Reports only the bytes received so far; unlike the local variant, no total size is passed.
     */
    fun onDownloadProgress(downloadSize: Long, ) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> CloudDownloadListener\$DefaultImpls.onDownloadProgress(\$this=$this, downloadSize=$downloadSize)")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< CloudDownloadListener\$DefaultImpls.onDownloadProgress():L14")
    }
    fun onTransformProgress(progress: Int) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> CloudDownloadListener\$DefaultImpls.onTransformProgress(\$this=$this, progress=$progress)")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< CloudDownloadListener\$DefaultImpls.onTransformProgress():L21")
    }
}

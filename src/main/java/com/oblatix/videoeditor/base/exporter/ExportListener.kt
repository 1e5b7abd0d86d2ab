package com.oblatix.videoeditor.base.exporter

interface ExportListener {
    /** @param progress 0..100 */
    fun onProgress(progress: Int)

    fun onSuccess()

    fun onFailed(error: Int, msg: String)
}

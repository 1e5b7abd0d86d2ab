package com.videogo.akdown.export

/**
 * Video export listener
 */
interface VideoExportListener {

    /**
     * Export complete
     * @param outputPath 导出文件路径
     */
    fun onExportComplete(outputPath: String)

    /**
     * Export failed
     */
    fun onExportFailed()

    /**
     * Export progress
     * @param progress 进度
     */
    fun onExportProgress(progress: Int)
}

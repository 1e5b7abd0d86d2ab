package com.videogo.akdown.download

/**
 * @param progress   下载进度
 * @param totalSize  文件总大小
 * @param downloadedSize 已下载大小
 * @param speed      下载速度
 */
internal data class DownloadProgressInfo(
    val progress: Float,
    val totalSize: Long,
    val downloadedSize: Long,
    val speed: Long,
)

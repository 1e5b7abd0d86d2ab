/*
 * Snapshot of a dial download: whether it runs, its progress and dial id; idle() gives progress 0.
 */
package com.pelrorex.device.model

/**
 * 缓存下载状态
 */
data class CachedDownloadStatus(
    val isDownloading: Boolean,
    val progress: Int,
    val dialId: String
) {
    companion object {
        fun idle(): CachedDownloadStatus {
            return CachedDownloadStatus(
                isDownloading = false,
                progress = 0,
                dialId = ""
            )
        }
    }
}

/*
 * Describes one downloadable video: its name, id, file count, total size, optional resolution and
 * fps, and its parts.
 */
package com.videogo.akdown.model

data class DownloadVideoData(
    val fileName: String,
    val fileId: String,
    val fileCount: Int,
    val fileSize: Long,
    val resolution: String = "",
    val fps: Int = 0,
    val list: MutableList<DownloadVideoPart>
)

/*
 * Carries the download progress of one album file, with size and speed values defaulting to zero.
 */
package com.videogo.eventbus.talvitro

data class AlbumDownloadProgressEvent(
    val fileName: String,
    val progress: Float,
    val totalSize: Long = 0L,
    val downloadedSize: Long = 0L,
    val speed: Long = 0L
)

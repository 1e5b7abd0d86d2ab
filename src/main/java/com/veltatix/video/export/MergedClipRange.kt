package com.veltatix.video.export

/**
 * Merged range for a single media file
 */
data class MergedClipRange(
    val mediaFilePath: String,
    val trimIn: Long,
    val trimOut: Long,
    val sourceClips: List<ClipDownloadInfo>
)

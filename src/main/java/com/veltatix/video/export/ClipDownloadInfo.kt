package com.veltatix.video.export

/**
 * Information about a clip that needs to be downloaded
 */
data class ClipDownloadInfo(
    val mediaFilePath: String,
    val trimIn: Long,
    val trimOut: Long,
    val inPoint: Long,
    val outPoint: Long,
    val trackIndex: Int,
    val clipIndex: Int
)

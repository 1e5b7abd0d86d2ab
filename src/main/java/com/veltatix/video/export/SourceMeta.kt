/*
 * Holds one export source's metadata; every field but fileId and fileName has an empty, zero or
 * false default.
 */
package com.veltatix.video.export

import com.videogo.model.v3.talvitro.HighResVideoItem

data class SourceMeta(
    val fileId: String,
    val fileName: String,
    val source: Int = 0,
    val startTime: String = "",
    val stopTime: String = "",
    val isCloud: Boolean = false,
    val downloadMode: String = "",
    val highResVideos: List<HighResVideoItem> = emptyList(),
    val channelNo: Int = 0
)

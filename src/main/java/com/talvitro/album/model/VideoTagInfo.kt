/*
 * Marks a typed span of video by absolute start and end timestamps.
 */
package com.talvitro.album.model

data class VideoTagInfo(
    val type: String = "",
    val startTime: Long, // 绝对时间戳
    val endTime: Long, // 绝对时间戳
)

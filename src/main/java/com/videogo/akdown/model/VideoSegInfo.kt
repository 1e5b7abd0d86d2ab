/*
 * Describes one indexed video segment: raw times, duration, URLs, and flags for file-end clipping
 * or reading.
 */
package com.videogo.akdown.model

data class VideoSegInfo(
    val startTime: Long = 0,        // 索引原始开始时间
    val endTime: Long = 0,          // 索引原始结束时间
    val duration: Long,
    val url: String,
    val usbUrl: String = "",
    val clippedByFileEnd: Boolean = false,   // 是否因设置了文件结尾时间而被截断
    val readToFileEnd: Boolean = false       // 是否读取到文件结尾
)

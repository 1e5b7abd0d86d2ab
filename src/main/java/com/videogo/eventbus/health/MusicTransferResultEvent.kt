package com.videogo.eventbus.health

import com.videogo.model.v3.health.MediaFileInfo

/**
 * 歌曲正在传输的局部更新状态
 */
data class MusicTransferResultEvent(
        val devSerial: String,
        val fileInfo: MediaFileInfo,
        val result: Int
)

package com.videogo.eventbus.health

/**
 * 歌曲传输状态变化
 */
data class MusicTransferStateChangeEvent(
        val devSerial: String,
        val state: Int,
        val errorCode: Int
)

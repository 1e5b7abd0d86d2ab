/*
 * Immutable data class carrying an integer result code plus the device serial and media file.
 */
package com.videogo.eventbus.health

import com.videogo.model.v3.health.MediaFileInfo

data class MusicTransferCancelResultEvent(
        val result: Int,
        val devSerial: String,
        val fileInfo: MediaFileInfo
)

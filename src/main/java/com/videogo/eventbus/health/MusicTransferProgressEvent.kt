/*
 * Immutable data class carrying the device serial, media file and an integer progress value.
 */
package com.videogo.eventbus.health

import com.videogo.model.v3.health.MediaFileInfo

data class MusicTransferProgressEvent(
        val devSerial: String,
        val fileInfo: MediaFileInfo,
        val progress: Int
)

/*
 * Immutable data class pairing a device serial with a media file; equality compares both fields.
 */
package com.videogo.eventbus.health

import com.videogo.model.v3.health.MediaFileInfo

data class MusicTransferCancelEvent(
        val devSerial: String,
        val fileInfo: MediaFileInfo
)

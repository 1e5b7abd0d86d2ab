/*
 * Reads an audio file's duration in milliseconds when the resource is built, from either a plain
 * path or an android_asset URL opened as a file descriptor. The duration is estimated from file
 * size and bitrate, with the duration metadata as a fallback. It stays 0 when neither is
 * available, and then isValid returns false.
 */
package com.oblatix.videoeditor.base.model.resource

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaMetadataRetriever

import java.io.File

import kotlin.math.roundToLong

class AudioResource(context: Context, path: String, obj: Any? = null) : Resource(ResourceType.Audio, path, obj) {

    override val duration: Long

    init {
        val mediaRetriever = MediaMetadataRetriever()
        var afd: AssetFileDescriptor? = null
        if (path.startsWith("file:///android_asset")) {
            val assetPath = path.removePrefix("file:///android_asset/")
            afd = context.assets.openFd(assetPath)
            mediaRetriever.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
        } else {
            mediaRetriever.setDataSource(path)
        }

        // receive the bitrate of the AudioStream
        val bitrate = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)?.toLongOrNull()
        // calculate the duration
        var duration: Long? = null
        if (bitrate != null) {
            // For assets, the descriptor length stands in for the file size, because the asset
            // cannot be opened as a File.
            val size = if (afd != null) {
                afd.length
            } else {
                File(path).length()
            }
            // Converts bytes to bits, divides by bits per second and scales to ms; for example,
            // 480000 bytes at 128000 bps gives 30000.
            duration = ((size * 8) / bitrate.toFloat() * 1000).roundToLong()
        }

        if (duration == null) {
            // without a bitrate, fall back to the duration metadata
            duration = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
        }
        // Both are closed only after every metadata read has finished.
        mediaRetriever.release()
        afd?.close()
        this.duration = duration ?: 0
    }

    override fun isValid(): Boolean {
        if (duration <= 0) {
            return false
        }
        return super.isValid()
    }
}

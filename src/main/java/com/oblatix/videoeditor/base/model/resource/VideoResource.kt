/*
 * Describes a video's duration, source size and rotation. These values are either copied from a
 * supplied Param or probed once with MediaExtractor from a network URL, an android_asset URL or a
 * local path. The displayed width and height come from the source size, swapped for quarter-turn
 * rotations, and isValid requires both sizes and the duration to be positive.
 */
package com.oblatix.videoeditor.base.model.resource

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Build
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

class VideoResource(context: Context, path: String, param: Param? = null, obj: Any? = null) : Resource(ResourceType.Video, path, obj) {

    /**
     * A Parcelable bundle of already-known metadata; passing one skips probing the media entirely.
     */
    @Parcelize
    class Param : Parcelable {
        var duration: Long = 0
        var sourceWidth: Int = 0
        var sourceHeight: Int = 0
        var rotation: Int = 0
    }

    override var duration: Long = 0L
    var sourceWidth = 0
    var sourceHeight = 0
    var rotation = 0

    val width: Int
    val height: Int

    init {
        if (param == null) {
            val isNetUrl = path.startsWith("http://") || path.startsWith("https://")
            val extractor = MediaExtractor()
            if (isNetUrl) {
                val map = HashMap<String, String>()
                // Asks for the stream from byte zero when probing over HTTP.
                map["Range"] = "bytes=0-"
                extractor.setDataSource(path, map)
            } else if (path.startsWith("file:///android_asset")) {
                val assetPath = path.removePrefix("file:///android_asset/")
                // use closes the descriptor once setDataSource returns.
                context.assets.openFd(assetPath).use { afd ->
                    extractor.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                }
            } else {
                extractor.setDataSource(path)
            }
            val trackCount = extractor.trackCount
            if (trackCount > 0) {

                for (i in 0 until trackCount) {
                    val trackFormat = extractor.getTrackFormat(i)
                    val mime = trackFormat.getString(MediaFormat.KEY_MIME)
                    // Only the first track whose MIME type starts with video is read. If no track
                    // matches, every field stays 0 and the resource fails isValid.
                    if (!mime.isNullOrEmpty() && mime.startsWith("video")) {
                        duration = try {
                            // The track duration is in microseconds, so 5000000 becomes 5000 ms. A
                            // missing key gives 0, as it does for the fields below.
                            trackFormat.getLong(MediaFormat.KEY_DURATION) / 1000
                        } catch (e: Exception) {
                            0
                        }
                        // Rotation is read only on API 23 and up; older devices take it as 0.
                        rotation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            try {
                                trackFormat.getInteger(MediaFormat.KEY_ROTATION)
                            } catch (e: Exception) {
                                0
                            }
                        } else {
                            0
                        }
                        sourceWidth = try {
                            trackFormat.getInteger(MediaFormat.KEY_WIDTH)
                        } catch (e: Exception) {
                            0
                        }
                        sourceHeight = try {
                            trackFormat.getInteger(MediaFormat.KEY_HEIGHT)
                        } catch (e: Exception) {
                            0
                        }
                        break
                    }
                }
            }
            extractor.release()
        } else {
            duration = param.duration
            sourceWidth = param.sourceWidth
            sourceHeight = param.sourceHeight
            rotation = param.rotation
        }

        // For example, a 1920x1080 source with rotation 90 reports a width of 1080 and a height of
        // 1920, which is the size VideoSegment checks clip rects against.
        if (rotation == 90 || rotation == 270) { //旋转90，width与height颠倒
            width = sourceHeight
            height = sourceWidth
        } else {
            width = sourceWidth
            height = sourceHeight
        }
    }

    override fun isValid(): Boolean {
        if (width <= 0 || height <= 0) {
            return false
        }
        if (duration <= 0) {
            return false
        }
        return super.isValid()
    }
}

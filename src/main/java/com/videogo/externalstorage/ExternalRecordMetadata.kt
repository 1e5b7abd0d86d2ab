/*
 * Immutable record description holding a uid, start and end time strings, high and low
 * width/height pairs, rotation, an optional low-res video and lists of high-res videos and related
 * files.
 */
package com.videogo.externalstorage

data class ExternalRecordMetadata(
    val uid: String,
    val startTime: String,
    val endTime: String,
    val highWidth: Int,
    val highHeight: Int,
    val lowWidth: Int,
    val lowHeight: Int,
    val rotation: Int,
    val lowResVideo: ExternalMediaRef?,
    val highResVideos: List<ExternalMediaRef>,
    val relatedFiles: List<ExternalRelatedFileRef>
)

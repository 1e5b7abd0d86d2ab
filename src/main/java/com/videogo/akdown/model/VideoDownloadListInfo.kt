/*
 * Tracks one download entry and decides whether its stored wired source may be reused for a retry.
 */
package com.videogo.akdown.model

data class VideoDownloadListInfo(
    var fileId: String = "",
    var fileName: String? = null,
    var url: String = "",
    var serial: String? = null,
    var duration: Int = 0,
    var totalSize: Long = 0,
    var downloadedSize: Long = 0,//已下载大小
    var status: Int = 0,
    var fromAICutCompile:Boolean=false,
    ///是否是云下载
    var isCloud:Boolean=false,
    val wiredSource: WiredDownloadSource? = null
) {
    fun wiredSourceForRetry(deviceSerial: String, source: Int): WiredDownloadSource? {
        // Null unless source is 0, entry isn't cloud, serial matches and status is 3; e.g. status
        // 2 gives null.
        if (source != 0 || isCloud || serial != deviceSerial || status != 3) {
            return null
        }
        return wiredSource
    }
}

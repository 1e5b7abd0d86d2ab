/*
 * One video part: a mutable time range, a size and two URLs, the USB one empty by default.
 */
package com.videogo.akdown.model

data class DownloadVideoPart(
    var startTime: Long,
    var endTime: Long,
    val size: Long,
    val url: String,
    val url_usb: String = ""
)

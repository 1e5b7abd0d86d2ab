/*
 * Holds the stage tasks of one download, each null until assigned. cancel sets a volatile flag and
 * cancels whichever stages exist.
 */
package com.videogo.akdown.download

import com.videogo.akdown.concat.VideoConcatTask
import com.videogo.akdown.export.VideoExportTask

class VideoDownloadFlowTask(val fileName: String) {
    @Volatile var isCancelled = false
    var downloadTask: VideoDownloadTask? = null
    var concatTask: VideoConcatTask? = null
    var exportTask: VideoExportTask? = null

    fun cancel() {
        isCancelled = true
        downloadTask?.cancel()
        concatTask?.cancel()
        exportTask?.cancel()
    }
}

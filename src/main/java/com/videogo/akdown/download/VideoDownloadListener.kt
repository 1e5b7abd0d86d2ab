package com.videogo.akdown.download

import java.io.File
import java.io.IOException

/**
 * Listens to the segment-download stage: progress, the downloaded files (which may throw
 * IOException), failure or cancellation.
 */
interface VideoDownloadListener {

    fun onDownloadProgress(progress: Float)

    @Throws(IOException::class)
    fun onDownloadComplete(files: List<File>)

    fun onDownloadFailed()

    fun onCancelled()


}

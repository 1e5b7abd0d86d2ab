/*
 * Receives download-flow events. LocalDownloadManager sends failure 2 for low space and 3 when
 * busy.
 */
package com.videogo.akdown.download

interface VideoDownloadFlowCallback {

    fun onProgress(progress: Float)

    fun onSuccess(filePath: String)

    fun onFailed(code: Int)

    fun onHandle(code: Int)
}

/*
 * Combines download, concat and export progress into one weighted value and reports it through the
 * callback. It also makes sure only one terminal outcome is ever delivered. With equal weights,
 * download 1.0, concat 0.5 and export 0 give (1 + 0.5 + 0) / 3 = 0.5.
 */
package com.videogo.akdown.download

class VideoDownloadFlowProgressController(
    private val callback: VideoDownloadFlowCallback,
    val downloadWeight: Int = 1,
    val concatWeight: Int = 1,
    val exportWeight: Int = 1
) {

    @Volatile
    var downloadProgress: Float = 0f
    @Volatile
    var concatProgress: Float = 0f
    @Volatile
    var exportProgress: Float = 0f

    val totalWeight = downloadWeight + concatWeight + exportWeight

    @Volatile
    var finished = false


    fun reportProgress() {
        // After success or failure, stage updates still store their value but report nothing.
        if (finished) return
        val progress = (downloadProgress * downloadWeight + concatProgress * concatWeight + exportProgress * exportWeight) / totalWeight
        // The result is clamped again in case a weight is negative.
        callback.onProgress(progress.coerceIn(0f, 1f))
    }

    fun onDownloadProgress(progress: Float) {
        downloadProgress = progress.coerceIn(0f, 1f)
        reportProgress()
    }

    fun onConcatProgress(progress: Float) {
        concatProgress = progress.coerceIn(0f, 1f)
        reportProgress()
    }

    fun onExportProgress(progress: Float) {
        exportProgress = progress.coerceIn(0f, 1f)
        reportProgress()
    }

    fun onSuccess() {
        // The finished flag makes success or failure fire once, whichever comes first. Success
        // sends 1.0 progress before an empty path.
        if (!finished) {
            finished = true
            callback.onProgress(1.0f)
            callback.onSuccess("")
        }
    }

    fun onFailed(code: Int) {
        if (!finished) {
            finished = true
            callback.onFailed(code)
        }
    }
}

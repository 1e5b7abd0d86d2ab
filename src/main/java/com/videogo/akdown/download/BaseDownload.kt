/*
 * Runs a video download as a chain of steps: segment download, concatenation, optional export,
 * then a copy into the device album. Each step is started from the completion listener of the step
 * before it. Each task is stored on the shared VideoDownloadFlowTask, and its isCancelled flag is
 * read after download and after concat. The caller hears about progress through
 * VideoDownloadFlowCallback: onHandle with step 1 (concat), 2 (export) or 3 (album), and onFailed
 * with 3 (download), 4 (concat), 5 (export) or 6 (album). A download-speed monitor event is
 * reported on both download success and download failure.
 */
package com.videogo.akdown.download

import android.content.Context
import com.videogo.akdown.concat.VideoConcatListener
import com.videogo.akdown.concat.VideoConcatTask
import com.videogo.akdown.export.VideoExportListener
import com.videogo.akdown.export.VideoExportTask
import com.videogo.akdown.model.VideoSegInfo
import com.videogo.akdown.util.AKFileUtil
import com.videogo.akdown.util.AKMediaStoreUtil
import com.videogo.akdown.util.AkMediaUtil
import com.videogo.log.event.AppSHDownloadMonitorEvent
import com.videogo.model.v3.talvitro.OperateRecordInfo
import com.videogo.stat.HikStat
import com.videogo.util.LogUtil
import java.io.File
import java.io.IOException

/**
 * Holds no fields of its own. All per-run state lives on the flowTask passed into each step, so
 * one instance can drive several flows.
 */
abstract class BaseDownload {

    /**
     * concat完毕之后，判断是否需要导出文件。
     */
    @Throws(IOException::class)
    fun startConcatStep(// concat合成过程
        flowTask: VideoDownloadFlowTask,
        downloadedFiles: List<File>,
        inputFileName: String,
        outTempFileDir: File,
        outStartFileName: String,
        context: Context,
        operateRecordInfo: OperateRecordInfo,
        albumFolderName: String?,
        fromAICutCompile: Boolean,
        callback: VideoDownloadFlowCallback
    ) {
        // 步骤：concat
        callback.onHandle(1)
        // The task is assigned to flowTask before concatFiles runs, so the flow object holds a
        // reference to the running concat while it works.
        flowTask.concatTask = VideoConcatTask(
            outTempFileDir,
            outStartFileName,
            object : VideoConcatListener {
                override fun onConcatComplete(output: String) {

                    // A cancelled flow stops here without calling the callback, so the caller gets
                    // neither onSuccess nor onFailed.
                    if (flowTask.isCancelled) return

                    // On this path onSuccess receives the concat output path, while the album path
                    // ends with onSuccess("").
                    if (fromAICutCompile) {
                        // AI编辑剪切合成时，不需要特效处理和存储相册
                        LogUtil.i(TAG, "[download] fromAICutCompile 跳过特效处理和存储相册步骤，直接返回成功即可！")
                        callback.onSuccess(output)
                    } else {
                        // needCompile is decided only from the record's mirroring flag and
                        // rotation angle. If it returns false, the concat output goes straight to
                        // the album with no export.
                        if (AkMediaUtil.needCompile(operateRecordInfo.isMirroring, operateRecordInfo.rotationAngle)) {
                            // 执行导出（镜像、旋转等）
                            startExportStep(
                                flowTask,
                                context,
                                output,
                                inputFileName,
                                outTempFileDir,
                                outStartFileName,
                                operateRecordInfo,
                                albumFolderName,
                                callback
                            )
                        } else {
                            // 直接保存到相册
                            startSaveToAlbumStep(
                                context,
                                inputFileName,
                                output,
                                albumFolderName,
                                callback
                            )
                        }
                    }
                }

                // The error text is dropped; the caller only sees code 4.
                override fun onConcatFailed(error: String) {
                    // concat失败
                    callback.onFailed(4)
                }

                // Cancellation after concat reports nothing to the callback.
                override fun onConcatCancelled() {
                }
            }
        )
        flowTask.concatTask?.concatFiles(downloadedFiles)
    }

    /**
     * 总体流程：下载合成，存储到相册。
     */
    fun startDownloadStep(
        flowTask: VideoDownloadFlowTask,
        list: List<VideoSegInfo>, outTempFileDir: File,
        context: Context,
        deviceSerial: String = "", inputFileName: String,
        operateRecordInfo: OperateRecordInfo,
        albumFolderName: String?,
        fromAICutCompile: Boolean,
        callback: VideoDownloadFlowCallback,
        protocolTotalSizeBytes: Long = 0L,
        isCloud: Boolean = false
    ) {
        // This base name is the prefix passed to both the download task and the later concat and
        // export tasks for their temporary output.
        val outTempFileStartName: String = AKFileUtil.removeMp4Suffix(inputFileName)
        val downloadMonitorEvent = AppSHDownloadMonitorEvent(deviceSerial)
        // The start time is taken before the download task is built, so the logged duration
        // includes task setup as well as the transfer.
        val downloadStartTime = System.currentTimeMillis()
        flowTask.downloadTask= VideoDownloadTask(
            context, list, outTempFileDir, outTempFileStartName, object : VideoDownloadListener {

                // Download progress is passed through unchanged, and it is the only progress the
                // callback ever receives.
                override fun onDownloadProgress(progress: Float) {
                    callback.onProgress(progress)
                }

                @Throws(IOException::class)
                override fun onDownloadComplete(downloadedFiles: List<File>) {

                    // The cancellation check comes before logging, so a cancelled download records
                    // no success event.
                    if (flowTask.isCancelled) return

                    logDownloadSuccessEvent(downloadedFiles, downloadStartTime, downloadMonitorEvent)

                    startConcatStep(
                        flowTask,
                        downloadedFiles,
                        inputFileName,
                        outTempFileDir,
                        outTempFileStartName,
                        context,
                        operateRecordInfo,
                        albumFolderName,
                        fromAICutCompile,
                        callback
                    )
                }

                override fun onDownloadFailed() {
                    // A failed download is reported with speed 0 and code 0, unlike the success
                    // path, which uses code 1.
                    downloadMonitorEvent.avgDownloadSpeed = 0
                    downloadMonitorEvent.code = 0
                    HikStat.onSHEvent(downloadMonitorEvent)
                    // 下载失败
                    callback.onFailed(3)
                }

                // Cancellation during download reports nothing to the callback.
                override fun onCancelled() {
                }
            },
            protocolTotalSizeBytes = protocolTotalSizeBytes,
            isCloud = isCloud,
            deviceSerial = deviceSerial
        )
        flowTask.downloadTask?.start()
    }

    /**
     * 执行导出（镜像、旋转等），完成后存储到相册。
     */
    fun startExportStep(// export导出过程
        flowTask: VideoDownloadFlowTask,
        context: Context,
        inputFilePath: String,
        inputFileName: String,
        outTempDir: File,
        outFileStartName: String,
        operateRecordInfo: OperateRecordInfo,
        albumFolderName: String?,
        callback: VideoDownloadFlowCallback
    ) {
        // 步骤：export
        callback.onHandle(2)
        // Stored on flowTask in the same way as the concat task.
        flowTask.exportTask= VideoExportTask(
            context,
            inputFilePath,
            outTempDir,
            outFileStartName,
            operateRecordInfo = operateRecordInfo,
            object : VideoExportListener {
                // The album entry takes its name from the original inputFileName, not from the
                // export output file.
                override fun onExportComplete(outputPath: String) {
                    // 存储到相册
                    startSaveToAlbumStep(context, inputFileName, outputPath, albumFolderName, callback)
                }

                override fun onExportFailed() {
                    // 导出失败
                    callback.onFailed(5)
                }

                // Export progress is ignored and never reaches the callback.
                override fun onExportProgress(progress: Int) {
                }
            }
        )
        flowTask.exportTask?.start()
    }

    /**
     * 存储到相册，同名文件已存在时加时间戳重命名。
     */
    fun startSaveToAlbumStep(// 存储到相册过程
        context: Context,
        inputFileName: String,
        srcFilePath: String,
        albumFolderName: String?,
        callback: VideoDownloadFlowCallback
    ) {
        // 步骤：存储到相册
        callback.onHandle(3)

        var saveFileName: String = inputFileName
        // Only one existence check is made, so the timestamped name is not checked again before
        // copying.
        if (AKMediaStoreUtil.isFileExistsInDCIM(context, saveFileName, true, albumFolderName)) {
            // Builds the base name, then "_", then the current milliseconds, then ".mp4". For
            // example, base "clip" and a clock of 123456 give "clip_123456.mp4".
            saveFileName = AKFileUtil.removeMp4Suffix(saveFileName) + "_" + System.currentTimeMillis() + ".mp4"
            LogUtil.e(TAG, "[download] [saveToAlbumStep]  albumFolderName = $albumFolderName fileName = $inputFileName already exist!!")
        }
        // A null uri is the only failure signal from the copy, and it maps to onFailed(6).
        val uri = AKMediaStoreUtil.copyFileToDCIM(
            context,
            File(srcFilePath),
            saveFileName,
            "video/mp4",
            albumFolderName
        )

        LogUtil.i(TAG, "[download] [saveToAlbumStep]  albumFolderName = $albumFolderName saveFileName = $saveFileName uri = $uri")

        // 最终完成成功
        if (uri != null) {
            // An empty string marks success here; callers cannot get the saved uri from this
            // callback.
            callback.onSuccess("")
        } else {
            // 存储到相册失败
            callback.onFailed(6)
        }
    }

    fun logDownloadSuccessEvent(

        downloadedFiles: List<File>,
        downloadStartTime: Long,
        downloadMonitorEvent: AppSHDownloadMonitorEvent
    ) { // 下载成功埋点
        // File.length() returns 0 for a file that does not exist, so a missing segment lowers the
        // total instead of throwing.
        var totalSize = 0L
        for (file in downloadedFiles) {
            val fileLength = file.length()
            totalSize += fileLength
        }
        val downloadEndTime = System.currentTimeMillis()
        val totalTime = downloadEndTime - downloadStartTime
        LogUtil.i(TAG,
            "logDownloadSuccessEvent, totalSize(Byte) = $totalSize, " +
                    "totalTime(ms) = $totalTime"
        )
        // The result is KB per second. For example, 5,242,880 bytes in 2000 ms is 5120 KB over 2.0
        // s, which gives 2560. A zero or negative elapsed time reports 0 instead of dividing by
        // zero.
        val avgDownloadSpeed =
            if (totalTime > 0) (((totalSize / 1024.0) / (totalTime / 1000.0)).toInt()) else 0
        downloadMonitorEvent.avgDownloadSpeed = avgDownloadSpeed
        // Code 1 marks success, matching the 0 set on failure.
        downloadMonitorEvent.code = 1
        HikStat.onSHEvent(downloadMonitorEvent)
        LogUtil.i(TAG, "downloadMonitorEvent: $downloadMonitorEvent")
    }

    companion object {
        /**
         * Log tag shared by every LogUtil call in this class.
         */
        private const val TAG = "BaseDownload"
    }
}

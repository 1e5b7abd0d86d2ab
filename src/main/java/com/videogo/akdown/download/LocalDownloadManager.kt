/*
 * Runs one local download of an album video at a time for a device. startLocalDownload estimates
 * the size, checks free space and whether any task is active, and registers the caller's callback
 * under the file name. startDownloadInternal then records a VideoDownloadFlowTask and passes the
 * segments to startDownloadStep with an internal callback. That callback sends each event to every
 * listener registered for the file name, and clears both maps on success or failure.
 * cancelLocalDownload clears them too.
 */
package com.videogo.akdown.download

import android.content.Context
import com.videogo.akdown.model.DownloadTaskParams
import com.videogo.akdown.model.VideoSegInfo
import com.videogo.akdown.util.AKFileUtil
import com.videogo.model.v3.talvitro.DownAlbumMediaInfo
import com.videogo.model.v3.talvitro.OperateRecordInfo
import com.videogo.util.LogUtil
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object LocalDownloadManager : BaseDownload() {

    private val TAG = "LocalDownloadManager"

    /**
     * 本地下载任务 (任务 -> 任务对象)
     */
    private val flowTaskMap = ConcurrentHashMap<String, VideoDownloadFlowTask>()

    /**
     * 本地下载回调 (任务 -> 回调列表)
     */
    private val flowCallbackMap = ConcurrentHashMap<String, MutableList<VideoDownloadFlowCallback>>()


    /**
     * 开始在本地的下载
     */
    fun startLocalDownload(
        context: Context,
        deviceSerial: String,
        albumMediaInfo: DownAlbumMediaInfo,
        list: List<VideoSegInfo>,
        operateRecordInfo: OperateRecordInfo,
        flowCallback: VideoDownloadFlowCallback
    ) {
        val totalFileTime = albumMediaInfo.duration * 1000L
        val downloadTime = operateRecordInfo.endTime - operateRecordInfo.startTime

        var downSize = AKFileUtil.getFileSize(albumMediaInfo.path)
        LogUtil.i(TAG, "totalFileTime = $totalFileTime, downloadTime = $downloadTime")
        if (downloadTime <= totalFileTime) {
            // Scales the file size by the share of its duration being downloaded. A 300 MB file of
            // 60 s (60000) with a 20000 span gives 100 MB. A span longer than the file keeps the
            // full size.
            downSize = downSize * downloadTime / totalFileTime.toLong()
        }
        val systemFreeSize = AKFileUtil.getUsableSpace(context)
        LogUtil.i(TAG, "systemFreeSize = $systemFreeSize, downSize = $downSize")
        // Requires usable space of three times the estimate, so 100 MB needs 300 MB. Otherwise it
        // fails with code 2 before anything is registered.
        if (systemFreeSize < downSize  * 3) { //剩余空间不足
            flowCallback.onFailed(2)
            return
        }

        val fileName = albumMediaInfo.name

        // 本地下载任务已经在进行中
        if (flowTaskMap.isNotEmpty()) {
            LogUtil.d(TAG, "startLocalDownload fileName " + fileName + " is running!")
            flowCallback.onFailed(3)
            return
        }

        val taskParams = DownloadTaskParams(
            context = context,
            deviceSerial = deviceSerial,
            inputFileName = fileName,
            fileId = albumMediaInfo.fileId,
            list = list,
            operateRecordInfo = operateRecordInfo,
            fromAICutCompile = false,
            flowCallback = flowCallback
        )

        var callbacks = flowCallbackMap[fileName]
        if (callbacks == null) {
            callbacks = mutableListOf()
            // putIfAbsent keeps a list that another thread inserted in the meantime, so both
            // callers add to the same list.
            val existing = flowCallbackMap.putIfAbsent(fileName, callbacks)
            if (existing != null) callbacks = existing
        }
        callbacks.add(flowCallback)

        // 检查是否已有正在进行的任务
        if (flowTaskMap.containsKey(fileName)) {
            LogUtil.i(TAG, "addDownloadTask fileName: $fileName already downloading or pending")
            return
        }

        startDownloadInternal(taskParams)
    }

    /**
     * 开始下载
     */
    fun startDownloadInternal(params: DownloadTaskParams) {

        val cleanFileName = AKFileUtil.removeMp4Suffix(params.inputFileName)
        val subDir = params.deviceSerial + File.separator + cleanFileName
        val cacheDir = AKFileUtil.getDownSandboxDirFile(params.context, subDir)

        // The task is stored before any step starts, so isLocalDownloading and cancelLocalDownload
        // can find it at once.
        val task = VideoDownloadFlowTask(params.inputFileName)
        flowTaskMap[params.inputFileName] = task
        val callback = object : VideoDownloadFlowCallback {
            override fun onProgress(progress: Float) {
                flowCallbackMap[params.inputFileName]?.forEach {
                    it.onProgress(progress)
                }
            }

            override fun onSuccess(filePath: String) {
                flowCallbackMap[params.inputFileName]?.forEach {
                    // Listeners always receive an empty path, whatever filePath the step reports.
                    it.onSuccess("")
                }
                // Only success and failure remove the entries, which frees the name for a new
                // download. Progress and handle events leave them in place.
                flowCallbackMap.remove(params.inputFileName)
                flowTaskMap.remove(params.inputFileName)

            }

            override fun onFailed(code: Int) {
                flowCallbackMap[params.inputFileName]?.forEach {
                    it.onFailed(code)
                }
                flowCallbackMap.remove(params.inputFileName)
                flowTaskMap.remove(params.inputFileName)
            }

            override fun onHandle(code: Int) {
                flowCallbackMap[params.inputFileName]?.forEach {
                    it.onHandle(code)
                }
            }
        }
        // With a null list, no step runs and no callback is invoked.
        params.list?.let {
            // Handle code 0 is sent to the listeners just before the steps begin.
            callback.onHandle(0)
            startDownloadStep(
                flowTask = task,
                list = it,
                outTempFileDir = cacheDir,
                context = params.context,
                deviceSerial = params.deviceSerial,
                inputFileName = params.inputFileName,
                operateRecordInfo = params.operateRecordInfo,
                albumFolderName = null,
                fromAICutCompile = params.fromAICutCompile,
                callback = callback
            )
        }
    }


    /**
     * 本地下载取消
     */
    fun cancelLocalDownload(fileName: String) {
        // The task is cancelled before its callbacks are removed. Any later events from it then
        // find no listener list and reach nobody.
        flowTaskMap[fileName]?.cancel()
        flowTaskMap.remove(fileName)
        flowCallbackMap.remove(fileName)

        LogUtil.i(TAG, "cancelLocalDownload fileName = $fileName")
    }

    /**
     * 获取本地下载进行中的状态
     */
    fun isLocalDownloading(fileName: String): Boolean {
        return flowTaskMap.containsKey(fileName)
    }
}

/*
 * Uploads one local file to a device over EzLink in two phases. startUpload reads the file's name,
 * size and MD5 and sends a FileMgr NotifyFileInfo message; the device's reply decides whether the
 * upload goes ahead and from which offset. If accepted, uploadFileData opens a store session,
 * streams the file from that offset in 32 KiB chunks, reports progress, and releases the session
 * in its finally block. uploadFileCallback also serves as the started flag: non-null means an
 * upload is running, and it is cleared on success or failure.
 */
package com.pelrorex.device.util

import com.pelrorex.btbusiness.util.MD5Utils
import com.pelrorex.btprotocol.model.FileMd5Info
import com.pelrorex.device.model.FileResponseOtapBodyInfo
import com.pelrorex.flutter.sport_camera.ezlink.EzLinkManagerWrapper
import com.videogo.ezlink.EzLinkManager
import com.videogo.ezlink.bean.OtapMessageInfo
import com.videogo.util.JsonUtils
import com.videogo.util.LogUtil
import java.io.RandomAccessFile

// controller 部分主要拉取 要上传文件的信息，然后向设备发送 NotifyFileInfo 请求，等待设备回复后再进行文件上传。


class EzLinkUploadFileController(
    val deviceSerial: String,
    val fileType: Int,
    val filePath: String,
) {
    private val tag = "EzLinkUploadFileController"
    private var uploadFileCallback: UploadFileCallback? = null
    private var fileSize: Long = 0
    private var fileMd5 = ""
    private var fileName = ""
    /**
     * Byte offset to resume from, taken from startSize in the device's accept reply.
     */
    private var resumeOffset: Long = 0
    private val chunkSize = 32 * 1024

    interface UploadFileCallback {
        fun onSuccess()
        fun onFailed(errorCode: Int, errorMsg: String)
        fun onProgress(percent: Float)
    }

    /**
     * A second call while a callback is stored is ignored with a warning; a failed file info read
     * is reported as code 1.
     */
    fun startUpload(callback: UploadFileCallback) {
        if (uploadFileCallback != null) {
            LogUtil.w(tag, "is start already")
            return
        }
        uploadFileCallback = callback
        if (initFileInfo()) {
            // 先发NotifyFileInfo
            notifyFileInfoToDevice()
        } else {
            onUploadFailed(
                1,
                "file info init failed"
            )
        }
    }

    private fun onUploadFailed(errorCode: Int, errorMsg: String) {
        LogUtil.w(tag, "failed. code=$errorCode, message=$errorMsg")
        uploadFileCallback?.onFailed(errorCode, errorMsg)
        uploadFileCallback = null // 回调置空
    }

    /// 初始化 文件信息，包括计算md5、获取文件大小和文件名等
    private fun initFileInfo(): Boolean {
        LogUtil.d(tag, "initFileInfo from filePath: $filePath")
        try {
            // filePath 获取文件名
            fileName = filePath.split("/").last()
            // 计算md5 并初始化 fileSize
            val md5Info: FileMd5Info = MD5Utils.generateMD5(filePath)
            fileSize = md5Info.bytesLength.toLong()
            fileMd5 = md5Info.md5

            LogUtil.d(tag,"fileName:$fileName, fileSize:$fileSize, fileMd5:$fileMd5")
        } catch (e: Exception) {
            LogUtil.e(tag,"Failed to initFileInfo: $e")
            return false
        }
        return true
    }

    private fun notifyFileInfoToDevice() {
        LogUtil.d(tag,"notifyFileInfoToDevice RUN")

        var controlInfo = OtapMessageInfo()
        controlInfo.deviceSerial = deviceSerial // 设备序列号
        controlInfo.domain = "FileMgr"
        controlInfo.identifier = "NotifyFileInfo"
        var notifyFileInfo = HashMap<String, Any>()
        notifyFileInfo["fileType"] = fileType
        notifyFileInfo["fileSize"] = fileSize
        notifyFileInfo["fileName"] = fileName
        notifyFileInfo["md5"] = fileMd5
        controlInfo.body = JsonUtils.toJson(notifyFileInfo)
        // The reply is handled in the lambda, with 15000 ms passed as the timeout; a null message
        // or body is treated as code 3 below.
        EzLinkManager.getInstance().sendMsgDoAction(
            controlInfo,
            { respCode, otapMessageInfo ->
                handleNotifyResponse(respCode, otapMessageInfo)
            },
            15000 /*timeout*/
        )
    }

    // NotifyFileInfo 数据响应
    private fun handleNotifyResponse(respCode: Int, otapMessageInfo: OtapMessageInfo?) {
        // Failure codes: 3 for a missing body, a status other than 200, missing data or an unknown
        // result, and 2 when the device reports that the file exists.
        if (otapMessageInfo?.body == null) {
            onUploadFailed(
                3,
                "result body is null. code=$respCode"
            )
            return
        }

        val respBody = JsonUtils.fromJson(
            otapMessageInfo.body,
            FileResponseOtapBodyInfo::class.java
        )
        if (respBody.status != 200) {
            onUploadFailed(
                3,
                "response status=${respBody.status}"
            )
            return
        }
        if (respBody.data == null) {
            onUploadFailed(
                3,
                "data of body is null"
            )
            return
        }
        when (respBody.data.result) {
            0 -> { // 接受：0
                // Result 0 accepts the file; startSize becomes the resume offset, e.g. 65536 means
                // the first 64 KiB are skipped.
                resumeOffset = respBody.data.startSize

                LogUtil.d(tag,"upload file -> startSize=$resumeOffset")
                uploadFileData()
            }
            2 -> { // 已存在：2
                onUploadFailed(
                    2,
                    "file already exist"
                )
                return
            }
            else -> {
                onUploadFailed(
                    3,
                    "response result=${respBody.data.result}"
                )
                return
            }
        }
    }

    private fun uploadFileData() {
        // A store session must open (return 0) before any write; from here on, the finally block
        // releases it on every path.
        val createResult = EzLinkManagerWrapper.createStoreSession(deviceSerial,1)
        if (createResult != 0) {
            onUploadFailed(
                4,
                "createStoreSession errorCode=$createResult"
            )
            return
        }

        var randomFile: RandomAccessFile? = null
        try {
            randomFile = RandomAccessFile(filePath, "r")
            randomFile.seek(resumeOffset)

            var currentSize = resumeOffset
            var chunk = ByteArray(chunkSize)

            // Example with fileSize 100000 and offset 0: reads of 32768, 32768, 32768, then 1696
            // bytes, giving progress 0.32768, 0.65536, 0.98304 and 1.0.
            while (currentSize < fileSize) {
                val readLen = randomFile.read(chunk)
                // A short read, normally the last chunk, shrinks the buffer so that only readLen
                // bytes are written.
                if (readLen != chunk.size) {
                    chunk = chunk.copyOfRange(0, readLen)
                }
                LogUtil.d(tag,"readLength=$readLen")

                val writeResult = EzLinkManagerWrapper.writeStoreData(4, chunk, chunk.size)
                if (writeResult != 0) {
                    onUploadFailed(
                        4,
                        "writeStoreData errorCode=$writeResult"
                    )
                    // break leaves currentSize below fileSize, so the success branch is skipped
                    // after the failure report.
                    break
                }

                currentSize += readLen
                LogUtil.d(tag,"currentSize=$currentSize")
                uploadFileCallback?.onProgress(currentSize * 1.0f / fileSize)
            }
            // The callback is detached before onSuccess runs, so the controller already counts as
            // idle during the success call.
            if (currentSize >= fileSize) {
                val callback = uploadFileCallback
                uploadFileCallback = null // 回调置空
                callback?.onSuccess()
            }
        } catch (e: Exception) {
            onUploadFailed(
                4,
                "uploadFileData e=$e"
            )
        } finally {
            // Runs after success, failure and exceptions alike; a release error is only logged
            // because the outcome has already been reported.
            randomFile?.close()
            val releaseResult = EzLinkManagerWrapper.releaseStoreSession()
            if (releaseResult != 0) {
                LogUtil.e(tag,"releaseStoreSession errorCode=$releaseResult")
            }
        }
    }
}

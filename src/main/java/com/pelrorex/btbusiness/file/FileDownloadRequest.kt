/*
 * Downloads a file from a Bluetooth device in chunks of up to 10240 bytes, checks each chunk with
 * CRC32 before writing it to a local file, and checks the whole file by MD5 at the end. start
 * validates the arguments, stores the state and hands off to a single-thread executor. That thread
 * opens the file, registers the request with FileRequestManager and a notify listener, and sends
 * the first data request. The data response fills bufferBytes and chunkLength. A later notify with
 * opCodeArray[2] carries the expected CRC32 and queues checkData, which acks the chunk, writes it
 * and requests the next offset. When downloadedLength reaches totalLength, finishDownload sends
 * the result with opCodeArray[3], reports to the callback on the main thread, and close releases
 * the listener, map entry, stream and executor.
 */
package com.pelrorex.btbusiness.file

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.pelrorex.btbusiness.util.MD5Utils
import com.pelrorex.btprotocol.callback.EZProtocolDataNotifyListener
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.videogo.util.LogUtil
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.CRC32

/**
 * 文件下载请求.
 * 每次传输需要创建新的请求，传输成功之后会自动销毁，请不要复用同一个实例
 */
class FileDownloadRequest constructor(private var context: Context, private var deviceBtHandler: IEZBluetoothDevice) {
    companion object {
        private const val TAG = "FileDownloadRequest_main"
        private const val TAG_DATA = "FileDownloadRequest_data"
    }

    /**
     * 请求是否正在传输中（置为false的时候停止接收）
     */
    var transferring = false

    /**
     * Once set by start, this stays non-null, so validateStartArgs rejects any later start on the
     * same instance.
     */
    private var savedFilePath: String? = null
    private var fileId: String? = null
    private var fileMd5: String? = null
    /**
     * Expected file size; requestNextChunk finishes the download as soon as downloadedLength
     * reaches it.
     */
    var totalLength: Long = 0L
    /**
     * Bytes verified and written so far; it is also the start offset sent in the next data
     * request.
     */
    var downloadedLength: Long = 0L
    private var fileOutputStream: FileOutputStream? = null
    private var opCodeArray: IntArray? = null
    private var transferCallback: Callback? = null
    /**
     * Progress, CRC, write, open and final-result callbacks are posted here, so they run on the
     * main looper.
     */
    private val mMainUIHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Built in openFileAndStart from the device handler's string form and opCodeArray[0].
     */
    private var requestId: String = ""
    /**
     * Holds one chunk between its data response and its CRC notify; its size matches the 10240
     * bytes asked for per request.
     */
    private var bufferBytes: ByteArray = ByteArray(10 * 1024)
    /**
     * Count of valid bytes at the start of bufferBytes for the current chunk.
     */
    var chunkLength = 0
    /**
     * One thread, so CRC checks, file writes and next-chunk requests run one at a time in arrival
     * order.
     */
    private var singleThreadPool: ExecutorService? = null


    /**
     * Error codes passed to onError: 1 bad start arguments, 2 file open or write failure, 3 data request
     * failure or oversized chunk, 4 CRC mismatch, 5 MD5 mismatch.
     */
    interface Callback {
        fun onStart()
        fun onProgress(percent: Float)
        fun onSuccess()
        fun onError(result: Int, errorMsg: String)
    }

    /**
     * 停止传输
     * （取消订阅、删除、清空引用）
     */
    fun close() {
        LogUtil.d(TAG, "close $fileId")
        // Cleared first so the notify listener drops any packet that arrives during teardown.
        transferring = false
        deviceBtHandler.unregisterDataNotifyListener(dataNotifyListener)
        FileRequestManager.removeDownloadRequest(requestId)
        fileOutputStream?.close()
        fileOutputStream = null
        // shutdownNow drops queued checkData tasks so no chunk is written after close.
        singleThreadPool?.shutdownNow()
        singleThreadPool = null
    }

    private val dataNotifyListener = object : EZProtocolDataNotifyListener {
        override fun onDataNotify(dataPacket: EZDataPacket) {
            if (!transferring) {
                return
            }
            // Only the chunk notify code triggers work; every other opCode is ignored.
            if (dataPacket.opCode == opCodeArray!![2]) {
                // The expected CRC32 sits in payload bytes 2 to 5 after a 2-byte prefix, e.g. a
                // 6-byte payload uses indexes 2, 3, 4 and 5.
                val crc32: Long = BytesFormatUtil.bytesToInteger(dataPacket.payloadBytes.copyOfRange(2, 6))
                singleThreadPool?.execute{checkData(crc32)}
            }
        }
    }

    /**
     * 处理crc32校验
     */
    private fun checkData(correctCrc32: Long) {
        // 校验crc32
        val crc32 = CRC32()
        // Uses the chunk that the last data response filled, so that response must arrive before
        // this notify.
        crc32.update(bufferBytes, 0, chunkLength)
        val crc32Value = crc32.value
        LogUtil.d(TAG_DATA, "checkData crc32: ${correctCrc32}-$crc32Value")
        // Match: ack 0, write, count, report progress, request the next chunk. Mismatch: ack 1,
        // then error 4 ends the request.
        if (correctCrc32 == crc32Value) {
            sendChunkAck(0)
            // 写入本包数据，再处理下一包数据
            try {
                fileOutputStream?.write(bufferBytes, 0, chunkLength!!)
            } catch (e: Exception) {
                LogUtil.w(TAG, "write file error: ${e}")
                mMainUIHandler.post(Runnable {
                    transferCallback?.onError(2, "write file error")
                    close()
                })
                return
            }
            // After two full chunks this is 20480, which becomes the start offset of the third
            // request.
            downloadedLength += chunkLength!!
            LogUtil.d(TAG_DATA, "downloadedLength: $downloadedLength")
            mMainUIHandler.post(Runnable { updateProgress() })
            requestNextChunk()
        } else {
            sendChunkAck(1)
            LogUtil.w(TAG, "crc32 check fail")
            mMainUIHandler.post(Runnable { reportCrcError() })
        }
    }

    /**
     * 更新进度
     */
    private fun updateProgress() {
        // Multiplying by 1.0f forces float division; e.g. 20480 of 51200 bytes gives 0.4 rather
        // than integer 0.
        transferCallback?.onProgress(1.0f * downloadedLength / totalLength)
    }

    private fun reportCrcError() {
        transferCallback?.onError(4, "crc32 check fail")
        // 关闭请求
        close()
    }

    /**
     * 检查本地文件
     */
    private fun finishDownload() {
        // 关闭文件写入
        fileOutputStream?.flush()
        // The stream is flushed and closed before hashing so the MD5 covers every written byte.
        fileOutputStream?.close()
        fileOutputStream = null
        // 检查MD5
        val md5 = MD5Utils.generateMD5(savedFilePath)
        val isComplete = TextUtils.equals(fileMd5, md5.md5)
        LogUtil.d(TAG, "checkFile md5: $fileMd5-${md5?.md5}, isComplete:$isComplete")
        // 发送消息传输的结果
        sendFileCheckResult(if (isComplete) 0 else 1)
        // 回调外部
        mMainUIHandler.post(Runnable {
            reportFileCheckResult(isComplete, this)
        })
    }



    /**
     * 当前请求是不是正在下载中
     */
    fun isDownloading(): Boolean {
        return transferring
    }

    /**
     * 校验请求开始前需要的参数
     * @return false 参数校验不通过
     */
    private fun validateStartArgs(opCodeArray: IntArray, callback: Callback?): Boolean {
        if (transferring) {
            // 正在下载状态的请求不能重复使用
            callback?.onError(1, "this request is transferring")
            return false
        }
        if (savedFilePath != null) {
            // 旧的成功完成之后的请求不能被使用
            callback?.onError(1, "this request is finished")
            return false
        }
        // Exactly four codes are needed because indexes 0 to 3 are read later.
        if (opCodeArray.size != 4) {
            callback?.onError(1, "opCodeArray illegal")
            return false
        }
        return true
    }

    /**
     * 打开文件开始下载
     */
    private fun openFileAndStart() {
        // 打开文件流
        try {
            with(File(savedFilePath!!)) {
                if (parentFile == null || !parentFile.exists()) {
                    parentFile?.mkdir()
                }
                // 如果存在
                if (exists()) {
                    // The stream opens in append mode, so an old file is deleted first and chunks
                    // then append in order from an empty file.
                    delete()
                }
                fileOutputStream = FileOutputStream(this, true)
            }
        } catch (e: Exception) {
            LogUtil.w(TAG, "opne file error: ${e}")
            // 回调异常
            mMainUIHandler.post(Runnable { reportOpenError() })
            return
        }
        // 订阅数据传输的notify
        requestId = "$deviceBtHandler${opCodeArray!![0]}"
        FileRequestManager.addDownloadRequest(requestId, this)
        // Registered before the first request so the CRC notify for that chunk is not missed.
        deviceBtHandler.registerDataNotifyListener(dataNotifyListener)
        LogUtil.d(TAG, "start download to $savedFilePath")
        // 发起第一个请求
        requestNextChunk()
    }

    /**
     * 回调open文件失败原因给外部
     */
    private fun reportOpenError() {
        transferCallback?.onError(2, "open file error")
        // 关闭请求
        close()
    }

    /**
     * 开始拉取下一片数据
     */
    private fun requestNextChunk() {
        // 下载完成校验
        if (downloadedLength >= totalLength) {
            // Reached both before the first chunk and after each verified chunk; a totalLength of
            // 0 finishes at once.
            finishDownload()
            return
        }
        val fileIdValueBytes = BytesFormatUtil.assembleTLVBytes(1, fileId)
        // Payload layout: 2-byte request opCode, 4-byte start offset, 4-byte length, then the TLV
        // fileId, hence 10 plus the TLV size.
        var payloadBytes = ByteArray(10 + fileIdValueBytes.size)
        var index = 0

        // 请求opCode
        val reqOpcodeBytes = BytesFormatUtil.integerTo2Bytes(opCodeArray!![1])
        System.arraycopy(reqOpcodeBytes, 0, payloadBytes, index, reqOpcodeBytes!!.size)
        index += reqOpcodeBytes!!.size
        // 请求start
        val reqStartBytes: ByteArray = BytesFormatUtil.integerTo4Bytes(downloadedLength)
        System.arraycopy(reqStartBytes, 0, payloadBytes, index, reqStartBytes!!.size)
        index += reqStartBytes!!.size
        // 请求length
        val reqLengthBytes: ByteArray = BytesFormatUtil.integerTo4Bytes((10 * 1024))
        System.arraycopy(reqLengthBytes, 0, payloadBytes, index, reqLengthBytes!!.size)
        index += reqLengthBytes!!.size
        // 请求fileId
        System.arraycopy(fileIdValueBytes, 0, payloadBytes, index, fileIdValueBytes!!.size)
        LogUtil.d(TAG_DATA, "FileData request, id:$fileId start:$downloadedLength")
        deviceBtHandler.sendPayload(payloadBytes, object : EZProtocolSendDataCallback {
            override fun onSuccess(ezDataPacket: EZDataPacket) {
                // 写入到byte数组
                val chunkPayload: ByteArray = ezDataPacket.payloadBytes
                // The first 2 response bytes are skipped; e.g. a 10242-byte payload yields 10240
                // data bytes.
                val dataLength = chunkPayload.size - 2
                LogUtil.d(TAG_DATA, "FileData response, dataLength:$dataLength")
                // 校验返回数据的长度
                if (dataLength > bufferBytes.size) {
                    LogUtil.w(TAG, "FileData length is too large")
                    transferCallback?.onError(3, "length is too large")
                    close()
                    return
                }
                // 将有效数据提取出来，拷贝到缓存buffer
                chunkPayload.copyInto(bufferBytes, 0, 2, chunkPayload.size)
                chunkLength = dataLength
            }

            override fun onError(errorCode: Int) {
                LogUtil.w(TAG, "FileData error:$errorCode")
                transferCallback?.onError(3, "request file data error")
                close()
            }

        })
    }

    /**
     * 发送数据确认
     */
    private fun sendChunkAck(result: Int) {
        // 3 bytes: the 2-byte chunk code opCodeArray[2], then the result byte; a null callback
        // means no reply is awaited.
        val payloadBytes = ByteArray(3)
        val ackOpCodeBytes: ByteArray = BytesFormatUtil.integerTo2Bytes(opCodeArray!![2])
        System.arraycopy(ackOpCodeBytes, 0, payloadBytes, 0, ackOpCodeBytes!!.size)
        var index = ackOpCodeBytes!!.size
        // 确认结果
        payloadBytes[index] = result.toByte()
        deviceBtHandler.sendPayload(payloadBytes, null)
    }

    /**
     * 传输结束后单方向发送结果通知
     */
    private fun sendFileCheckResult(result: Int) {
        // Same 3-byte layout as the chunk ack, but with the end code opCodeArray[3].
        val payloadBytes = ByteArray(3)
        val endOpCodeBytes: ByteArray = BytesFormatUtil.integerTo2Bytes(opCodeArray!![3])
        System.arraycopy(endOpCodeBytes, 0, payloadBytes, 0, endOpCodeBytes!!.size)
        var index = endOpCodeBytes!!.size
        // 校验结果
        payloadBytes[index] = result.toByte()
        deviceBtHandler.sendPayload(payloadBytes, null)
    }

    /**
     * 回调校验结果给外部
     */
    private fun reportFileCheckResult(success: Boolean, request: FileDownloadRequest) {
        if (success) {
            transferCallback?.onSuccess()
        } else {
            transferCallback?.onError(5, "file md5 check fail")
        }
        // 关闭请求
        close()
    }

    /**
     * 开始传输的异步触发方法
     */
    protected fun startDownloadAsync() {
        // Runs on the single-thread executor, so file opening and the first request happen off the
        // caller's thread.
        openFileAndStart()
    }


    /**
     * 单次传输请求开始
     */
    fun start(savedFilePath: String, fileId: String, fileMd5: String, fileLength: Long, opCodeArray: IntArray, callback: Callback?) {
        // On failure the callback has already received code 1, and none of the request's state is
        // changed.
        if (!validateStartArgs(opCodeArray, callback)) {
            LogUtil.w(TAG, "param illegal")
            return
        }
        // Set before the async work starts, so a second start on this instance is rejected with
        // "this request is transferring".
        transferring = true
        this.savedFilePath = savedFilePath
        this.fileId = fileId
        this.fileMd5 = fileMd5
        this.totalLength = fileLength
        this.opCodeArray = opCodeArray
        this.transferCallback = callback
        if (singleThreadPool == null) {
            singleThreadPool = Executors.newSingleThreadExecutor()
        }
        // 开始传输
        transferCallback?.onStart()
        // onStart above runs on the caller's thread before the file is opened; everything after
        // that runs on the executor.
        singleThreadPool!!.execute(Runnable { startDownloadAsync() })
    }
}

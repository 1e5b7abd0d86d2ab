/*
 * Uploads one file to a Bluetooth device through a handshake driven by four caller-supplied op
 * codes. A start overload hashes the file on a single worker thread, then sends a notify payload
 * with the name, MD5 and length TLVs plus any extra TLVs, under a ten-second reply timeout. The
 * device then pulls byte ranges through notifications; each range is answered with the raw bytes
 * and a CRC32 check, and a final notification reports the device's MD5 verdict. The error, timeout
 * and finish paths shown all end in close(), which resets the shared upload flag, listener,
 * registry entry and worker.
 */
package com.pelrorex.btbusiness.file

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.pelrorex.btbusiness.util.FileUriUtils
import com.pelrorex.btbusiness.util.IOUtils
import com.pelrorex.btbusiness.util.MD5Utils
import com.pelrorex.btprotocol.callback.EZProtocolDataNotifyListener
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.btprotocol.log.LogUtil
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BytesFormatUtil
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.CRC32

/**
 * Each instance serves one upload against one device handler; once a path or Uri has been stored,
 * later start calls are refused.
 */
class FileUploadRequest(private var context: Context, private var deviceBtHandler: IEZBluetoothDevice) {
    /**
     * A start overload sets exactly one of filePath and fileUri; readFileBytes picks its source by
     * whichever is non-null.
     */
    private var filePath: String? = null
    private var fileUri: Uri? = null
    /**
     * File name sent in the notify TLV, reused only in log lines.
     */
    private var fileId: String? = null
    /**
     * Set from the MD5 byte count in sendFileNotify. Until then it is zero, so readFileBytes
     * rejects every range, and it is also the progress denominator.
     */
    var fileLength: Long = 0L
    private val mMainUIHandler = Handler(Looper.getMainLooper())
    /**
     * Set true before the worker runs and false in close(); device notifications are ignored while
     * it is false.
     */
    var isUploading: Boolean = false
        private set
    /**
     * Holds exactly four entries, checked in checkStartArgs: [0] notify request, [1] device data
     * request and outgoing chunk, [2] CRC check request, [3] final result notification.
     */
    private var opCodeArray: IntArray? = null
    private var extendTLVBytes: List<ByteArray>? = null
    var transferCallback: Callback? = null
    /**
     * Created lazily by start and shut down and nulled by close(), so a sendSourceData call after
     * close() runs nothing.
     */
    private var singleThreadPool: ExecutorService? = null
    /**
     * Stays empty if close() runs before sendFileNotify builds it.
     */
    private var requestId: String = ""

    /**
     * Posted on the main looper when the notify is sent. It is removed when that send succeeds or
     * fails, or by close().
     */
    private val timeoutTask = Runnable {
        LogUtil.w(TAG, "[timeout] file notify")
        transferCallback?.onError(0, 0, "device resp timeout for notify")
        close()
    }
    /**
     * Registered in sendFileNotify and unregistered in close().
     */
    private val dataNotifyListener = object : EZProtocolDataNotifyListener {
        override fun onDataNotify(dataPacket: EZDataPacket) {
            if (!isUploading) {
                return
            }
            // Payload bytes 2 to 5 give the start offset and bytes 6 to 9 the length. For example,
            // a request for start 4096 and length 1024 leads to reading bytes 4096 to 5119.
            if (dataPacket.opCode == opCodeArray!![1]) {
                val payloadBytes = dataPacket.payloadBytes
                val fileSourceBytes = payloadBytes.copyOfRange(2, 6)
                val sourceLengthBytes = payloadBytes.copyOfRange(6, 10)

                val sourceDataStart = BytesFormatUtil.bytesToInteger(fileSourceBytes)
                val sourceDataLength = BytesFormatUtil.bytesToInteger(sourceLengthBytes).toInt()
                sendSourceData(sourceDataStart, sourceDataLength)
            } else if (dataPacket.opCode == opCodeArray!![3]) {
                val md5Result = BytesFormatUtil.byteToInteger(dataPacket.payloadBytes[2])
                LogUtil.d(TAG, "$fileId final result: $md5Result")
                if (md5Result == 0) {
                    transferCallback?.onSuccess()
                } else {
                    transferCallback?.onError(6, 0, "final check fail")
                }
                close()
            }
        }
    }

    /**
     * Validates and marks the request busy on the caller's thread. The MD5 and the notify then run
     * on the worker; if hashing fails, result 2 and close() are posted to the main thread.
     */
    fun start(filePath: String, opCodeArray: IntArray, extendTLVBytes: List<ByteArray>?, callback: Callback?) {
        if (!checkStartArgs(opCodeArray, callback)) return
        this.isUploading = true
        this.opCodeArray = opCodeArray
        this.extendTLVBytes = extendTLVBytes
        this.transferCallback = callback

        this.filePath = filePath
        if (singleThreadPool == null) {
            singleThreadPool = Executors.newSingleThreadExecutor()
        }
        singleThreadPool!!.execute {
            val md5Info = MD5Utils.generateMD5(filePath)
            if (md5Info == null) {
                mMainUIHandler.post {
                    callback?.onError(2, 0, "open file error")
                    close()
                }
                return@execute
            }
            val fileName = File(filePath).name
            sendFileNotify(fileName, md5Info.bytesLength, md5Info.md5Bytes, extendTLVBytes)
        }
    }

    /**
     * Same flow as the path overload, but the MD5 and the display name are read through the
     * content resolver.
     */
    fun start(fileUri: Uri, opCodeArray: IntArray, extendTLVBytes: List<ByteArray>?, callback: Callback?) {
        if (!checkStartArgs(opCodeArray, callback)) return
        this.isUploading = true
        this.opCodeArray = opCodeArray
        this.extendTLVBytes = extendTLVBytes
        this.transferCallback = callback

        this.fileUri = fileUri
        if (singleThreadPool == null) {
            singleThreadPool = Executors.newSingleThreadExecutor()
        }
        singleThreadPool!!.execute {
            val md5Info = MD5Utils.generateMD5(context, fileUri)
            if (md5Info == null) {
                mMainUIHandler.post {
                    callback?.onError(2, 0, "open file error")
                    close()
                }
                return@execute
            }
            val fileName = FileUriUtils.getFileNameFromUri(context.contentResolver, fileUri)
            sendFileNotify(fileName, md5Info.bytesLength, md5Info.md5Bytes, extendTLVBytes)
        }
    }

    /**
     * Checks run in order: busy, already used, then op code count. Each failure reports result 1
     * synchronously and leaves all state unchanged.
     */
    private fun checkStartArgs(opCodeArray: IntArray, callback: Callback?): Boolean {
        if (isUploading) {
            callback?.onError(1, 0, "this request is transferring")
            return false
        }
        if (filePath != null || fileUri != null) {
            callback?.onError(1, 0, "this request is finished")
            return false
        }
        if (opCodeArray.size != 4) {
            callback?.onError(1, 0, "opCodeArray illegal")
            return false
        }
        return true
    }

    private fun sendFileNotify(fileId: String, fileLength: Long, fileMd5Bytes: ByteArray, extendTLVBytes: List<ByteArray>?) {
        // The registry key is the device handler's string form followed by the notify op code, so
        // one handler and op code pair maps to one entry.
        this.requestId = "${deviceBtHandler}${opCodeArray!![0]}"
        FileRequestManager.addUploadRequest(requestId, this)

        this.fileId = fileId
        this.fileLength = fileLength
        // The listener is registered before the notify is sent, so the device's first data request
        // is not missed.
        deviceBtHandler.registerDataNotifyListener(dataNotifyListener)

        val opCodeBytes = BytesFormatUtil.integerTo2Bytes(opCodeArray!![0])
        // Tags 0x01 name, 0x02 MD5 and 0x03 four-byte length follow the two op code bytes;
        // extension TLVs are appended verbatim in list order.
        val fileNameBytes = BytesFormatUtil.assembleTLVBytes(0x01, fileId)
        val fileMd5TlvBytes = BytesFormatUtil.assembleTLVBytes(0x02, fileMd5Bytes)
        val fileLengthBytes = BytesFormatUtil.integerTo4Bytes(fileLength)
        val fileLengthTlvBytes = BytesFormatUtil.assembleTLVBytes(0x03, fileLengthBytes)

        // The buffer size is the sum of all parts. For example, parts of 2, 10, 18 and 6 bytes
        // plus one 5-byte extension give 41 bytes.
        var totalLength = opCodeBytes.size + fileNameBytes.size + fileMd5TlvBytes.size + fileLengthTlvBytes.size
        extendTLVBytes?.forEach {
            totalLength += it.size
        }
        val requestPayloadBytes = ByteArray(totalLength)
        opCodeBytes.copyInto(requestPayloadBytes, 0, 0, opCodeBytes.size)
        var startPos = opCodeBytes.size
        fileNameBytes.copyInto(requestPayloadBytes, startPos, 0, fileNameBytes.size)
        startPos += fileNameBytes.size
        fileMd5TlvBytes.copyInto(requestPayloadBytes, startPos, 0, fileMd5TlvBytes.size)
        startPos += fileMd5TlvBytes.size
        fileLengthTlvBytes.copyInto(requestPayloadBytes, startPos, 0, fileLengthTlvBytes.size)
        startPos += fileLengthTlvBytes.size
        extendTLVBytes?.forEach {
            it.copyInto(requestPayloadBytes, startPos, 0, it.size)
            startPos += it.size
        }

        // The timeout is armed before sending, so a send that never calls back still ends the
        // request after ten seconds.
        mMainUIHandler.postDelayed(timeoutTask, 10 * 1000L)
        LogUtil.d(TAG, "[request] file notify, $fileId-$fileLength")
        deviceBtHandler.sendPayload(requestPayloadBytes, object : EZProtocolSendDataCallback {
            override fun onError(errorCode: Int) {
                mMainUIHandler.removeCallbacks(timeoutTask)
                LogUtil.d(TAG, "[error] file notify, errorCode: $errorCode")
                transferCallback?.onError(3, errorCode, "notify error")
                close()
            }

            override fun onSuccess(dataPacket: EZDataPacket) {
                mMainUIHandler.removeCallbacks(timeoutTask)
                // Reply byte 2 decides the outcome. 0 means the device will pull data, so the
                // request stays open for notifications. 1 means the device needs no data and the
                // upload succeeds at once. Any other code is passed back as result 3.
                val respCode = BytesFormatUtil.byteToInteger(dataPacket.payloadBytes[2])
                LogUtil.d(TAG, "[resp] file notify, resultCode: $respCode")
                when (respCode) {
                    0 -> {
                        transferCallback?.onStart()
                    }
                    1 -> {
                        transferCallback?.onSuccess()
                        close()
                    }
                    else -> {
                        transferCallback?.onError(3, respCode, "notify fail")
                        close()
                    }
                }
            }
        })
    }

    /**
     * Called from the notify listener; the read moves onto the worker. A null or empty read posts
     * result 4 and close() to the main thread.
     */
    private fun sendSourceData(start: Long, length: Int) {
        LogUtil.d(TAG, "sendSourceData. start:$start, length:$length")
        singleThreadPool?.execute {
            val fileSourceData = readFileBytes(start, length)
            if (fileSourceData == null || fileSourceData.isEmpty()) {
                mMainUIHandler.post {
                    transferCallback?.onError(4, 0, "read file data error")
                    close()
                }
                return@execute
            }
            // Passes the chunk's end offset. For example, start 1000 with 500 bytes read gives
            // 1500.
            sendFileData(start + fileSourceData.size, fileSourceData)
        }
    }

    /**
     * The chunk is sent without a callback, and then its CRC32 is sent under op code [2]. Only the
     * CRC reply drives progress or failure, with result 5 on failure.
     */
    private fun sendFileData(finalDataPos: Long, fileSourceData: ByteArray) {
        LogUtil.d(TAG, "send file source data length: ${fileSourceData.size}")
        val opCodeBytes = BytesFormatUtil.integerTo2Bytes(opCodeArray!![1])
        val requestPayloadBytes = ByteArray(opCodeBytes.size + fileSourceData.size)
        opCodeBytes.copyInto(requestPayloadBytes, 0, 0, opCodeBytes.size)
        fileSourceData.copyInto(requestPayloadBytes, opCodeBytes.size, 0, fileSourceData.size)
        deviceBtHandler.sendPayload(requestPayloadBytes, null)

        val crcCheckCodeBytes = BytesFormatUtil.integerTo2Bytes(opCodeArray!![2])
        val crc32 = CRC32()
        crc32.update(fileSourceData)
        // The unsigned 32-bit CRC value, held in a Long, is packed into four bytes after the op
        // code.
        val crcRequestValueBytes = crcCheckCodeBytes + BytesFormatUtil.integerTo4Bytes(crc32.value)
        LogUtil.d(TAG, "request crc32 (${crc32.value}) check")
        deviceBtHandler.sendPayload(crcRequestValueBytes, object : EZProtocolSendDataCallback {
            override fun onError(errorCode: Int) {
                LogUtil.d(TAG, "check crc32 errorCode: $errorCode")
                transferCallback?.onError(5, 0, "crc check error")
                close()
            }

            override fun onSuccess(dataPacket: EZDataPacket) {
                val crcResultCode = BytesFormatUtil.byteToInteger(dataPacket.payloadBytes[2])
                LogUtil.d(TAG, "check crc32 result: $crcResultCode")
                if (crcResultCode == 0) { // success
                    // Progress is the end offset of the sent bytes divided by fileLength. For example, a
                    // chunk ending at 1000 of 4000 bytes reports 0.25.
                    val progress = finalDataPos * 1.0f / fileLength
                    transferCallback?.onProgress(progress)
                } else {
                    transferCallback?.onError(5, 0, "crc check fail")
                    close()
                }
            }
        })
    }

    /**
     * Rejects a negative start, a non-positive length or a start at or past the end. The length is
     * then clamped to the bytes remaining: with fileLength 4000, start 3500 and length 1024, it
     * reads 500.
     */
    internal fun readFileBytes(start: Long, length: Int): ByteArray? {
        if (start < 0 || length <= 0 || start >= fileLength) {
            LogUtil.e(TAG, "getSourceBytes out of range, start:$start, length:$length, fileLength:$fileLength")
            return null
        }
        val boundedLength = minOf(length.toLong(), fileLength - start).toInt()
        // The path source seeks directly, and a short read returns a trimmed copy.
        if (filePath != null) {
            var readLength: Int
            val fileSourceData = ByteArray(boundedLength)
            var goHomework: RandomAccessFile? = null
            try {
                goHomework = RandomAccessFile(filePath, "r")
                goHomework.seek(start)
                readLength = goHomework.read(fileSourceData)
                if (readLength < boundedLength) {
                    return fileSourceData.copyOfRange(0, readLength)
                }
            } catch (ex: Exception) {
                LogUtil.e(TAG, "randomAccessFile getSourceBytes error: $ex")
                ex.printStackTrace()
                return null
            } finally {
                IOUtils.closeQuietly(goHomework)
            }
            return fileSourceData
        } else if (fileUri != null) {
            var readLength = 0
            val fileSourceData = ByteArray(boundedLength)
            var inputStream: InputStream? = null
            try {
                inputStream = context.contentResolver.openInputStream(fileUri!!)!!
                var skipped = 0L
                while (skipped < start) {
                    val n = inputStream.skip(start - skipped)
                    if (n > 0) {
                        skipped += n
                    } else if (inputStream.read() == -1) {
                        return null
                    } else {
                        skipped++
                    }
                }
                readLength = inputStream.read(fileSourceData)
                if (readLength < boundedLength) {
                    return fileSourceData.copyOfRange(0, readLength)
                }
            } catch (ex: Exception) {
                LogUtil.e(TAG, "inputStream readLength:$readLength, getSourceBytes error: $ex")
                ex.printStackTrace()
                return null
            } finally {
                IOUtils.closeQuietly(inputStream)
            }
            return fileSourceData
        }
        // Neither source is set, so there is nothing to read.
        return null
    }

    /**
     * Does not clear filePath or fileUri, so a closed instance still fails checkStartArgs.
     * shutdownNow interrupts any running read or hash.
     */
    fun close() {
        LogUtil.d(TAG, "close $fileId")
        mMainUIHandler.removeCallbacks(timeoutTask)
        isUploading = false
        deviceBtHandler.unregisterDataNotifyListener(dataNotifyListener)
        FileRequestManager.removeUploadRequest(requestId)
        singleThreadPool?.shutdownNow()
        singleThreadPool = null
    }

    companion object {
        private const val TAG = "FileUploadRequest"
    }

    /**
     * Result categories used above: 0 timeout, 1 bad start, 2 hash failure, 3 notify failure, 4
     * read failure, 5 CRC failure, 6 final check failure. errorCode carries the send error or the
     * device reply code, or 0.
     */
    interface Callback {
        fun onStart()

        /**
         * percent: 0 to 1
         */
        fun onProgress(percent: Float)

        fun onSuccess()
        fun onError(result: Int, errorCode: Int, errorMsg: String)
    }
}

package com.videogo.akdown.download

import android.content.Context
import android.hardware.usb.UsbManager
import android.net.Uri
import com.videogo.akdown.model.VideoSegInfo
import com.videogo.externalstorage.ExternalStorageManager
import com.videogo.externalstorage.ExternalStoragePathStore
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Downloads the segments of one video, in order, into outTempFileDir as
 * "<outTempFileStartName>_<index>.mp4": a segment whose USB path is a document uri is read from it,
 * one with a path on the camera's disk through the tree granted for the device when the disk is
 * attached, any other from its url.
 * While it runs the task is found by its start name (getTask), with the latest progress.
 */
class VideoDownloadTask(
    private val context: Context,
    private val list: List<VideoSegInfo>,
    private val outTempFileDir: File,
    private val outTempFileStartName: String,
    private val listener: VideoDownloadListener,
    private val protocolTotalSizeBytes: Long = 0L,
    private val isCloud: Boolean = false,
    private val deviceSerial: String = ""
) {
    @Volatile
    var isCancelled = false
        private set

    @Volatile
    internal var latestProgressInfo: DownloadProgressInfo? = null
        private set

    @Volatile
    private var currentCall: Call? = null

    fun start() {
        if (isCancelled) return
        tasks[outTempFileStartName] = this
        ThreadManager.getDownloadPool().execute { run() }
    }

    fun cancel() {
        if (isCancelled) return
        isCancelled = true
        currentCall?.cancel()
        tasks.remove(outTempFileStartName, this)
        listener.onCancelled()
    }

    private fun run() {
        val files = ArrayList<File>()
        val startTime = System.currentTimeMillis()
        var downloaded = 0L
        try {
            if (!outTempFileDir.exists()) outTempFileDir.mkdirs()
            list.forEachIndexed { index, seg ->
                val file = File(outTempFileDir, "${outTempFileStartName}_$index.mp4")
                val (input, length) = openSegment(seg)
                val total = protocolTotalSizeBytes
                input.use { ins ->
                    file.outputStream().use { out ->
                        val buffer = ByteArray(64 * 1024)
                        var read: Int
                        var segRead = 0L
                        while (ins.read(buffer).also { read = it } >= 0) {
                            if (isCancelled) return
                            out.write(buffer, 0, read)
                            segRead += read
                            downloaded += read
                            val progress = if (total > 0) {
                                downloaded.toFloat() / total
                            } else if (length > 0) {
                                (index + segRead.toFloat() / length) / list.size
                            } else {
                                index.toFloat() / list.size
                            }
                            reportProgress(progress.coerceIn(0f, 1f), total, downloaded, startTime)
                        }
                    }
                }
                files.add(file)
            }
        } catch (e: Exception) {
            if (isCancelled) return
            LogUtil.e(TAG, "[download] $outTempFileStartName failed: ${e.message}")
            tasks.remove(outTempFileStartName, this)
            listener.onDownloadFailed()
            return
        }
        if (isCancelled) return
        reportProgress(1f, if (protocolTotalSizeBytes > 0) protocolTotalSizeBytes else downloaded, downloaded, startTime)
        tasks.remove(outTempFileStartName, this)
        listener.onDownloadComplete(files)
    }

    private fun reportProgress(progress: Float, total: Long, downloaded: Long, startTime: Long) {
        val elapsed = System.currentTimeMillis() - startTime
        val speed = if (elapsed > 0) downloaded * 1000 / elapsed else 0L
        latestProgressInfo = DownloadProgressInfo(progress, total, downloaded, speed)
        listener.onDownloadProgress(progress)
    }

    /** The segment's stream and its length in bytes (-1 when unknown). */
    private fun openSegment(seg: VideoSegInfo): Pair<InputStream, Long> {
        if (!isCloud && seg.usbUrl.isNotBlank() && (seg.usbUrl.startsWith("content://") || isUsbDeviceConnected(context))) {
            val uri = if (seg.usbUrl.startsWith("content://")) Uri.parse(seg.usbUrl)
            else buildFileUriFromDirFixed(context, seg.usbUrl, deviceSerial)
            val input = uri?.let { context.contentResolver.openInputStream(it) }
            if (uri != null && input != null) {
                val length = context.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: -1L
                return input to length
            }
            LogUtil.w(TAG, "[download] usb file not readable, use url: ${seg.usbUrl}")
        }
        val call = client.newCall(Request.Builder().url(seg.url).build())
        currentCall = call
        val response = call.execute()
        val body = response.body
        if (!response.isSuccessful || body == null) {
            response.close()
            throw IOException("HTTP ${response.code} for ${seg.url}")
        }
        return body.byteStream() to body.contentLength()
    }

    companion object {
        private const val TAG = "VideoDownloadTask"

        private val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        private val tasks = ConcurrentHashMap<String, VideoDownloadTask>()

        /** The running task whose files start with name (a file name without ".mp4"). */
        fun getTask(name: String): VideoDownloadTask? = tasks[name]

        fun isUsbDeviceConnected(context: Context): Boolean = try {
            val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager?
            !usbManager?.deviceList.isNullOrEmpty()
        } catch (e: Exception) {
            false
        }

        /**
         * The document uri of a file on the device's disk: path is relative to the tree that the
         * user granted for deviceSerial (ExternalStoragePathStore), e.g. "DCIM/100/a.mp4".
         * Null when no tree is saved or the file is not there.
         */
        fun buildFileUriFromDirFixed(context: Context, path: String, deviceSerial: String?): Uri? {
            val saved = ExternalStoragePathStore.get(context, deviceSerial)
                ?: ExternalStoragePathStore.getSdCard(context)
                ?: return null
            val treeUri = ExternalStorageManager.parseTreeUri(saved.path) ?: return null
            val relativePath = path.trim().trimStart('/')
            return ExternalStorageManager.resolveExistingFile(context, treeUri, relativePath)?.uri
        }
    }
}

package com.cydalin.stream.core

import com.cydalin.log.sdk.StreamMasterEvent
import com.cydalin.stream.StreamStatus
import com.cydalin.stream.listener.CloudDownloadListenerWrapper
import com.cydalin.stream.source.internal.CloudDownloadSource
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Saves a cloud clip from its address to the source's file, reporting the bytes saved; done
 * completes the stream, a failure stops it with [ERROR_DOWNLOAD].
 */
internal class CloudDownloadCore(private val source: CloudDownloadSource) : StreamCore(source) {
    override val listenerWrapper = CloudDownloadListenerWrapper()
    override val masterEvent: StreamMasterEvent? = StreamMasterEvent()

    override suspend fun startInternal() {
        super.startInternal()
        val url = source.cloudFile.streamUrl
        if (url.isNullOrEmpty()) {
            handleError(ERROR_DOWNLOAD)
            return
        }
        setStatus(StreamStatus.Doing)
        val ok = try {
            saveUrl(url, File(source.destFilePath)) { listenerWrapper.onDownloadProgress(it) }
        } catch (e: Exception) {
            false
        }
        if (isStop()) return
        if (ok) {
            listenerWrapper.onTransformProgress(100)
            complete()
        } else {
            File(source.destFilePath).delete()
            handleError(ERROR_DOWNLOAD)
        }
    }

    companion object {
        const val ERROR_DOWNLOAD = 9030

        /** Copies the body of [url] into [dest]; false on an HTTP error. */
        fun saveUrl(url: String, dest: File, progress: (Long) -> Unit): Boolean {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                if (connection.responseCode !in 200..299) return false
                dest.parentFile?.mkdirs()
                var saved = 0L
                connection.inputStream.use { input ->
                    dest.outputStream().use { out ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            saved += n
                            progress(saved)
                        }
                    }
                }
                return true
            } finally {
                connection.disconnect()
            }
        }
    }
}

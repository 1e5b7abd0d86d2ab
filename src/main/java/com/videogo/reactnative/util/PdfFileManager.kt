/*
 * Downloads PDF files from URLs into a pdf folder under the app cache directory and reports each
 * URL's state to a caller-supplied callback on the main thread. requestPdfFile checks statusMap
 * for the URL and then either reports a finished file, leaves a running download alone, or queues
 * startDownload on the download pool. startDownload reuses the cached file when the remote size
 * matches the size stored in RNDataCache.PDF_FILE_SIZE. Otherwise it streams to a "_temp" file,
 * renames it into place and updates statusMap and the stored size. Every notify method posts
 * through mainHandler and looks up the caller in callbackMap by URL.
 */
package com.videogo.reactnative.util

import android.os.Handler
import android.os.Looper
import com.videogo.privacy.PrivacyMethod
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import com.videogo.util.MD5Util
import com.videogo.util.ThreadManager
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

object PdfFileManager {

    const val STATUS_DOWNLOAD_FAIL = 0
    const val STATUS_DOWNLOAD_SUCCESS = 1
    const val STATUS_DOWNLOADING = 2

    /**
     * progress is a percentage only for STATUS_DOWNLOADING; success and failure always pass 0.
     */
    interface FileStatusCallBack {
        // status 0-fail, 1-success, 2-downloading
        fun onFileStatusChanged(status: Int, uri: File, progress: Int)
    }

    private const val TAG = "PdfFileManager"
    private const val PDF_FILE_FOLDER = "/pdf/"

    private val mainHandler = Handler(Looper.getMainLooper())
    private val statusMap = ConcurrentHashMap<String, Int>()
    /**
     * Callbacks are held weakly, so one with no other strong reference may be collected and its
     * notifications dropped; a new request for the same URL replaces the earlier callback.
     */
    private val callbackMap = ConcurrentHashMap<String, WeakReference<FileStatusCallBack>>()

    fun requestPdfFile(url: String, callBack: FileStatusCallBack): Boolean {
        LogUtil.debugLog(TAG, "requestPdf url = $url")
        return try {
            val fileName = MD5Util.getMD5String(url)
            // Stored before the status check, so a request made during a running download becomes
            // the one that receives its progress and result.
            callbackMap[url] = WeakReference(callBack)
            val path = LocalInfo.getInstance().context.cacheDir.path
            val pdfDir = File(path + PDF_FILE_FOLDER)
            if (!pdfDir.exists()) pdfDir.mkdir()
            val pdfFile = File(path + PDF_FILE_FOLDER + fileName)
            // statusMap lives only in memory, so a URL not yet requested in this process is null
            // here and goes through startDownload's size check.
            val status = if (statusMap.containsKey(url)) statusMap[url] else null
            when {
                status == STATUS_DOWNLOADING -> {
                    LogUtil.debugLog(TAG, "file is downloading")
                }
                // Success with a deleted file (for example a cleared cache) falls through to the
                // else branch and downloads again.
                status == STATUS_DOWNLOAD_SUCCESS && pdfFile.exists() -> {
                    LogUtil.debugLog(TAG, "file is downloaded")
                    callBack.onFileStatusChanged(STATUS_DOWNLOAD_SUCCESS, pdfFile, 0)
                }

                else -> {
                    // put returns the previous value, so of two callers that both reach this
                    // branch only the first submits a download; a previous fail, success or null
                    // value lets the download start.
                    if (statusMap.put(url, STATUS_DOWNLOADING) != STATUS_DOWNLOADING) {
                        ThreadManager.getDownloadPool().execute {
                            startDownload(url, pdfFile)
                        }
                    }
                }
            }
            // true means the request was accepted, not that the file is ready; false only when
            // setup threw.
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }


    fun startDownload(networkUrl: String, pdfFile: File) {
        val remoteSize = fetchRemoteFileSize(networkUrl)
        // remoteSize is 0 or below when the length is unknown or the size request failed, so the
        // cache is never reused and the file is downloaded again. Example: stored 1048576, remote
        // 1048576, so the download is skipped.
        if (remoteSize > 0 && pdfFile.exists()) {
            val map = RNDataCache.PDF_FILE_SIZE.get()
            val localSize = map[networkUrl]
            if (localSize != null && localSize == remoteSize) {
                statusMap[networkUrl] = STATUS_DOWNLOAD_SUCCESS
                mainHandler.post { notifyCachedFileReady(networkUrl, pdfFile) }
                return
            }
        }

        LogUtil.debugLog(TAG, "file is need download")
        // Set again because startDownload is public and may be called without requestPdfFile.
        statusMap[networkUrl] = STATUS_DOWNLOADING
        if (pdfFile.exists()) pdfFile.delete()
        // Writing to a temp file and renaming it afterwards means pdfFile exists only as a
        // complete download.
        val tempFile = File(pdfFile.path + "_temp")
        if (tempFile.exists()) tempFile.delete()
        var downloaded = 0
        LogUtil.debugLog(TAG, "file start download")
        var outputStream: InputStream? = null
        var tempFileStream: RandomAccessFile? = null
        var connection: HttpURLConnection? = null
        try {
            val url = URL(networkUrl)
            connection = (PrivacyMethod.openConnection(url) as HttpURLConnection).apply {
                requestMethod = "GET"
                connectTimeout = 5000
                if (remoteSize > 0) setRequestProperty("Range", "bytes=0-$remoteSize")
            }
            // "rwd" mode writes file content synchronously to storage on each write.
            tempFileStream = RandomAccessFile(tempFile, "rwd")
            tempFileStream.seek(0)
            // Both 206 for the range request and a plain 200 are accepted.
            if (connection.responseCode == HttpURLConnection.HTTP_PARTIAL ||
                connection.responseCode == HttpURLConnection.HTTP_OK
            ) {
                outputStream = connection.inputStream
                val buffer = ByteArray(2048)
                var length = 0
                var lastTime = System.currentTimeMillis()
                while (outputStream.read(buffer).also { length = it } != -1) {
                    tempFileStream.write(buffer, 0, length)
                    downloaded += length
                    // Progress is posted at most about once per second. Example: remoteSize 500000
                    // and downloaded 250000 give 50.
                    if (System.currentTimeMillis() - lastTime > 1000) {
                        lastTime = System.currentTimeMillis()
                        LogUtil.debugLog(TAG, "progress update progress = ${if (remoteSize > 0) downloaded * 100 / remoteSize else 0}")
                        // The lambda captures the var downloaded, so it reads the count at the
                        // time it runs on the main thread, which may be later than the logged
                        // value.
                        mainHandler.post {
                            notifyDownloadProgress(networkUrl, pdfFile, downloaded, remoteSize)
                        }
                    }
                }
                // Closed before the rename; the finally block closes these again inside its own
                // try blocks.
                tempFileStream?.close()
                outputStream?.close()
                connection?.disconnect()
                LogUtil.debugLog(TAG, "download complete")
                val success = tempFile.renameTo(pdfFile)
                if (!success) {
                    LogUtil.debugLog(TAG, "rename fail")
                    statusMap[networkUrl] = STATUS_DOWNLOAD_FAIL
                    mainHandler.post { notifyRenameFailed(networkUrl, pdfFile) }
                } else {
                    LogUtil.debugLog(TAG, "download success")
                    statusMap[networkUrl] = STATUS_DOWNLOAD_SUCCESS
                    val cacheMap = RNDataCache.PDF_FILE_SIZE.get()
                    // A remoteSize of 0 is stored too, but the reuse check above needs remoteSize
                    // > 0, so such an entry never skips a download.
                    cacheMap[networkUrl] = remoteSize
                    RNDataCache.PDF_FILE_SIZE.set(cacheMap)
                    mainHandler.post { notifyDownloadSuccess(networkUrl, pdfFile) }
                }
            } else {
                LogUtil.debugLog(TAG, "download http code error")
                statusMap[networkUrl] = STATUS_DOWNLOAD_FAIL
                mainHandler.post { notifyHttpError(networkUrl, pdfFile) }
            }
        } catch (e: Exception) {
            // This catches malformed URLs, timeouts, read errors and a failed HttpURLConnection
            // cast.
            LogUtil.debugLog(TAG, "download io exception")
            statusMap[networkUrl] = STATUS_DOWNLOAD_FAIL
            mainHandler.post { notifyIoError(networkUrl, pdfFile) }
            e.printStackTrace()
        } finally {
            LogUtil.debugLog(TAG, "download finish")
            try {
                tempFileStream?.close()
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
            try {
                outputStream?.close()
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
            try {
                connection?.disconnect()
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }

    /**
     * Returns Content-Length for a 200 reply and 0 for any other code or exception. contentLength
     * is -1 when the header is absent, and callers treat any value of 0 or below as unknown. The
     * body is never read.
     */
    fun fetchRemoteFileSize(networkUrl: String): Int {
        var connection: HttpURLConnection? = null
        return try {
            connection =
                (PrivacyMethod.openConnection(URL(networkUrl)) as HttpURLConnection).apply {
                    connectTimeout = 5000
                    connect()
                }
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                connection.contentLength
            } else {
                connection.disconnect()
                0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        } finally {
            connection?.disconnect()
        }
    }

    private fun notifyDownloadProgress(networkUrl: String, pdfFile: File, downloaded: Int, total: Int) {
        callbackMap[networkUrl]?.get()?.let { callback ->
            callback.onFileStatusChanged(STATUS_DOWNLOADING, pdfFile, if (total > 0) downloaded * 100 / total else 0)
        }
    }

    private fun notifyDownloadSuccess(networkUrl: String, pdfFile: File) {
        callbackMap[networkUrl]?.get()?.let { callback ->
            callback.onFileStatusChanged(STATUS_DOWNLOAD_SUCCESS, pdfFile, 0)
        }
    }

    private fun notifyRenameFailed(networkUrl: String, pdfFile: File) {
        callbackMap[networkUrl]?.get()?.let { callback ->
            callback.onFileStatusChanged(STATUS_DOWNLOAD_FAIL, pdfFile, 0)
        }
    }

    private fun notifyHttpError(networkUrl: String, pdfFile: File) {
        callbackMap[networkUrl]?.get()?.let { callback ->
            callback.onFileStatusChanged(STATUS_DOWNLOAD_FAIL, pdfFile, 0)
        }
    }

    private fun notifyIoError(networkUrl: String, pdfFile: File) {
        callbackMap[networkUrl]?.get()?.let { callback ->
            callback.onFileStatusChanged(STATUS_DOWNLOAD_FAIL, pdfFile, 0)
        }
    }

    /**
     * Used by the path that reuses a cached file whose size matched the remote size.
     */
    private fun notifyCachedFileReady(networkUrl: String, pdfFile: File) {
        LogUtil.debugLog(TAG, "file is downloaded 2")
        callbackMap[networkUrl]?.get()?.let { callback ->
            callback.onFileStatusChanged(STATUS_DOWNLOAD_SUCCESS, pdfFile, 0)
        }
    }
}

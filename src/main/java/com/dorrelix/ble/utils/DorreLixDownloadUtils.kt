/*
 * Downloads a URL to a file with OkHttp. download enqueues the request asynchronously, a
 * successful non-empty response goes to saveResponseToFile, and writeStreamToFile copies the body
 * to disk in 8 KB chunks while reporting through DownloadListener. Listener calls come from
 * OkHttp's callback thread, not the caller's.
 */
package com.dorrelix.ble.utils

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.jvm.JvmStatic
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 *  提供 文件通过http下载的能力
 *  目前不提供杀进程，远程恢复能力
 */
object DorreLixDownloadUtils {

    @JvmStatic
    fun download(url: String, path: String, downloadListener: DownloadListener){
        val request = Request.Builder()
            .url(url)
            .build()
        // A new OkHttpClient is built for each call, and enqueue returns at once.
        val client = OkHttpClient()
        val call = client.newCall(request)
        call.enqueue(object : Callback{
            override fun onFailure(call: Call, e: IOException) {
                downloadListener.onFail("request fail")
            }

            override fun onResponse(call: Call, response: Response) {
                val responseBody = response.body;
                // contentLength is -1 when the server gives no length, which still passes this
                // check; only a known length of 0 counts as failure.
                if (response.isSuccessful && responseBody != null && responseBody.contentLength() != 0L) {
                    saveResponseToFile(path,responseBody, downloadListener)
                } else {
                    // Only this branch closes the response here; on success the body stream is
                    // closed in the finally of writeStreamToFile.
                    response.close()
                    downloadListener.onFail("request fail")
                }
            }
        })
    }

    fun writeStreamToFile(
        file: File,
        inputStream: InputStream,
        totalLength: Long,
        downloadListener: DownloadListener
    ) {
        var progress: Int
        var downloadProgress: Long = 0
        var output: OutputStream? = null
        // onStart comes before any file work, so onFail may still follow it.
        downloadListener.onStart()
        // An existing file at the path is deleted first so the download replaces it.
        if (file.exists()) {
            file.delete()
        }
        if (!file.exists()) {
            val parent = file.parentFile
            if (!parent.exists()) {
                parent.mkdirs()
            }
            try {
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                downloadListener.onFail("createNewFile IOException")
                // Returning here skips the finally below, so the input stream is closed by hand.
                runCatching { inputStream.close() }
                return
            }
        }
        try {
            output = BufferedOutputStream(FileOutputStream(file))
            val bytesIn = ByteArray(1024 * 8)
            var read: Int
            while (inputStream.read(bytesIn, 0, bytesIn.size).also { read = it } != -1) {
                output.write(bytesIn, 0, read)
                //  获取当前下载量
                downloadProgress += read.toLong()
                if (totalLength > 0) {
                    // Multiplying before dividing in Long keeps precision: 50000 of 200000 bytes
                    // gives 100 * 50000 / 200000 = 25. With an unknown length of -1, no progress
                    // is reported.
                    progress = (100 * downloadProgress / totalLength).toInt()
                    downloadListener.onProgress(progress)
                }
            }
            // Closing before onFinish flushes the buffer so the file is complete when the listener
            // reads it; the finally closes it again, which Closeable allows.
            output.close()
            downloadListener.onFinish(file.absolutePath)
        } catch (e: IOException) {
            e.printStackTrace()
            // A read or write error leaves the partly written file on disk.
            downloadListener.onFail("IOException")
        } finally {
            try {
                inputStream.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
            if (output != null) {
                try {
                    output.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            }
        }
    }

    fun saveResponseToFile(
        path: String,
        response: ResponseBody,
        downloadListener: DownloadListener
    ) {
        val file = File(path)
        val inputStream = response.byteStream()
        writeStreamToFile(file, inputStream, response.contentLength(), downloadListener)
    }


    /**
     * Request failures call onFail without onStart; once streaming starts, onStart comes first,
     * then any onProgress calls, then onFinish or onFail.
     */
    interface DownloadListener{
        fun onStart()

        fun onFail(errorInfo: String?)

        fun onProgress(progress: Int)

        fun onFinish(path: String?)
    }
}

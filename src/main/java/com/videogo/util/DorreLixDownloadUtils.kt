/*
 * Downloads a URL to a file path: download makes a synchronous Retrofit call on a new background
 * thread and hands a non-empty body to saveResponse, which passes its byte stream and length to
 * writeToFile. writeToFile streams the bytes into the file in 8 KB chunks and reports start,
 * progress, finish or failure through DownloadListener. On the download path every listener
 * callback runs on that worker thread, not the main thread.
 */
package com.videogo.util

import com.videogo.http.api.DownloadApi
import com.videogo.http.core.RetrofitFactory
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.concurrent.thread
import okhttp3.ResponseBody

object DorreLixDownloadUtils{

    @JvmStatic
    fun download(url: String, path: String, downloadListener: DownloadListener) {
        val api = RetrofitFactory.createCallbackExecute().create(DownloadApi::class.java)
        thread {
            try {
                val response = api.downloadFileWithDynamicUrlSync(url).execute()
                // An unknown length (-1) is not 0, so the body is still saved; only a null
                // response or an explicitly empty body is rejected.
                if (response != null && response.contentLength() != 0L) {
                    saveResponse(path, response, downloadListener)
                } else {
                    response?.close()
                    downloadListener.onFail("request fail")
                }
            }catch (e:Exception){
                e.printStackTrace()
                // Also catches non-IO exceptions thrown from saveResponse, so onFail can follow an
                // onStart that has already been delivered.
                downloadListener.onFail("request fail")
            }
        }
    }

    interface DownloadListener {
        fun onStart()

        fun onProgress(progress: Int)

        fun onFinish(path: String?)

        fun onFail(errorInfo: String?)
    }

    fun writeToFile(
        destFile: File,
        inputStream: InputStream,
        fileSizeInBytes: Long,
        downloadListener: DownloadListener
    ) {
        var outputStream: OutputStream? = null

        downloadListener.onStart()

        // An existing file is not deleted; FileOutputStream without append truncates it before
        // writing.
        if (!destFile.exists()){
            if (!destFile.parentFile.exists()) destFile.parentFile.mkdirs()
            try {
                destFile.createNewFile()
            }catch (e:IOException){
                e.printStackTrace()
                downloadListener.onFail("createNewFile IOException")
                // Returning here skips the finally block below, so the input stream is closed at
                // this point.
                runCatching { inputStream.close() }
                return
            }
        }

        try {

            val fileReader = ByteArray(8192)

            var fileSizeDownloaded: Long = 0

            outputStream =
                BufferedOutputStream(FileOutputStream(destFile))

            // Read-ahead loop: the first chunk is read before the loop and the next at the end of
            // each pass, and -1 ends it.
            var read = inputStream.read(fileReader, 0, fileReader.size)
            while (true) {

                if (read != -1 ) {
                    outputStream.write(fileReader, 0, read)

                    fileSizeDownloaded += read.toLong()

                    // Multiplying in Long before dividing keeps precision: 4096 of 8192 bytes
                    // gives 50. An unknown length (-1) reports no progress.
                    if (fileSizeInBytes > 0) {
                        downloadListener.onProgress(((fileSizeDownloaded * 100) / fileSizeInBytes).toInt())
                    }
                    read = inputStream.read(fileReader, 0, fileReader.size)
                }else{
                    break;
                }
            }

            // Flushes the buffered tail before onFinish, so the file is complete when the listener
            // sees the path.
            outputStream.flush()

            downloadListener.onFinish(destFile.absolutePath)
        } catch (e: IOException) {
            e.printStackTrace()
            downloadListener.onFail("IOException")
        } finally {
            // Both streams are closed on success and on failure, each in its own try so one
            // failing close does not skip the other.
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                if (outputStream != null) {
                    outputStream.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun saveResponse(path: String, response: ResponseBody, downloadListener: DownloadListener) {
        val futureStudioIconFile = File(path)
        val inputStream = response.byteStream()
        writeToFile(
            futureStudioIconFile, inputStream,
            response.contentLength(), downloadListener
        )
    }
}

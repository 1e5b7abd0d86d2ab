/*
 * Receives downloaded store data from the device and appends it to a local file. The constructor
 * picks the target path, opens an append stream and sets downloadSize from any bytes already on
 * disk. Each saveStreamToFile call appends one StoreData block. downloadFinish must be called last
 * to flush and close the stream.
 */
package com.pelrorex.flutter.sport_camera.ezlink

import android.content.Context
import android.util.Log
import com.videogo.ezlink.bean.store.StoreData
import com.videogo.util.LogUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class DownloadModel(
    context: Context,
    private val fileDir: String,
    val fileName: String,
    val isThumbnail: Boolean
) {
    /**
     * Starts at the existing file length, so a partial download continues from where it stopped.
     * It grows by StoreData.len per block.
     */
    var downloadSize = 0L

    private var downloadFile: File? = null
    /**
     * Stays null if createFile failed. Writes then become silent no-ops.
     */
    private var downloadFileOutStream: FileOutputStream? = null

    init {
        LogUtil.d("EsDownloadManager", "DownloadModel: create $this")
        createFile(context)
    }

    /**
     * Chooses the directory in this order: thumbnail directory, then the named fileDir, then the
     * app's external files root.
     */
    private fun createFile(context: Context) {
        try {
            // 文件存储目录
            var dirString: String = context.getExternalFilesDir(null).toString()
            if (isThumbnail) {
                dirString = FileUtils.getDirPath(context, "thumbnail")
                val file =
                    File(dirString, fileName.replace("mp4", "jpg").replace("MP4", "jpg"))
                if (file.exists()) {
                    // For an existing file 4096 bytes long, downloadSize starts at 4096.
                    downloadSize = file.length()
                } else {
                    val result = file.createNewFile()
                    Log.e(
                        "EsDownloadManager",
                        "createFile: file path = ${file.absolutePath}, result = $result"
                    )
                }
                downloadFile = file
            } else if (fileDir.isNotBlank()) {
                dirString = FileUtils.getDirPath(context, fileDir)
                val file =
                    File(dirString, fileName)
                if (file.exists()) {
                    downloadSize = file.length()
                } else {
                    val result = file.createNewFile()
                    LogUtil.e(
                        "EsDownloadManager",
                        "createFile: file path = ${file.absolutePath}, result = $result"
                    )
                }
                downloadFile = file
            } else {
                val file = File(dirString, fileName)
                if (file.exists()) {
                    downloadSize = file.length()
                } else {
                    val result = file.createNewFile()
                    Log.e(
                        "EsDownloadManager",
                        "createFile: file path = ${file.absolutePath}, result = $result"
                    )
                }
                downloadFile = file
            }
            LogUtil.d("EsDownloadManager", "createFile() called with: dirString = $dirString")
            // Append mode keeps existing bytes, which matches the downloadSize taken from the file
            // length.
            downloadFileOutStream = FileOutputStream(downloadFile!!, true)
        } catch (e: Exception) {
            // Any failure is only logged, so the object is still built, with no output stream.
            LogUtil.e("EsDownloadManager", "createFile: ", e)
        }
    }

    @Throws(IOException::class)
    fun downloadFinish() {
        // Safe to call twice, because the stream is nulled after closing.
        downloadFileOutStream?.flush()
        downloadFileOutStream?.close()
        downloadFileOutStream = null
    }


    fun saveStreamToFile(storeData: StoreData) {
        LogUtil.d(
            "EsDownloadManager",
            "saveStreamToFile() called with: thread = ${Thread.currentThread().name}"
        )
        try {
            downloadFileOutStream?.write(storeData.data)
            // Counts the reported length of the block.
            downloadSize += storeData.len
        } catch (e: Exception) {
            LogUtil.e("EsDownloadManager", "saveStreamToFile: ", e)
        }
    }

    override fun toString(): String {
        // Used in the constructor log to identify the model.
        return "[dir=$fileDir, name=$fileName, isThumbnail=$isThumbnail]"
    }
}

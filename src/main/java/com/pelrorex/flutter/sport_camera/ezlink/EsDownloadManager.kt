/*
 * Receives file-transfer packets as an EsStoreCallback and writes each session's bytes through a
 * DownloadModel. Callers register a file's directory or thumbnail flag and call init with a
 * Context. A type-5 packet then names the file for a session id, type-4 packets append bytes, and
 * a type-2 message closes the session and reports completion. All state sits in plain HashMaps and
 * a set on this singleton.
 */
package com.pelrorex.flutter.sport_camera.ezlink

import android.content.Context
import android.util.Log
import com.videogo.util.LogUtil
import java.io.IOException

object EsDownloadManager : EsStoreCallback {

    const val TAG = "EsDownloadManager"

    /**
     * Progress is reported only for non-thumbnail downloads; finish is reported for both, with
     * downloadSize as the size.
     */
    interface DownloadCallback {

        /**
         * 下载进度回调
         *
         * @param fileName     文件名称
         * @param downloadSize 已经下载的文件大小
         */
        fun onDownloadProcessCallback(fileName: String, downloadSize: Long)

        /**
         * 下载完成回调
         */
        fun onDownloadFinish(fileName: String, isThumbnail: Boolean, fileSize: Long)

    }

    /**
     * Set by init and cleared by recycle; a file-name packet that arrives while it is null throws
     * at the !! in addDownloadMap.
     */
    private var application: Context? = null

    //key:sessionId
    private val downloadDataMapping = HashMap<Int, DownloadModel?>()

    //文件路径map
    private val fileDirMap = hashMapOf<String, String>()

    /**
     * Thumbnail names are read when a session's model is built and dropped when that session
     * finishes.
     */
    private var thumbnailDownloadSet = HashSet<String>()

    private var downloadCallback: DownloadCallback? = null

    /**
     * Accepts only a single path segment: empty, '.', '..', any slash, backslash or NUL fails, so
     * 'a/b' is refused and 'clip.mp4' passes.
     */
    private fun isPlainFileName(fileName: String): Boolean {
        return fileName.isNotEmpty() && fileName != "." && fileName != ".." &&
                !fileName.contains('/') && !fileName.contains('\\') && !fileName.contains('\u0000')
    }

    private fun addDownloadMap(fileName: String, sessionId: Int) {
        if (!isPlainFileName(fileName)) {
            Log.e(TAG, "addDownloadMap() called with invalid file name")
            return
        }
        // Builds a model unless the session already maps to null; an existing model for the same
        // session id is replaced.
        if (!downloadDataMapping.containsKey(sessionId) || downloadDataMapping[sessionId] != null) {
            val dir = fileDirMap[fileName] ?: ""
            downloadDataMapping[sessionId] =
                DownloadModel(
                    application!!,
                    if (fileName.contains(".tar")) "live" else dir,
                    fileName,
                    thumbnailDownloadSet.contains(fileName)
                )
        }
    }

    private fun initDir(context: Context) {
        for (dirName in FileUtils.getDIR_LIST()) {
            FileUtils.createDir(context, dirName)
        }
    }

    /**
     * Register before the name packet arrives, since the dir is read only when the model is built.
     */
    fun addFileDownloadTask(fileName: String, dir: String) {
        fileDirMap[fileName] = dir
    }

    fun addThumbnailDownloadTask(fileName: String) {
        thumbnailDownloadSet.add(fileName)
    }

    fun init(context: Context) {
        this.application = context
        initDir(context)
    }

    override fun onStoreDataCallback(storeData: EsStoreData) {
        LogUtil.e(TAG, "onStoreDataCallback() called with thread = ${Thread.currentThread().name}")
        if (storeData.data == null) {
            Log.e(TAG, "onStoreDataCallback() called with: 接收数据为空")
            return
        }
        // Other data types are ignored, and type-4 chunks for a session with no model are dropped.
        when (storeData.data.type) {
            4 -> {
                // 文件
                val downloadModel = downloadDataMapping[storeData.data.sid]
                if (downloadModel != null) {
                    downloadModel.saveStreamToFile(storeData.data)
                    if (!downloadModel.isThumbnail) {
                        downloadCallback?.onDownloadProcessCallback(
                            downloadModel.fileName,
                            downloadModel.downloadSize
                        )
                    }
                }
            }
            5 -> {
                // 文件名称
                addDownloadMap(storeData.data.data.toString(Charsets.UTF_8), storeData.data.sid)
            }
        }
    }

    @Throws(IOException::class)
    override fun onStoreMessageCallback(storeMessage: EsStoreMessage) {
        val type: Int? = storeMessage.message?.type
        if (type != null) {
            when (type) {
                2 -> {
                    // Removing first means later chunks for this session id find no model and are
                    // dropped.
                    val downloadModel = downloadDataMapping.remove(storeMessage.message!!.sid)
                    if (downloadModel != null) {
                        downloadModel.downloadFinish()
                        if (downloadModel.isThumbnail) {
                            thumbnailDownloadSet.remove(downloadModel.fileName)
                        }
                        fileDirMap.remove(downloadModel.fileName)
                        downloadCallback?.onDownloadFinish(
                            downloadModel.fileName,
                            downloadModel.isThumbnail, downloadModel.downloadSize
                        )
                    }
                }
            }
        }
    }


    /**
     * Leaves the maps and set untouched; init must run again before any new name packet.
     */
    fun recycle() {
        application = null
        downloadCallback = null
    }

    fun setDownloadCallback(callback: DownloadCallback) {
        this.downloadCallback = callback
    }

    /** Clears the callback only while it is still [callback], so a page that has taken it over keeps it. */
    fun removeDownloadCallback(callback: DownloadCallback) {
        if (downloadCallback === callback) downloadCallback = null
    }


}

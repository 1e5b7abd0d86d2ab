/*
 * Tracks active upload and download requests in two maps keyed by request id. Adding a request
 * under an id that is already present closes the older request before storing the new one.
 * Requests remove their own entries by id when they end.
 */
package com.pelrorex.btbusiness.file

import com.videogo.util.LogUtil
import java.util.HashMap

/**
 * 文件传输请求管理类
 */
object FileRequestManager {
    private const val tag = "FileRequestManager"

    /**
     * 单次上传请求
     */
    val uploadRequestMap = HashMap<String, FileUploadRequest>()

     /**
     * 下载请求
     */
    val downloadRequestMap = HashMap<String, FileDownloadRequest>()

    /**
     * 请求改变的时候更新一次
     * @param requestId 请求id
     * @param requestObj 文件下载
     */
    fun addDownloadRequest(requestId: String, requestObj: FileDownloadRequest) {
        // A download's close calls removeDownloadRequest with this same id, so the old entry is
        // removed first and the put below stores the new request.
        val oldRequest = downloadRequestMap[requestId]
        if (oldRequest != null) {
            // 把旧请求关了，以新的为准
            LogUtil.d(tag, "close old request: $requestId")
            oldRequest.close()
        }
        LogUtil.d(tag, "addDownloadRequest: $requestId")
        downloadRequestMap[requestId] = requestObj
    }

    /**
     * 请求改变的时候更新一次
     * @param requestId 请求id
     * @param requestObj 文件上传
     */
    fun addUploadRequest(requestId: String, requestObj: FileUploadRequest) {
        val oldRequest = uploadRequestMap[requestId]
        if (oldRequest != null) {
            // 把旧请求关了，以新的为准
            LogUtil.d(tag, "close old request: $requestId")
            oldRequest.close()
        }
        LogUtil.d(tag, "addUploadRequest: $requestId")
        uploadRequestMap[requestId] = requestObj
    }

    /**
     * 请求结束的时候删除
     * @param requestId 请求id
     */
    fun removeDownloadRequest(requestId: String) {
        LogUtil.d(tag, "removeDownloadRequest: $requestId")
        // Removing an id that is not present leaves the map unchanged.
        downloadRequestMap.remove(requestId)
    }

    /**
     * 请求结束的时候删除
     * @param requestId 请求id
     */
    fun removeUploadRequest(requestId: String) {
        LogUtil.d(tag, "removeUploadRequest: $requestId")
        uploadRequestMap.remove(requestId)
    }
}

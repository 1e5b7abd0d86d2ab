/*
 * Wraps album media operations for a device: it forwards segment downloads and cancellation to
 * VideoFlowDownloadManager, shifts and clips the timelines of downloaded parts, sends collect and
 * delete commands over EzLinkManager, and saves one video frame as a JPEG screenshot. Collect and
 * delete both build a JSON payload and wrap it under a "data" key with buildRequestBody. They send
 * it with MESSAGE_TIMEOUT and report true only when the reply code is 0 and the reply body's
 * "status" is 200. Screenshot checks read permission first, asks for it if it is missing, then
 * extracts a frame and stores it in DCIM. The object keeps no mutable state between calls.
 */
package com.talvitro.album.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.media.Image
import android.net.Uri

import com.talvitro.album.R
import com.oblatix.videoeditor.base.utils.ImageUtils
import com.videogo.akdown.download.VideoDownloadFlowCallback
import com.videogo.akdown.download.VideoFlowDownloadManager
import com.videogo.akdown.model.DownloadVideoPart
import com.videogo.akdown.model.VideoSegInfo
import com.videogo.akdown.util.AKMediaStoreUtil
import com.videogo.akdown.util.AKPermissionHelper
import com.videogo.ezlink.EzLinkManager
import com.videogo.ezlink.bean.OtapMessageInfo
import com.videogo.model.v3.talvitro.AlbumMediaInfo
import com.videogo.model.v3.talvitro.DownAlbumMediaInfo
import com.videogo.model.v3.talvitro.OperateRecordInfo
import com.videogo.permission.PermissionHelper
import com.videogo.permission.PermissionWrapper
import com.videogo.util.LogUtil

import org.json.JSONArray
import org.json.JSONObject

object MediaEditManager {

    private val TAG = "MediaEditManager"
    /**
     * Timeout handed to both sendMsgDoAction calls in this object, for collect and for delete.
     */
    const val MESSAGE_TIMEOUT = 15000L

    /**
     * 开始下载分段信息
     */
    fun startDownloadVideo(
        context: Context,
        deviceSerial: String,
        albumMediaInfo: DownAlbumMediaInfo,
        operateRecordInfo: OperateRecordInfo,
        fromAICutCompile: Boolean,
        callback: VideoDownloadFlowCallback,
        wholeFile: Boolean = false // 是否下载整个文件
    ) {
        // The relative-time flag is fixed to false here; only this overload passes wholeFile.
        VideoFlowDownloadManager.startDeviceDownload(
            context,
            deviceSerial,
            albumMediaInfo,
            operateRecordInfo,
            fromAICutCompile,
            false,
            callback,
            wholeFile
        )
    }

    /**
     * 开始下载分段信息
     * isRelativeTime 开启相对时间
     */
    fun startDownloadVideo(
        context: Context,
        deviceSerial: String,
        albumMediaInfo: DownAlbumMediaInfo,
        operateRecordInfo: OperateRecordInfo,
        fromAICutCompile: Boolean,
        isRelativeTime: Boolean,
        callback: VideoDownloadFlowCallback
    ) {
        // This overload does not pass wholeFile, so the manager's own handling of a missing
        // wholeFile applies.
        VideoFlowDownloadManager.startDeviceDownload(
            context,
            deviceSerial,
            albumMediaInfo,
            operateRecordInfo,
            fromAICutCompile,
            isRelativeTime,
            callback
        )
    }

    fun cancelDownloadVideo(list: MutableList<String>) {
        VideoFlowDownloadManager.cancelDownload(list)
    }

    /**
     * 转换下载视频的进度，转换为 0 开始
     */
    fun convertDownloadVideoPart(list: MutableList<DownloadVideoPart>): List<DownloadVideoPart> {
        // sortedBy returns a new list, but it holds the same part objects, so the caller's parts
        // are changed in place too.
        val sortedList = list.sortedBy { it.startTime }
        // Every time is measured from the earliest start, then multiplied by 1000. For example,
        // parts 100..130 and 130..160 become 0..30000 and 30000..60000. An empty list skips the
        // loop and comes back empty.
        val start = if (sortedList.isNotEmpty()) {
            sortedList[0].startTime
        } else {
            0L
        }
        sortedList.forEach {
            it.startTime = (it.startTime - start) * 1000
            it.endTime = (it.endTime - start) * 1000
        }
        return sortedList
    }

    /**
     * 获取截取视频的分段信息
     */
    fun getClippedSegInfo(
        parts: MutableList<DownloadVideoPart>,
        clipStart: Long,
        clipEnd: Long
    ): List<VideoSegInfo> {
        LogUtil.i(TAG, "getClippedSegInfo: clipStart = $clipStart, clipEnd = $clipEnd")
        LogUtil.i(TAG, "getClippedSegInfo: input parts = $parts")
        // An empty or inverted clip range yields no segments.
        if (clipStart >= clipEnd) return emptyList()
        val sortedList = parts.sortedBy { it.startTime }
        val result = mutableListOf<VideoSegInfo>()
        for (part in sortedList) {
            // The overlap between a part and the clip is turned into offsets from that part's own
            // start. For example, part 10000..40000 with clip 25000..70000 overlaps at
            // 25000..40000, giving a segment of 15000..30000 with duration 15000 on that part's
            // url.
            val overlapStart = Math.max(part.startTime, clipStart)
            val overlapEnd = Math.min(part.endTime, clipEnd)
            if (overlapStart < overlapEnd) {
                val startTime = overlapStart - part.startTime
                val endTime = overlapEnd - part.startTime
                result.add(
                    VideoSegInfo(
                        startTime,
                        endTime,
                        endTime - startTime,
                        part.url
                    )
                )
            }
            // The scan stops even when this part had no overlap, and a part that ends exactly at
            // clipEnd also stops it.
            if (part.endTime >= clipEnd) {
                // 该片段结束时间已经超过截取结束时间，后面的片段也不可能有了
                break
            }
        }
        return result
    }

    /**
     * Sends the body {"data":{"action":"collect" or "cancel","fileInfos":[...]}}. Each file entry
     * has a fileName and a fileId, plus a devSerialNo when one is present. The result reaches
     * callback through onCollectResult.
     */
    fun collectVideo(
        deviceSerial: String,
        fileList: List<AlbumMediaInfo>,
        isCollect: Int, // 1 为收藏，其他为取消收藏
        callback: (Boolean) -> Unit
    ) {
        val otapMessageInfo = OtapMessageInfo()
        otapMessageInfo.deviceSerial = deviceSerial
        otapMessageInfo.resourceType = "Video"
        otapMessageInfo.domain = "SearchRecord"
        otapMessageInfo.identifier = "CollectVideo"
        otapMessageInfo.businessId = "operate"
        val body = JSONObject()
        if (isCollect == 1) {
            body.put("action", "collect")
        } else {
            body.put("action", "cancel")
        }
        val fileArray = JSONArray()
        fileList.forEach {
            val fileInfo = JSONObject()
            fileInfo.put("fileName", it.name)
            fileInfo.put("fileId", it.fileId)
            // A null serial is treated like an empty one, and in both cases the key is left out.
            val devSerialNo = it.devSerialNo ?: ""
            if (devSerialNo.isNotEmpty()) {
                fileInfo.put("devSerialNo", devSerialNo)
            }
            fileArray.put(fileInfo)
        }
        body.put("fileInfos", fileArray)
        otapMessageInfo.body = buildRequestBody(body)
        LogUtil.i(TAG, "collectVideo messageInfo.body = ${otapMessageInfo.body}")
        EzLinkManager.getInstance().sendMsgDoAction(otapMessageInfo, { code, content ->
            onCollectResult(callback, code, content)
        }, MESSAGE_TIMEOUT)
    }

    private fun onCollectResult(callback: (Boolean) -> Unit, code: Int, messageResult: OtapMessageInfo?) {
        LogUtil.i(TAG, "sendMsgDoAction code = $code, result = $messageResult")
        // Success needs code 0 and a body whose JSON "status" is 200. A null body, JSON that
        // cannot be parsed, or a missing status all fall back to false.
        val isCollect = code == 0 && messageResult?.body?.let {
            kotlin.runCatching {
                val status = JSONObject(it).getInt("status")
                status == 200
            }.getOrDefault(false)
        } ?: false
        callback(isCollect)
    }

    /**
     * Like collectVideo, but each entry uses the key "recordName" instead of "fileName". The body
     * is {"data":{"recordList":[...]}} and carries no action field.
     */
    fun deleteVideo(
        deviceSerial: String,
        fileList: List<AlbumMediaInfo>,
        callback: (Boolean) -> Unit
    ) {
        val otapMessageInfo = OtapMessageInfo()
        otapMessageInfo.deviceSerial = deviceSerial
        otapMessageInfo.resourceType = "Video"
        otapMessageInfo.domain = "RecordStorage"
        otapMessageInfo.identifier = "DeleteRecord"
        otapMessageInfo.businessId = "operate"
        val fileArray = JSONArray()
        fileList.forEach {
            val fileInfo = JSONObject()
            fileInfo.put("recordName", it.name)
            fileInfo.put("fileId", it.fileId)
            val devSerialNo = it.devSerialNo ?: ""
            if (devSerialNo.isNotEmpty()) {
                fileInfo.put("devSerialNo", devSerialNo)
            }
            fileArray.put(fileInfo)
        }
        val body = JSONObject()
        body.put("recordList", fileArray)
        otapMessageInfo.body = buildRequestBody(body)
        LogUtil.i(TAG, "deleteVideo messageInfo.body = ${otapMessageInfo.body}")
        LogUtil.i(TAG, "deleteVideo deviceSerial = $deviceSerial, devSerialNo = ${fileList.firstOrNull()?.devSerialNo}")
        EzLinkManager.getInstance().sendMsgDoAction(otapMessageInfo, { code, content ->
            onDeleteResult(callback, code, content)
        }, MESSAGE_TIMEOUT)
    }

    private fun onDeleteResult(callback: (Boolean) -> Unit, code: Int, messageResult: OtapMessageInfo?) {
        // Uses the same status-200 rule as onCollectResult, so a null body or an unparsable body
        // also gives false. The callback runs before the log line.
        val body = messageResult?.body
        // A camera that can't be reached or doesn't answer (a code other than 0) is a failure too.
        callback(code == 0 && body != null && kotlin.runCatching {
            JSONObject(body).getInt("status") == 200
        }.getOrDefault(false))
        LogUtil.i(TAG, "sendMsgDoAction code = $code, result = $messageResult")
    }

    /**
     * Puts the payload under a single "data" key. For example, {"recordList":[]} becomes
     * {"data":{"recordList":[]}}.
     */
    private fun buildRequestBody(body: JSONObject): String {
        val dataObject = JSONObject()
        dataObject.put("data", body)
        return dataObject.toString()
    }

    /**
     * 截图
     */
    fun screenshot(
        activity: Activity,
        path: String,
        rotation: Int,
        time: Long,
        callback: (Boolean, Uri?) -> Unit
    ) {
        // With read permission the frame is saved straight away. Otherwise, once permission is
        // granted the same save runs; denial, cancel or the settings path reports (false, null).
        // The rationale path invokes no callback.
        val hasReadPermission = AKPermissionHelper.checkReadPermission(activity)
        if (hasReadPermission) {
            saveScreenshot(activity, path, rotation, time, callback)
        } else {
            LogUtil.i("MediaEditManager", "screenshot: hasReadPermission false, requesting permission")
            PermissionWrapper.requestExternalStorageReadPermission(activity,
                activity.getString(R.string.request_storage_permission_for_download),
                object : PermissionHelper.PermissionListener {
                    override fun permissionGranted(requestCode: Int) {
                        LogUtil.i("MediaEditManager", "screenshot: permissionGranted")
                        saveScreenshot(activity, path, rotation, time, callback)
                    }

                    override fun permissionDenied(requestCode: Int) {
                        LogUtil.i("MediaEditManager", "screenshot: permissionDenied")
                        callback(false, null)
                    }

                    override fun permissionRationale(requestCode: Int) {
                        LogUtil.i("MediaEditManager", "screenshot: permissionRationale")
                    }

                    override fun permissionCancel(requestCode: Int) {
                        LogUtil.i("MediaEditManager", "screenshot: permissionCancel")
                        callback(false, null)
                    }

                    override fun permissionSetting(requestCode: Int) {
                        LogUtil.i("MediaEditManager", "screenshot: permissionSetting")
                        callback(false, null)
                    }
                }, true)
        }
    }

    private fun saveScreenshot(
        context: Context,
        videoFilePath: String,
        rotation: Int,
        time: Long,
        callback: (Boolean, Uri?) -> Unit
    ) {
        LogUtil.infoLog("MediaEditManager", "screenshotAndSaveBitmap 1111 start")
        // 获取一帧图片
        var nonEnd = false
        // This is kept as a nullable var so the listener's onEnd can stop the extractor and drop
        // the reference. It is assigned below, before start(), so onEnd can see it.
        var videoFrameExtractor: VideoFrameExtractor? = null
        // Start and end are both the requested time, so extraction targets the single frame at
        // that position.
        val extractor = VideoFrameExtractor(
            context,
            videoFilePath,
            time,
            time, 1000, object : VideoFrameExtractor.Listener {
                // Ending without a delivered frame stops the extractor but never calls callback.
                override fun onEnd() {
                    videoFrameExtractor?.stop()
                    videoFrameExtractor = null
                    LogUtil.i("MediaEditManager", "onEnd nonEnd")
                }

                override fun onImageAvailable(image: Image, time: Long) {
                    // Only the first delivered frame is handled; later frames return at once.
                    if (nonEnd) {
                        return
                    }
                    LogUtil.i("MediaEditManager", "image width = ${image.width}  height =${image.height} time = $time")
                    // The image is rotated by the caller's rotation at scale 1f; a null result is
                    // reported as a failure.
                    val bitmap = ImageUtils.convertImageForCache(image, rotation, 1f)
                    if (bitmap != null) {
                        try {
                            // 生成文件名
                            val fileName = "talvitro_camera_capture_${System.currentTimeMillis()}.jpg"
                            
                            // Writes a JPEG at quality 100 into DCIM under "TalvitroDownload",
                            // naming the file from the current milliseconds. A null uri, or any
                            // exception thrown while saving, is reported as (false, null).
                            val uri = AKMediaStoreUtil.saveBitmapToDCIM(
                                context,
                                bitmap,
                                fileName,
                                "TalvitroDownload",
                                Bitmap.CompressFormat.JPEG,
                                100
                            )
                            if (uri != null) {
                                callback(true, uri)
                            } else {
                                callback(false, null)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            callback(false, null)
                        }
                    } else {
                        LogUtil.e("MediaEditManager", "bitmap is null")
                        callback(false, null)
                    }
                    // This is set after the callback on every path, success or failure, so
                    // callback runs at most once per extraction.
                    nonEnd = true // 只处理第一帧
                }
            })
        // Must come before start() so that onEnd, when it fires, finds the extractor to stop.
        videoFrameExtractor = extractor
        extractor.start()
    }
}

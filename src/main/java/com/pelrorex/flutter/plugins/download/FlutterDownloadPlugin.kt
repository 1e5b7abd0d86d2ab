/*
 * Serves the downloadVideo call on "download_channel". It checks storage read permission, then
 * replies to Dart once with whether the request held any media, and starts one MediaEditManager
 * download per item. Each download's callback posts progress, result and processing events to the
 * default EventBus, and DownloadNotifyPlugin streams those to Dart. The method reply therefore
 * only acknowledges the request, and outcomes arrive on the event stream. The Activity is read
 * from pluginCurrentActivity both before the permission request and again for every item.
 */
package com.pelrorex.flutter.plugins.download

import android.app.Activity
import android.content.Context
import com.talvitro.album.R
import com.talvitro.album.util.MediaEditManager
import com.google.gson.reflect.TypeToken
import com.pelrorex.flutter.plugins.BaseFlutterPlugin
import com.videogo.akdown.download.VideoDownloadFlowCallback
import com.videogo.akdown.download.VideoDownloadTask
import com.videogo.akdown.util.AKPermissionHelper
import com.videogo.eventbus.talvitro.AlbumDownloadProgressEvent
import com.videogo.eventbus.talvitro.AlbumDownloadResultEvent
import com.videogo.eventbus.talvitro.AlbumProcessEvent
import com.videogo.model.v3.talvitro.DownAlbumMediaInfo
import com.videogo.model.v3.talvitro.OperateRecordInfo
import com.videogo.permission.PermissionHelper
import com.videogo.permission.PermissionWrapper
import com.videogo.util.JsonUtils
import com.videogo.util.LogUtil
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus

class FlutterDownloadPlugin: BaseFlutterPlugin() {
    companion object {
        private const val TAG = "FlutterDownloadPlugin"
        private const val CHANNEL_NAME = "download_channel"
        private const val METHOD_DOWNLOAD_VIDEO = "downloadVideo"
    }

    override fun getMethodCallHandlerImpl(context: Context): MethodChannel.MethodCallHandler {
        return  MethodCallHandlerImpl(context)
    }

    override fun getPluginChannelName(): String {
        return CHANNEL_NAME
    }

    inner class MethodCallHandlerImpl(private val context: Context): MethodChannel.MethodCallHandler{
        override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
            LogUtil.e(TAG, "onMethodCall() called with: method = ${call.method}, params = ${call.arguments}")
            // Any other method name is answered with notImplemented.
            if (call.method == METHOD_DOWNLOAD_VIDEO){
                checkPermissionAndDownload(call, result)
            }else{
                result.notImplemented()
            }
        }
    }

    private fun downloadVideo(call: MethodCall, result: MethodChannel.Result) {
        // deviceType defaults to 0 when absent and is only logged.
        val deviceType = call.argument<Int>("deviceType")?: 0
        // A missing serial becomes an empty string rather than stopping the call.
        val deviceSerial = call.argument<String>("deviceSerial").orEmpty()
        val mediaList = call.argument<List<Any>>("mediaList")
        // Serializing the Dart list to JSON and parsing it back maps each Dart map onto
        // DownAlbumMediaInfo by field name.
        val downAlbumMediaInfoList: List<DownAlbumMediaInfo> = JsonUtils.fromJson(
            JsonUtils.toJson(mediaList?:""), object : TypeToken<List<DownAlbumMediaInfo?>?>() {}.type
        )
        // Dart 侧原始 list-of-map，用于取 preResolvedHighResParts
        @Suppress("UNCHECKED_CAST")
        val rawMediaList: List<Map<String, Any?>> =
            (call.argument<List<Any>>("mediaList") ?: emptyList()) as List<Map<String, Any?>>
        LogUtil.i(TAG, "deviceType: $deviceType")

        // This is the one reply for the call, sent before any download starts. true means only
        // that the parsed list was non-empty, not that a download will run or succeed.
        if (downAlbumMediaInfoList.isNotEmpty()) {
            result.success(true)
        }else {
            result.success(false)
        }
        // The index pairs each parsed item with the raw map at the same position in rawMediaList.
        for ((index, file) in downAlbumMediaInfoList.withIndex()) {
            LogUtil.d(TAG, "file: $file")
            // With no current Activity, the item is skipped without posting any event, so Dart
            // hears nothing about it.
            val activity: Activity = pluginCurrentActivity?:continue
            val fileName = file.name
            // The pid joins source and name, e.g. source 2 and name "a.mp4" give "2_a.mp4".
            val pid = "${file.source}_${file.name}"
            val oriAlbumFile = OperateRecordInfo()
            oriAlbumFile.pid = pid
            // The 1000L operand keeps the product in Long arithmetic, e.g. 1700 becomes 1700000.
            oriAlbumFile.startTime = file.downloadStartTime * 1000L
            oriAlbumFile.endTime = file.downloadEndTime * 1000L
            oriAlbumFile.source = file.source

            // Dart 侧传入 preResolvedHighResParts 时，复制一份带该字段的媒体信息用于下载
            val preResolvedParts = rawMediaList.getOrNull(index)?.get("preResolvedHighResParts")
            val mediaInfo = if (preResolvedParts is List<*>) {
                // The cast is unchecked, so element types inside the list are not verified here.
                file.copy(preResolvedHighResParts = preResolvedParts as List<Map<String, Any>>)
            } else {
                file
            }

            MediaEditManager.startDownloadVideo(
                activity,
                deviceSerial,
                mediaInfo,
                oriAlbumFile,
                true,
                mediaInfo.isRelativeTime,
                object: VideoDownloadFlowCallback {
                    override fun onProgress(progress: Float) {
                        // The task is looked up by the file name minus its last four characters,
                        // e.g. "clip.mp4" becomes "clip". If no task is found, every size reported
                        // below is 0.
                        val task = VideoDownloadTask.getTask(fileName.dropLast(4))
                        val latestProgressInfo = task?.latestProgressInfo
                        val totalSize = latestProgressInfo?.totalSize
                        val downloadedSize = latestProgressInfo?.downloadedSize
                        val speed = latestProgressInfo?.speed
                        LogUtil.d(TAG, "onProgress: fileName=$fileName, progress=$progress, totalSize=$totalSize, downloadedSize=$downloadedSize, speed=$speed")

                        EventBus.getDefault().post(
                            AlbumDownloadProgressEvent(
                                fileName = fileName,
                                progress = progress,
                                totalSize = latestProgressInfo?.totalSize?: 0L,
                                downloadedSize = latestProgressInfo?.downloadedSize?: 0L,
                                speed = latestProgressInfo?.speed?: 0L
                            )
                        )
                    }

                    override fun onSuccess(filePath: String) {
                        // A resultCode of 0 with the saved path marks success.
                        EventBus.getDefault().post(AlbumDownloadResultEvent(fileName, 0, filePath))
                    }

                    override fun onFailed(errorCode: Int) {
                        // On failure, the error code is sent as resultCode with an empty url.
                        EventBus.getDefault().post(AlbumDownloadResultEvent(fileName, errorCode, ""))
                    }

                    override fun onHandle(status: Int) {
                        // The status is forwarded as the code of an AlbumProcessEvent.
                        EventBus.getDefault().post(AlbumProcessEvent(fileName, status))
                    }
                })
        }
    }

    /**
     * Downloads at once when read permission is already held. Otherwise downloadVideo, and with it
     * the reply to Dart, waits for permissionGranted; a denial or cancel replies false.
     */
    fun checkPermissionAndDownload(call: MethodCall, result: MethodChannel.Result){
        // Without an Activity, no permission can be asked, so Dart gets false at once.
        val currentActivity: Activity = pluginCurrentActivity
            ?:run {
                result.success(false)
                return
            }
        val readPermission = AKPermissionHelper.checkReadPermission(currentActivity)
        // When permission is missing, the reply waits on the listener below. permissionSetting and
        // permissionRationale only log, so if only they fire, the call stays unanswered.
        if (!readPermission){
            val message = currentActivity.getString(R.string.request_storage_permission_for_download)
            PermissionWrapper.requestExternalStorageReadPermission(
                currentActivity,
                message,
                object : PermissionHelper.PermissionListener {
                    // A denial can be followed by the settings dialog's cancel; Dart takes one reply.
                    private var replied = false
                    override fun permissionSetting(requestCode: Int) {
                        LogUtil.i(TAG, "permissionSetting")
                    }
                    // downloadVideo sends the reply on this path, so replied is not set here.
                    override fun permissionGranted(requestCode: Int) {
                        LogUtil.i(TAG, "permissionGranted")
                        downloadVideo(call, result)
                    }
                    override fun permissionRationale(requestCode: Int) {
                        LogUtil.i(TAG, "permissionRationale")
                    }
                    override fun permissionDenied(requestCode: Int) {
                        LogUtil.i(TAG, "permissionDenied")
                        if (!replied) result.success(false)
                        replied = true
                    }
                    override fun permissionCancel(requestCode: Int) {
                        LogUtil.i(TAG, "permissionCancel")
                        if (!replied) result.success(false)
                        replied = true
                    }
                },
                true
            )
            // Returning here keeps the download from starting before permission is granted.
            return
        }

        // Permission is already held, so the download and its reply happen right away.
        downloadVideo(call, result)

    }
}

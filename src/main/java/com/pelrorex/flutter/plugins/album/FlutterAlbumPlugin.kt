/*
 * Connects a Flutter method channel to native album work: collecting and deleting local media,
 * downloading from a device or the cloud, pulling single files and thumbnails over a device link,
 * extracting video covers with FFmpeg, reading video durations from MediaStore, and opening native
 * pages. The inner handler dispatches each incoming call by method name. Most branches turn the
 * Dart argument list into typed objects through a Gson JSON round trip, hand the work to a
 * manager, and reply once through the channel Result, often from an asynchronous callback.
 * Operations that need an Activity read pluginCurrentActivity. Lifecycle callbacks register an
 * Activity-result listener and a cloud-delete bridge, and download progress and results go out on
 * EventBus instead of through the reply.
 */
package com.pelrorex.flutter.plugins.album

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import com.talvitro.album.R
import com.talvitro.album.cloud.CloudMaterialDeleteBridge
import com.talvitro.album.cloud.CloudMaterialPlayActivity
import com.talvitro.album.util.LocalEditManager
import com.talvitro.album.util.MediaEditManager
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.oblatix.xrouter.XRouter
import com.google.gson.reflect.TypeToken
import com.pelrorex.flutter.plugins.BaseFlutterPlugin
import com.pelrorex.flutter.sport_camera.ezlink.EsDownloadManager
import com.pelrorex.flutter.sport_camera.ezlink.EsOTAPMessage
import com.pelrorex.flutter.sport_camera.ezlink.FileUtils
import com.videogo.akdown.download.VideoDownloadFlowCallback
import com.videogo.akdown.download.VideoDownloadTask
import com.videogo.akdown.download.VideoFlowDownloadManager
import com.videogo.akdown.util.AKMediaStoreUtil
import com.videogo.akdown.util.AKPermissionHelper
import com.videogo.akdown.util.AkCoverUtil
import com.videogo.akdown.util.SafFdCloser
import com.videogo.data.talvitro.OperateRecordRepository
import com.videogo.ezlink.EzLinkManager
import com.videogo.eventbus.talvitro.AlbumDownloadProgressEvent
import com.videogo.eventbus.talvitro.AlbumDownloadResultEvent
import com.videogo.eventbus.talvitro.AlbumProcessEvent
import com.videogo.model.v3.talvitro.AlbumMediaInfo
import com.videogo.model.v3.talvitro.DownAlbumMediaInfo
import com.videogo.model.v3.talvitro.OperateRecordInfo
import com.videogo.permission.PermissionHelper
import com.videogo.permission.PermissionWrapper
import com.videogo.privacy.PrivacyResolver
import com.videogo.util.JsonUtils
import com.videogo.util.LogUtil
import com.videogo.xrouter.navigator.TalvitroAlbumNavigator
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus

/**
 * Extends the channel plumbing of BaseFlutterPlugin with ActivityAware, so it receives the host
 * Activity and can register an Activity-result listener on each attach.
 */
class FlutterAlbumPlugin : BaseFlutterPlugin(), ActivityAware {

    companion object {
        private const val TAG = "FlutterAlbumPlugin"

        /**
         * Returned by getPluginChannelName; the Dart side must open a channel with exactly this
         * name for any call here to arrive.
         */
        private const val CHANNEL_NAME = "album_channel"

        /**
         * Outgoing method: native code calls this on Dart through sendMethodToFlutter, and
         * onMethodCall never dispatches it.
         */
        private const val METHOD_DELETE_MATERIAL_VIDEOS = "deleteMaterialVideos"

        private const val METHOD_PUSH_MATERIAL_VIDEO_DETAIL = "pushMaterialVideoDetailPage"

        /**
         * Incoming download and path names, each matched to one branch in
         * MethodCallHandlerImpl.onMethodCall.
         */
        private const val METHOD_DOWNLOAD_FILE = "downloadFile"
        private const val METHOD_DOWNLOAD_THUMBNAIL = "downloadThumbnail"
        private const val METHOD_DOWNLOAD_VIDEO = "downloadVideo"
        private const val METHOD_PUSH_TO_VIDEO_EDITOR = "pushToVideoEditor"
        private const val METHOD_CANCEL_DOWNLOAD = "cancelDownloadTask"
        private const val METHOD_GET_DOWNLOAD_LIST = "getDownloadTaskList"
        private const val METHOD_GET_FILE_PATH = "getFilePath"
        private const val METHOD_GET_THUMBNAIL_FILE_PATH = "getThumbnailFilePath"

        /**
         * Names for the local collection, duration and delete calls, also dispatched in
         * onMethodCall.
         */
        private const val METHOD_LOCAL_COLLECT_ALBUM = "collectLocalAssets"
        private const val METHOD_LOCAL_GET_COLLECT_COUNT = "getLocalAssetsCollectedCount"
        private const val METHOD_LOCAL_GET_COLLECT_STATUS = "getLocalAssetsCollectedState"
        private const val METHOD_LOCAL_GET_VIDEO_DURATIONS_MS = "getLocalVideoDurationsMs"
        private const val METHOD_LOCAL_DELETE_ALBUM = "deleteLocalAssets"
        private const val METHOD_LOCAL_GET_COLLECT_LIST = "getCollectList"

        private const val METHOD_HAS_FULL_MEDIA_READ_PERMISSION = "hasFullMediaReadPermission"

        /**
         * Number of ids per MediaStore query in queryLocalVideoDurationsMs; for example, 1000 ids
         * run as three queries of 400, 400 and 200, which limits the selection arguments in each
         * query.
         */
        private const val DURATION_QUERY_BATCH_SIZE = 400
    }

    /**
     * Set in onAttachedToActivity and cleared on both kinds of Activity detach, so it is null
     * between a detach and the next attach.
     */
    private var currentActivity: Activity? = null

    /**
     * Deletes local files through AKMediaStoreUtil and replies exactly once from whichever outcome
     * callback fires: false for a failure or cancel, true for a partial or full success. After a
     * true reply it also drops the stored edit information for the whole requested list, not only
     * the items that were deleted.
     */
    private fun deleteMedia(
        call: MethodCall,
        result: MethodChannel.Result,
    ) {
        val jsonList = call.argument<List<*>>("fileInfos")
        // Serializes the raw list of maps to JSON and parses it back, which turns the untyped
        // channel argument into AlbumMediaInfo objects.
        val fileInfos: List<AlbumMediaInfo> = JsonUtils.fromJson(
            JsonUtils.toJson(jsonList ?: ""),
            object : TypeToken<List<AlbumMediaInfo>>() {}.type
        )
        // Each FileItem carries the file name and a flag that is true only when the media type is
        // 0.
        val list = fileInfos.map { file ->
            AKMediaStoreUtil.FileItem(file.name, file.type == 0, "")
        }
        // The !! throws if no Activity is attached. It is reached only from
        // checkPermissionAndDeleteMedia, which checked for an Activity first, but the
        // permission-granted path can run later, after that check.
        pluginCurrentActivity!!.let {
            AKMediaStoreUtil.deleteFilesSmartWithCallback(it, list, object :
                AKMediaStoreUtil.DeleteResultCallback {

                override fun onDeleteFailed(
                    fileItems: List<AKMediaStoreUtil.FileItem>,
                    error: String,
                ) {
                    LogUtil.e(
                        TAG,
                        "deleteMedia onDeleteFailed fileItems ${fileItems.size} error = $error"
                    )
                    // Each outcome callback replies once; a second reply on the same Result would
                    // be an error on the Flutter side.
                    result.success(false)
                }

                override fun onDeleteCanceled(fileItems: List<AKMediaStoreUtil.FileItem>) {
                    LogUtil.d(TAG, "deleteMedia onDeleteCanceled")
                    result.success(false)
                }

                override fun onDeletePartial(
                    successItems: List<AKMediaStoreUtil.FileItem>,
                    failedItems: List<AKMediaStoreUtil.FileItem>,
                ) {
                    LogUtil.d(
                        TAG,
                        "deleteMedia onDeletePartial successItems ${successItems.size} failedItems = ${failedItems.size}"
                    )
                    // The reply goes out before the edit information is removed, and the cleanup
                    // callback is empty, so Dart never waits on the cleanup.
                    result.success(true)
                    LocalEditManager.deleteMediaInfo(fileInfos){}
                }

                override fun onDeleteSuccess(successItems: List<AKMediaStoreUtil.FileItem>) {
                    LogUtil.d(
                        TAG,
                        "deleteMedia onDeleteSuccess successItems ${successItems.size}"
                    )
                    result.success(true)
                    LocalEditManager.deleteMediaInfo(fileInfos){}
                }
            })
        }
    }

    /**
     * Starts one flow download per media item and replies at once with whether the list was
     * non-empty. Progress, processing status and the final outcome reach listeners as EventBus
     * events keyed by the item's file name.
     */
    private fun downloadVideo(
        call: MethodCall,
        result: MethodChannel.Result,
    ) {
        val deviceType = call.argument<Int>("deviceType") ?: 0
        val deviceSerial = call.argument<String>("deviceSerial") ?: ""
        val jsonList = call.argument<List<*>>("mediaList")
        // 将 JSON 字符串转换为 List<DownAlbumMediaInfo>
        val mediaList: List<DownAlbumMediaInfo> = JsonUtils.fromJson(
            JsonUtils.toJson(
                jsonList ?: ""
            ), object : TypeToken<List<DownAlbumMediaInfo>>() {}.type
        );
        LogUtil.i(TAG, "deviceType: $deviceType")
        // The reply is sent before any download starts, so true means only that items were queued.
        // Dart has to follow the EventBus-driven events to learn the outcome.
        result.success(mediaList.isNotEmpty())
        mediaList.forEach { media ->
            LogUtil.d(TAG, "file: $media")
            // Items are skipped without a report when no Activity is attached, even though true
            // was already returned.
            pluginCurrentActivity?.let {
                val fileName = media.name
                // 使用 source + "_" + name 生成 pid
                val pid = "${media.source}_${media.name}"
                val operateRecordInfo =
                    OperateRecordRepository.getRecordInfo(pid).local() as OperateRecordInfo?
                val isFirst = operateRecordInfo == null
                val recordInfo = operateRecordInfo ?: OperateRecordInfo().apply {
                    this.pid = pid
                    this.startTime = 0
                    // The new record spans the whole clip: startTime 0 and endTime equal to
                    // duration times 1000, so a duration of 12 gives 12000.
                    this.endTime = (media.duration * 1000L).toLong()
                    this.source = media.source
                }
                MediaEditManager.startDownloadVideo(
                    it,
                    deviceSerial,
                    media,
                    recordInfo,
                    false,
                    object : VideoDownloadFlowCallback {
                        // Success posts result code 0 with the saved path. Failure posts the error
                        // code with an empty path, so listeners tell them apart by the code.
                        override fun onSuccess(filePath: String) {
                            EventBus.getDefault()
                                .post(AlbumDownloadResultEvent(fileName, 0, filePath))
                        }

                        override fun onFailed(code: Int) {
                            EventBus.getDefault()
                                .post(AlbumDownloadResultEvent(fileName, code, ""))
                        }

                        override fun onProgress(downloadProgress: Float) {
                            // 通过 fileName 查找对应的下载任务来获取进度信息
                            // fileName 格式为 "xxx.mp4"，需要移除扩展名后查找任务
                            val lookupFileName = fileName.dropLast(4)
                            val task = com.videogo.akdown.download.VideoDownloadTask.getTask(lookupFileName)
                            val progressInfo = task?.latestProgressInfo
                            val totalSize = progressInfo?.totalSize
                            val downloadedSize = progressInfo?.downloadedSize
                            val speed = progressInfo?.speed
                            LogUtil.d(
                                TAG,
                                "onProgress: fileName=$fileName, progress=$downloadProgress, " +
                                    "totalSize=$totalSize, downloadedSize=$downloadedSize, speed=$speed"
                            )
                            // When no task or progress info is found, the sizes and speed are sent
                            // as 0, but the progress fraction still comes from the callback.
                            EventBus.getDefault().post(
                                AlbumDownloadProgressEvent(
                                    fileName,
                                    downloadProgress,
                                    progressInfo?.totalSize ?: 0,
                                    progressInfo?.downloadedSize ?: 0,
                                    progressInfo?.speed ?: 0
                                )
                            )
                        }

                        // The status value is forwarded as it is, so Dart must interpret it.
                        override fun onHandle(status: Int) {
                            EventBus.getDefault().post(AlbumProcessEvent(fileName, status))
                        }
                    },
                    isFirst // 无操作记录时为首次下载
                )
            }
        }
    }

    /**
     * Activity结果回调
     *
     * 处理系统返回的Activity结果，包括权限请求结果等
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回的Intent数据
     * @return Boolean 是否处理了该Activity结果
     */
    private fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Forwards only request codes 10001 and 10003 to AKMediaStoreUtil and catches its
        // exceptions, so a failure there never escapes into the Activity-result dispatch. The
        // returned flag only picks the log line, because the listener ignores it.
        LogUtil.d(TAG, "handleActivityResult: requestCode=$requestCode, resultCode=$resultCode")
        var handled = false
        // Both forwarded codes run the same block; any other code is reported as not handled.
        when (requestCode) {
            10001 -> {
                try {
                    AKMediaStoreUtil.handleActivityResult(requestCode, resultCode, data)
                    handled = true
                } catch (e: Exception) {
                    LogUtil.e(TAG, "Error handling ActivityResult: ${e.message}")
                }

            }

            10003 -> {
                try {
                    AKMediaStoreUtil.handleActivityResult(requestCode, resultCode, data)
                    handled = true
                } catch (e: Exception) {
                    LogUtil.e(TAG, "Error handling ActivityResult: ${e.message}")
                }

            }

            else -> {
                handled = false
            }
        }

        // Logging only; the decision about whether the event is consumed is made in the listener.
        if (handled) {
            LogUtil.d(TAG, "ActivityResult handled by AKMediaStoreUtil")
        } else {
            LogUtil.d(TAG, "ActivityResult not handled by AKMediaStoreUtil")
        }

        return handled
    }

    override fun getPluginChannelName(): String {
        return CHANNEL_NAME
    }

    /**
     * Gives the base class a handler bound to the supplied Context; the handler is inner, so its
     * branches can reach this plugin's Activity and helper methods.
     */
    override fun getMethodCallHandlerImpl(context: Context): MethodChannel.MethodCallHandler {
        return MethodCallHandlerImpl(context)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // The binding's Activity is stored, and a new result listener is added on every attach,
        // including reattach after a configuration change.
        currentActivity = binding.activity
        LogUtil.d(TAG, "onAttachedToActivity: Activity attached")
        // 添加Activity结果监听器，处理系统权限请求结果
        binding.addActivityResultListener { requestCode, resultCode, data ->
            // 在监听器中统一处理Activity结果
            handleActivityResult(requestCode, resultCode, data)
            // The lambda always returns false whatever handleActivityResult reports, so no result
            // is consumed here and other listeners still see every result.
            false // 返回false表示不拦截，让其他监听器也能处理
        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The base setup runs first, then this plugin is registered with the bridge so native
        // cloud code can ask Dart to delete materials through invokeDeleteMaterialVideos.
        super.onAttachedToEngine(binding)
        CloudMaterialDeleteBridge.register(this, object : CloudMaterialDeleteBridge.Delegate {
            override fun deleteMaterials(materials: List<Map<String, Any?>>, callback: (Boolean) -> Unit) =
                invokeDeleteMaterialVideos(materials, callback)
        })
    }

    override fun onDetachedFromActivity() {
        LogUtil.d(TAG, "onDetachedFromActivity: Cleaning up")
        // A full detach also drops the pending AKMediaStoreUtil requests, because no listener will
        // be left to deliver their results.
        this.currentActivity = null
        // 清理所有挂起的请求
        AKMediaStoreUtil.clearPendingRequests()
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // A configuration-change detach clears only the Activity reference. Pending requests
        // survive, and onReattachedToActivityForConfigChanges attaches the new Activity and
        // listener.
        currentActivity = null
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Unregistered before the base detach, so the bridge cannot route a delete to a plugin
        // whose channel is being torn down.
        CloudMaterialDeleteBridge.unregister(this)
        super.onDetachedFromEngine(binding)
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // Runs the normal attach path, so the new Activity is stored and a listener is added on
        // the new binding.
        onAttachedToActivity(binding)
        LogUtil.d(TAG, "onReattachedToActivityForConfigChanges")
    }

    // region 云盘素材删除桥接

    /**
     * 调用 Dart 侧 `deleteMaterialVideos`，并通过 callback 回传删除结果。
     *
     * @param materials 待删除素材信息列表（Map 结构，与 Dart 侧方法入参一致）
     * @param callback  删除结果回调：true 表示删除成功，false 表示失败
     */
    private fun invokeDeleteMaterialVideos(
        materials: List<Map<String, Any?>>,
        callback: (Boolean) -> Unit,
    ) {
        // Builds a one-line log summary only; the maps sent to Dart are the unchanged materials
        // list.
        val summary = materials.joinToString(" | ") {
            "${it[""]}, storageVersion=${it["storageVersion"]}, channelNo=${it["channelNo"]}, startTime=${it["startTime"]}"
        }
        LogUtil.i(TAG, "[invokeDeleteMaterialVideos] count=${materials.size}, $summary")
        // The Dart reply is reduced to a Boolean: a non-Boolean success value, an error or a
        // missing handler all call back false, and the callback runs once per reply.
        sendMethodToFlutter(METHOD_DELETE_MATERIAL_VIDEOS, materials, callback = object : MethodChannel.Result {
            override fun success(result: Any?) {
                callback((result as? Boolean) ?: false)
            }

            override fun error(code: String, message: String?, details: Any?) {
                LogUtil.e(
                    TAG,
                    "[invokeDeleteMaterialVideos] 失败 code=$code, message=$message",
                )
                callback(false)
            }

            override fun notImplemented() {
                LogUtil.e(TAG, "[invokeDeleteMaterialVideos] Flutter 侧未实现该方法")
                callback(false)
            }
        })
    }

    /**
     * 处理 Dart 侧请求：原生层收到 `pushMaterialVideoDetailPage` 指令后，在原生端启动
     * [CloudMaterialPlayActivity] 进行云盘视频播放。
     *
     * 参数字段（Dart 侧传入）：
     * - fileURL: String — 素材 URL
     * - channelNo: Int — 通道号，默认 1
     * - startTime: String — 素材开始时间
     * - storageVersion: Int — 存储版本，默认 2
     * - videoType: Int — 素材类型，默认 8
     * - videoTitle: String — 素材标题
     * - fileIndex: String — 文件索引
     * - seqId: Long — 序列号
     * - stopTime: String — 素材停止时间
     * - checksum: String — 校验串
     * - crypt: Int — 加密标记
     * - deviceSerial: String — 设备序列号
     *
     * @param call Dart 侧方法调用对象
     * @return true 表示跳转成功，false 表示失败（Activity 为空或参数非法）
     */
    private fun pushMaterialVideoDetailPage(
        call: MethodCall,
    ): Boolean {
        // Without an Activity there is nothing to start the page from, so the call fails early
        // with false.
        val activity = pluginCurrentActivity
        if (activity == null) {
            LogUtil.e(TAG, "[pushMaterialVideoDetailPage] 当前无 Activity，无法跳转")
            return false
        }
        // A null URL is treated the same as an empty one, and either stops the navigation.
        val fileUrl = call.argument<String>("fileURL").orEmpty()

        if (fileUrl.isEmpty()) {
            LogUtil.e(TAG, "[pushMaterialVideoDetailPage] fileURL 为空，放弃跳转")
            return false
        }
        return try {
            // Numeric fields are read as Number, so a Dart int that arrives as Integer or as Long
            // both convert. For example, a seqId of 5 becomes 5L, and a missing crypt becomes 0.
            val intent = CloudMaterialPlayActivity.buildIntent(
                activity,
                videoTitle = call.argument<String>("videoTitle").orEmpty(),
                segId = call.argument<String>("").orEmpty(),
                seqId = call.argument<Number>("seqId")?.toLong() ?: 0L,
                fileIndex = call.argument<String>("fileIndex").orEmpty(),
                storageVersion = call.argument<Number>("storageVersion")?.toInt() ?: 2,
                fileUrl = fileUrl,
                startTime = call.argument<String>("startTime").orEmpty(),
                stopTime = call.argument<String>("stopTime").orEmpty(),
                checksum = call.argument<String>("checksum").orEmpty(),
                deviceSerial = call.argument<String>("deviceSerial").orEmpty(),
                channelNo = call.argument<Number>("channelNo")?.toInt() ?: 1,
                crypt = call.argument<Number>("crypt")?.toInt() ?: 0,
                videoType = call.argument<Number>("videoType")?.toInt() ?: 8,
            )
            // 标记打开者为当前插件
            CloudMaterialDeleteBridge.markOpener(this)
            // This runs after markOpener, so the bridge has its opener set before the new Activity
            // starts.
            activity.startActivity(intent)
            true
        } catch (e: Exception) {
            LogUtil.e(TAG, "[pushMaterialVideoDetailPage] 跳转异常: ${e.message}")
            false
        }
    }

    // endregion

    inner class MethodCallHandlerImpl(private val context: Context) :
        MethodChannel.MethodCallHandler {
        /**
         * Dispatches by method name, and names not listed reply notImplemented. Most branches
         * reply from asynchronous manager callbacks, so the reply may arrive after this method
         * returns.
         */
        override fun onMethodCall(
            call: MethodCall,
            result: MethodChannel.Result,
        ) {
            LogUtil.e(
                TAG,
                "onMethodCall() called with: method = ${call.method}, params = ${call.arguments}"
            )
            when (call.method) {
                METHOD_PUSH_TO_VIDEO_EDITOR -> {
                    val initialIndex = call.argument<Int>("initialIndex") ?: 0
                    val deviceSerial = call.argument<String>("deviceSerial") ?: ""
                    val imageEnabledFeatures = call.argument<Int>("imageEnabledFeatures") ?: 31
                    val videoEnabledFeatures = call.argument<Int>("videoEnabledFeatures") ?: 31
                    // Same Gson round trip as in deleteMedia, which turns the raw list into
                    // AlbumMediaInfo objects.
                    val jsonList = call.argument<List<*>>("mediaList")
                    val mediaList: List<AlbumMediaInfo> = JsonUtils.fromJson(
                        JsonUtils.toJson(
                            jsonList ?: ""
                        ), object : TypeToken<List<AlbumMediaInfo>>() {}.type
                    );
                    // 来源为 3 的媒体标记为云端
                    val processedMediaList = mediaList.map { media ->
                        if (media.source == 3) media.copy(isCloud = true) else media
                    }
                    // The processed list is copied into an ArrayList and passed with the index,
                    // serial and feature masks to open the album details page.
                    XRouter.getRouter().create(TalvitroAlbumNavigator::class.java)
                        .toAlbumDetailsActivity(
                            initialIndex,
                            deviceSerial,
                            imageEnabledFeatures,
                            videoEnabledFeatures,
                            ArrayList(processedMediaList),
                        )
                }

                METHOD_LOCAL_GET_COLLECT_COUNT -> {
                    // The count is replied asynchronously from the manager's callback.
                    LocalEditManager.getMediaCollectCount { count ->
                        result.success(count)
                    }
                }

                METHOD_LOCAL_GET_COLLECT_STATUS -> {
                    val jsonList = call.argument<List<*>>("fileInfos")
                    val fileInfos: List<AlbumMediaInfo> = JsonUtils.fromJson(
                        JsonUtils.toJson(
                            jsonList ?: ""
                        ), object : TypeToken<List<AlbumMediaInfo>>() {}.type
                    )
                    // Each entry of the status map becomes one list item; for example, {"a.jpg":
                    // true} is returned as {"fileInfos": [{"name": "a.jpg", "isCollected":
                    // true}]}.
                    LocalEditManager.getMediaCollectStatus(fileInfos) { collectStatusMap ->
                        val fileInfosList = collectStatusMap.map { (fileName, isCollected) ->
                            mapOf(
                                "name" to fileName,
                                "isCollected" to isCollected
                            )
                        }
                        val responseMap = mapOf("fileInfos" to fileInfosList)
                        result.success(responseMap)
                    }
                }

                METHOD_DOWNLOAD_THUMBNAIL -> {
                    val fileName = call.argument<String>("fileName") ?: ""
                    // The message map is serialized and parsed into EsOTAPMessage, and only its
                    // info goes to the device.
                    val message = call.argument<Map<*, *>>("message") ?: ""
                    val json = JsonUtils.toJson(message)
                    val osMessage = EsOTAPMessage.fromJson(json)
                    // The thumbnail name is registered with the download manager before the device
                    // is asked to act.
                    EsDownloadManager.addThumbnailDownloadTask(fileName)
                    // The device action has a 15000 ms timeout, and its callback replies with the
                    // code and info serialized as one JSON string.
                    EzLinkManager.getInstance().sendMsgDoAction(osMessage.info, { code, info ->
                        result.success(JsonUtils.toJson(EsOTAPMessage(code, info)))
                    }, 15000)
                }

                METHOD_PUSH_MATERIAL_VIDEO_DETAIL -> {
                    // Replies synchronously with the navigation result.
                    result.success(pushMaterialVideoDetailPage(call))
                }

                METHOD_DOWNLOAD_VIDEO -> {
                    // Download and delete go through a permission check first, which may prompt
                    // the user before any work runs.
                    checkPermissionAndDownload(call, result)
                }

                METHOD_HAS_FULL_MEDIA_READ_PERMISSION -> {
                    // Reports only whether external storage read permission is granted and never
                    // prompts.
                    val isGranted =
                        com.videogo.permission.PermissionHelper.isExternalStorageReadGranted(context)
                    LogUtil.i(TAG, "[hasFullMediaReadPermission] granted=$isGranted")
                    result.success(isGranted)
                }

                METHOD_LOCAL_DELETE_ALBUM -> {
                    checkPermissionAndDeleteMedia(call, result)
                }

                METHOD_DOWNLOAD_FILE -> {
                    val fileName = call.argument<String>("fileName") ?: ""
                    val message = call.argument<Map<*, *>>("message") ?: ""
                    val fileType = call.argument<Int>("fileType") ?: ""
                    val json = JsonUtils.toJson(message)
                    val osMessage = EsOTAPMessage.fromJson(json)
                    // Type codes map to download folders: 0 picture, 1 record, 2 live. Any other
                    // value, including a missing fileType, goes to "cache".
                    val type = when (fileType) {
                        0 -> "picture"
                        1 -> "record"
                        2 -> "live"
                        else -> "cache"
                    }
                    // The file task is registered before the device action is sent, in the same
                    // order as the thumbnail branch.
                    EsDownloadManager.addFileDownloadTask(fileName, type)
                    EzLinkManager.getInstance().sendMsgDoAction(osMessage.info, { code, info ->
                        result.success(JsonUtils.toJson(EsOTAPMessage(code, info)))
                    }, 15000)
                }

                METHOD_LOCAL_GET_COLLECT_LIST -> {
                    LocalEditManager.getCollectFileNames { collectFileNames ->
                        result.success(collectFileNames)
                    }
                }

                METHOD_CANCEL_DOWNLOAD -> {
                    val deviceSerial = call.argument<String>("deviceSerial")
                    val jsonList = call.argument<List<*>>("fileInfos")
                    // Here fileInfos is a plain list of file-name strings, not AlbumMediaInfo
                    // objects. A mutable copy goes to cancelDownloadVideo, and true is replied
                    // without waiting for the cancel.
                    val fileInfos: List<String> = JsonUtils.fromJson(
                        JsonUtils.toJson(
                            jsonList ?: ""
                        ), object : TypeToken<List<String>>() {}.type
                    )
                    MediaEditManager.cancelDownloadVideo(fileInfos.toMutableList())
                    result.success(true)
                }

                METHOD_LOCAL_COLLECT_ALBUM -> {
                    val isCollected = call.argument<Int>("isCollected") ?: 0
                    val jsonList = call.argument<List<*>>("fileInfos")
                    val mediaList: List<AlbumMediaInfo> = JsonUtils.fromJson(
                        JsonUtils.toJson(
                            jsonList ?: ""
                        ), object : TypeToken<List<AlbumMediaInfo>>() {}.type
                    )
                    // 0, or a missing flag, removes the items from the collection; any other value
                    // adds them. Both reply the manager's success flag.
                    if (isCollected == 0) {
                        LocalEditManager.cancelCollectMediaInfo(mediaList) { success ->
                            result.success(success)
                        }
                    } else {
                        LocalEditManager.collectMediaInfo(mediaList) { success ->
                            result.success(success)
                        }
                    }
                }

                METHOD_GET_FILE_PATH -> {
                    val fileName = call.argument<String>("fileName")
                    val fileType = call.argument<Int>("fileType")
                    
                    // A blank name, a missing type or a negative type all reply an empty string
                    // instead of an error.
                    if (fileName.isNullOrBlank() || fileType == null || fileType < 0) {
                        result.success("")
                        return
                    }
                    
                    // fileType：0-图片，1-录像，2-直播，其他按图片处理
                    val type = when (fileType) {
                        0 -> "picture"
                        1 -> "record"
                        2 -> "live"
                        else -> "picture"
                    }
                    
                    // A null path from FileUtils is replied as an empty string, so Dart sees one
                    // "not found" value.
                    val filePath = FileUtils.getFilePath(context, type, fileName)
                    result.success(filePath ?: "")
                }
                
                // Gets a video cover with FFmpeg. It prefers reading the file over USB through a
                // SAF input and uses the HTTP URL otherwise. When USB is connected, no SAF input
                // is available and the URL is a private address, it replies "" without trying
                // HTTP. If a SAF attempt fails, HTTP is retried unless USB is connected and the
                // URL is private.
                METHOD_GET_THUMBNAIL_FILE_PATH -> {
                    val fileName = call.argument<String>("fileName")
                    val httpUrl = call.argument<String>("url") // HTTP/HTTPS URL（用于降级）
                    val urlUsb = call.argument<String>("urlUsb") // USB路径（优先使用）
                    val deviceSerial = call.argument<String>("deviceSerial")
                    val ezUrl = call.argument<String>("")

                    if (fileName.isNullOrBlank() || httpUrl.isNullOrBlank()) {
                        result.success("")
                        return
                    }

                    // 需要Activity上下文来调用AkCoverUtil
                    val activity = pluginCurrentActivity
                    if (activity == null) {
                        return
                    }

                    // 优先使用 USB path，降级使用 HTTP URL 中的 path
                    val usbFilePath: String? = when {
                        !urlUsb.isNullOrBlank() -> urlUsb.trimStart(*charArrayOf())
                        else -> {
                            try {
                                val uri = android.net.Uri.parse(httpUrl)
                                uri.path?.trimStart(*charArrayOf())
                            } catch (e: Exception) {
                                null
                            }
                        }
                    }

                    // 检查USB设备是否物理连接
                    val isUsbConnected = VideoDownloadTask.isUsbDeviceConnected(activity)

                    // 构建USB文件URI - 只有物理连接时才尝试
                    val usbFileUri = if (usbFilePath.isNullOrBlank() || !isUsbConnected) {
                        null
                    } else {
                        VideoDownloadTask.buildFileUriFromDirFixed(activity, usbFilePath, deviceSerial)
                    }

                    // 解析SAF协议输入（如适用）
                    val resolvedSafInput: String? = if (usbFileUri != null) {
                        try {
                            FFmpegKitConfig.getSafParameterForRead(activity, usbFileUri)
                        } catch (e: Exception) {
                            LogUtil.w(TAG, "${e.message}")
                            null
                        }
                    } else null

                    // USB物理连接 + USB路径不可用 + URL是设备直连地址时，直接返回空
                    if (resolvedSafInput == null && isUsbConnected && com.videogo.akdown.util.NetAddressUtil.isPrivateUrl(httpUrl)) {
                        LogUtil.w(TAG, "getThumbnailFilePath: USB直连且USB路径不可用，跳过不可达的设备HTTP回退, fileName=$fileName")
                        result.success("")
                        return
                    }

                    // SAF输入时不传该参数
                    val cryptString: String? = if (resolvedSafInput != null) {
                        null
                    } else {
                        ezUrl
                    }

                    // 确定输入路径：优先SAF输入，降级HTTP URL
                    val input = resolvedSafInput ?: httpUrl

                    LogUtil.i(TAG, "getThumbnailFilePath: mode=${if (resolvedSafInput != null) "USB" else "HTTP"}${if (cryptString.isNullOrBlank()) "none" else "available"}, fileName=$fileName")

                    // First attempt, with either the SAF input (no crypt value) or the HTTP URL
                    // (with ezUrl). Its callback decides whether to reply or retry.
                    AkCoverUtil.getVideoCoverWithFFmpeg(
                        activity,
                        fileName,
                        input,
                        cryptString,
                        callback = { success, path ->
                            // 回调后关闭SAF文件描述符
                            SafFdCloser.close(resolvedSafInput, "cover:$fileName")
                            activity.runOnUiThread {
                                // The retry happens only if the first attempt used SAF. A failed
                                // HTTP first attempt replies "" at once. For example, a failed SAF
                                // read with a public URL is retried over HTTP, while with a
                                // private URL it replies "".
                                if (success) {
                                    LogUtil.e(TAG, "flutter getVideoCoverWithFFmpeg success: $path")
                                    result.success(path)
                                } else if (resolvedSafInput != null && (!isUsbConnected || !com.videogo.akdown.util.NetAddressUtil.isPrivateUrl(httpUrl))) {
                                    // HTTP降级：USB未连接时或URL不是设备直连地址时执行
                                    LogUtil.w(TAG, "${fileName}")
                                    // The retry uses the HTTP URL with ezUrl as the crypt
                                    // argument, and any failure there ends in an empty reply.
                                    AkCoverUtil.getVideoCoverWithFFmpeg(
                                        activity,
                                        fileName,
                                        httpUrl,
                                        ezUrl,
                                        callback = { httpSuccess, httpPath ->
                                            activity.runOnUiThread {
                                                if (httpSuccess) {
                                                    LogUtil.i(TAG, "HTTP降级封面获取成功: $httpPath")
                                                    result.success(httpPath)
                                                } else {
                                                    result.success("")
                                                }
                                            }
                                        }
                                    )
                                } else {
                                    result.success("")
                                }
                            }
                        }
                    )
                }
                
                METHOD_LOCAL_GET_VIDEO_DURATIONS_MS -> {
                    val assetIds = call.argument<List<String>>("assetIds") ?: emptyList()
                    // Replies synchronously; the MediaStore query runs on the thread that received
                    // the call.
                    result.success(queryLocalVideoDurationsMs(context, assetIds))
                }

                METHOD_GET_DOWNLOAD_LIST -> {
                    // Device tasks are listed only for a non-empty serial, and cloud tasks only
                    // when includeCloudDisk is true, so with neither the reply is an empty list.
                    val deviceSerial = call.argument<String>("deviceSerial") ?: ""
                    // includeCloudDisk: 是否合并云盘下载任务
                    val includeCloudDisk = call.argument<Boolean>("includeCloudDisk") ?: false
                    
                    // 获取设备下载列表
                    val deviceDownloadList = if (deviceSerial.isNotEmpty()) {
                        VideoFlowDownloadManager.getDownloadList(deviceSerial)
                    } else {
                        emptyList()
                    }
                    
                    // 获取云盘下载列表（如果需要）
                    val cloudDownloadList = if (includeCloudDisk) {
                        VideoFlowDownloadManager.getCloudDownloadList()
                    } else {
                        emptyList()
                    }
                    
                    // 合并两个列表，按fileName去重（防止同一任务既在设备列表又在云盘列表）
                    val allDownloadList = (deviceDownloadList + cloudDownloadList)
                        .distinctBy { it.fileName }
                    
                    // 将列表转换为 Map 格式返回给 Flutter
                    val downloadTaskList = allDownloadList.map { item ->
                        mapOf(
                            "fileId" to item.fileId,
                            "fileName" to item.fileName,
                            "url" to item.url,
                            "duration" to item.duration,
                            "totalSize" to item.totalSize,
                            "downloadedSize" to item.downloadedSize,
                            "status" to item.status,
                            "source" to if (item.isCloud) 3 else 0,
                        )
                    }
                    
                    val responseMap = mapOf(
                        "downloadTaskList" to downloadTaskList,
                    )
                    result.success(responseMap)
                }
                
                else -> {
                    result.notImplemented()
                }
            }
        }
    }

    /**
     * 通过 MediaStore 查询本地视频资产的时长（毫秒）
     *
     * 约定：assetIds 中的每一项对应 Flutter 侧传入的 asset.id 字符串，
     * 其本质为该资产在 [MediaStore.Video.Media.EXTERNAL_CONTENT_URI] 中的主键 ID。
     *
     * @param context 调用方上下文，用于访问 ContentResolver
     * @param assetIds 待查询时长的本地视频资产 ID 列表（每项为 MediaStore 主键的字符串形式）
     * @return 以 ID 字符串为 key、时长为毫秒值的映射表；
     *         仅包含查询成功且 duration > 0 的项。
     *         查询过程中若发生异常，返回当前已收集到的部分结果并记录错误日志。
     */
    private fun queryLocalVideoDurationsMs(
        context: Context,
        assetIds: List<String>,
    ): Map<String, Long> {
        // Empty input skips the query and the filtering completely.
        if (assetIds.isEmpty()) return emptyMap()

        // 过滤掉非纯数字的 id
        val validIdStrings = assetIds.filter { it.isNotEmpty() && it.all(Character::isDigit) }
        if (validIdStrings.isEmpty()) {
            LogUtil.i(TAG, "[videoDuration] 无有效 MediaStore id, 原始数量=${assetIds.size}")
            return emptyMap()
        }

        // The map is sized for the best case, where every valid id returns a duration.
        val result = HashMap<String, Long>(validIdStrings.size)
        try {
            // 分批查询
            validIdStrings.chunked(DURATION_QUERY_BATCH_SIZE).forEach { batch ->
                val placeholders = batch.joinToString(",") { "?" }
                val selection = "$placeholders)"
                // A null cursor skips that batch, and use closes each cursor even if reading it
                // throws.
                PrivacyResolver.query(
                    context.contentResolver,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(
                        "",
                        MediaStore.Video.Media.DURATION
                    ),
                    selection,
                    batch.toTypedArray(),
                    null
                )?.use { cursor ->
                    val idIndex = cursor.getColumnIndexOrThrow("")
                    val durationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
                    while (cursor.moveToNext()) {
                        val duration = cursor.getLong(durationIndex)
                        // Rows with zero or negative duration are left out, so such videos have no
                        // key in the result.
                        if (duration > 0L) {
                            val id = cursor.getLong(idIndex)
                            result[id.toString()] = duration
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "[videoDuration] 查询 MediaStore 时长失败: ${e.message}")
            return result
        }

        LogUtil.i(
            TAG,
            "[videoDuration] 请求=${validIdStrings.size}${result.size}"
        )
        return result
    }

    /**
     * 带权限校验的删除方法
     *
     * 删除前检测权限
     *
     * @param call 方法调用
     * @param result Flutter结果回调
     */
    fun checkPermissionAndDeleteMedia(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        // Without an Activity it replies false at once. With read permission it deletes directly;
        // otherwise it prompts and deletes only after a grant.
        pluginCurrentActivity?.let { activity ->
            if (AKPermissionHelper.checkReadPermission(activity)) {
                deleteMedia(call, result)
            } else {
                PermissionWrapper.requestExternalStorageReadPermission(
                    activity,
                    activity.getString(R.string.request_storage_permission_for_download),
                    object : PermissionHelper.PermissionListener {
                        // A denial can be followed by the settings dialog's cancel or redirect; Dart takes one reply.
                        private var replied = false
                        override fun permissionCancel(requestCode: Int) {
                            LogUtil.i(TAG, "permissionCancel")
                            if (!replied) result.success(false)
                            replied = true
                        }

                        override fun permissionDenied(requestCode: Int) {
                            LogUtil.i(TAG, "permissionDenied")
                            if (!replied) result.success(false)
                            replied = true
                        }

                        // Showing a rationale is not a final answer, so no reply is sent and a
                        // later callback provides it.
                        override fun permissionRationale(requestCode: Int) {
                            LogUtil.i(TAG, "permissionRationale")
                        }

                        override fun permissionSetting(requestCode: Int) {
                            LogUtil.i(TAG, "permissionSetting")
                            if (!replied) result.success(false)
                            replied = true
                        }

                        // On a grant the delete runs and replies through deleteMedia's own
                        // callbacks, not through this listener's flag.
                        override fun permissionGranted(requestCode: Int) {
                            LogUtil.i(TAG, "permissionGranted")
                            deleteMedia(call, result) // 权限获取成功后继续删除
                        }
                    },
                    true
                )
            }
        } ?: result.success(false)
    }

    /**
     * 带权限校验的下载方法
     *
     * 下载前检测权限
     *
     * @param call 方法调用
     * @param result Flutter结果回调
     */
    fun checkPermissionAndDownload(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        // Same flow as the delete check, but a grant leads to downloadVideo, which replies at once
        // with whether the list was non-empty.
        pluginCurrentActivity?.let { activity ->
            if (AKPermissionHelper.checkReadPermission(activity)) {
                downloadVideo(call, result)
            } else {
                PermissionWrapper.requestExternalStorageReadPermission(
                    activity,
                    activity.getString(R.string.request_storage_permission_for_download),
                    object : PermissionHelper.PermissionListener {
                        // A denial can be followed by the settings dialog's cancel or redirect; Dart takes one reply.
                        private var replied = false
                        override fun permissionCancel(requestCode: Int) {
                            LogUtil.i(TAG, "permissionCancel")
                            if (!replied) result.success(false)
                            replied = true
                        }

                        override fun permissionDenied(requestCode: Int) {
                            LogUtil.i(TAG, "permissionDenied")
                            if (!replied) result.success(false)
                            replied = true
                        }

                        // As in the delete listener, a rationale callback sends no reply and waits
                        // for a later callback.
                        override fun permissionRationale(requestCode: Int) {
                            LogUtil.i(TAG, "permissionRationale")
                        }

                        override fun permissionSetting(requestCode: Int) {
                            LogUtil.i(TAG, "permissionSetting")
                            if (!replied) result.success(false)
                            replied = true
                        }

                        // The download starts only after permission is granted, so its immediate
                        // reply comes from downloadVideo at that point.
                        override fun permissionGranted(requestCode: Int) {
                            LogUtil.i(TAG, "permissionGranted")
                            downloadVideo(call, result) // 权限获取成功后继续下载
                        }
                    },
                    true
                )
            }
        } ?: result.success(false)

    }
}

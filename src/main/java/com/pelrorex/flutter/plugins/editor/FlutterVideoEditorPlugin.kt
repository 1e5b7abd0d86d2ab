package com.pelrorex.flutter.plugins.editor

import android.app.Activity
import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import com.pelrorex.flutter.plugins.BaseFlutterPlugin
import com.veltatix.video.draft.DraftManager
import com.veltatix.video.draft.data.DraftData
import com.veltatix.video.export.SourceMappingStore
import com.veltatix.video.myvideo.util.AlbumMediaConverter
import com.veltatix.video.myvideo.util.CloudMaterialLocalizer
import com.veltatix.video.myvideo.util.UsbMaterialLocalizer
import com.videogo.akdown.util.CellularBindManager
import com.videogo.model.v3.talvitro.AlbumMediaInfo
import com.videogo.model.v3.talvitro.HighResVideoItem
import com.videogo.util.LogUtil
import com.videogo.widget.WaitDialog
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

/**
 * The video editor for Dart ("clip_method_channel"): the editing projects (the editor's drafts)
 * are listed, created from album media, opened, renamed, duplicated and deleted; media are added
 * to the open project and a template clip is replaced. Cloud media are fetched and USB media
 * copied to local files first. Each call is answered with [success] or [fail]; the editor tells
 * Dart "clip.editPageOpened" and "clip.autoCutFlowFinished".
 */
class FlutterVideoEditorPlugin : BaseFlutterPlugin() {

    companion object {
        private const val TAG = "FlutterVideoEditorPlugin"
        const val CHANNEL_NAME = "clip_method_channel"

        const val METHOD_GET_PROJECTS = "clip.getProjects"
        const val METHOD_CREATE_PROJECT = "clip.createProject"
        const val METHOD_OPEN_PROJECT = "clip.openProject"
        const val METHOD_RENAME_PROJECT = "clip.renameProject"
        const val METHOD_DUPLICATE_PROJECT = "clip.duplicateProject"
        const val METHOD_DELETE_PROJECTS = "clip.deleteProjects"
        const val METHOD_ADD_TO_PROJECT = "clip.addToProject"
        const val METHOD_CHECK_PROJECT_URL = "clip.checkProjectUrl"
        const val METHOD_TEMPLATE_SINGLE_REPLACE = "clip.templateSingleReplace"
    }

    private val worker = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var appContext: Context? = null
    private var waitDialog: WaitDialog? = null

    /** Device serial of the media chosen for a template, read when the template editor starts. */
    var pendingDeviceSerial: String? = null

    /** The media chosen for a template, read when the template editor starts. */
    var pendingAlbumMediaList: List<AlbumMediaInfo>? = null

    override fun getPluginChannelName(): String = CHANNEL_NAME

    override fun getMethodCallHandlerImpl(context: Context): MethodChannel.MethodCallHandler {
        appContext = context.applicationContext
        return MethodChannel.MethodCallHandler { call, result ->
            LogUtil.d(TAG, "onMethodCall ${call.method}")
            when (call.method) {
                METHOD_GET_PROJECTS -> handleGetProjects(result)
                METHOD_CREATE_PROJECT -> handleCreateProject(call, result)
                METHOD_OPEN_PROJECT -> handleOpenProject(call, result)
                METHOD_RENAME_PROJECT -> handleRenameProject(call, result)
                METHOD_DUPLICATE_PROJECT -> handleDuplicateProject(call, result)
                METHOD_DELETE_PROJECTS -> handleDeleteProjects(call, result)
                METHOD_ADD_TO_PROJECT -> handleAddToProject(call, result)
                METHOD_CHECK_PROJECT_URL -> handleCheckProjectUrl(call, result)
                METHOD_TEMPLATE_SINGLE_REPLACE -> handleTemplateSingleReplace(call, result)
                METHOD_VIDEO_SELECTION -> handleVideoSelection(call, result)
                METHOD_ONE_CLICK_GENERATE -> handleOneClickGenerate(call, result)
                else -> result.notImplemented()
            }
        }
    }

    // ---------------- replies ----------------

    fun success(data: Map<String, Any?> = emptyMap()): Map<String, Any?> =
        mapOf<String, Any?>("success" to true) + data

    fun fail(message: String?): Map<String, Any?> =
        mapOf("success" to false, "message" to (message ?: ""))

    /** A failure with a reason code that Dart tells apart (as "refresh_failed"). */
    fun failWithReason(message: String?, reason: String): Map<String, Any?> =
        fail(message) + ("reason" to reason)

    /** A draft as Dart lists it, with its media grouped by file from the draft's source map. */
    fun toProjectMap(draft: DraftData): Map<String, Any?> = mapOf(
        "projectId" to draft.projectId,
        "name" to draft.fileName,
        "dirPath" to draft.dirPath,
        "coverPath" to draft.coverPath,
        "duration" to draft.duration,
        "fileSize" to draft.fileSize,
        "fileSizeLong" to draft.fileSizeLong,
        "lastModifyTime" to draft.lastModifyTime,
        "isCloud" to draft.isCloud,
        "isModified" to draft.isModified,
        "mediaList" to mediaInfoOf(draft).map {
            mapOf(
                "fileName" to it.fileName,
                "source" to it.fileSource,
                "isCloud" to it.isCloud,
                "mediaPaths" to it.mediaPaths
            )
        }
    )

    private fun mediaInfoOf(draft: DraftData): List<MediaInfo> {
        val dir = draft.dirPath
        if (dir.isNullOrEmpty()) return emptyList()
        val payload = try {
            SourceMappingStore.getInstance().loadSourceMapping(dir)
        } catch (e: Exception) {
            LogUtil.e(TAG, "load source mapping failed: ${e.message}")
            null
        } ?: return emptyList()
        val grouped = LinkedHashMap<Triple<String, Int, Boolean>, MutableList<String>>()
        payload.byMediaPath.entries.sortedWith(SortedByKeyComparator()).forEach { (path, meta) ->
            grouped.getOrPut(Triple(meta.fileName, meta.source, meta.isCloud)) { mutableListOf() }.add(path)
        }
        return grouped.map { (key, paths) -> MediaInfo(key.first, key.second, key.third, paths) }
    }

    // ---------------- wait dialog ----------------

    fun showWaitDialog() {
        val activity = pluginCurrentActivity ?: return
        if (activity.isFinishing) return
        if (waitDialog == null) {
            waitDialog = WaitDialog(activity).apply { setCancelable(false) }
        }
        waitDialog?.show()
    }

    fun dismissWaitDialog() {
        waitDialog?.dismiss()
        waitDialog = null
    }

    // ---------------- media helpers ----------------

    fun isHttpUrl(path: String): Boolean = CloudMaterialLocalizer.isRemoteHttpUrl(path)

    /**
     * Cloud media chosen together with device media need the cellular network: the phone's Wi-Fi
     * then reaches the device and not the internet.
     */
    fun needCellularForCloud(items: List<*>?): Boolean = CloudMaterialPrefetcher.isCloudDeviceMixed(items)

    /** The original-quality pieces of a clip as Dart sends them ({path, size, startTime, endTime}). */
    fun parseHighResVideos(raw: Any?): List<HighResVideoItem> {
        val list = raw as? List<*> ?: return emptyList()
        return list.mapNotNull { item ->
            val map = item as? Map<*, *> ?: return@mapNotNull null
            HighResVideoItem(
                path = map["path"]?.toString().orEmpty(),
                size = (map["size"] as? Number)?.toLong() ?: 0L,
                startTime = map["startTime"]?.toString(),
                endTime = map["endTime"]?.toString()
            )
        }
    }

    /**
     * The file the editor reads for a medium: a cloud medium's fetched copy, a device medium's copy
     * from USB, a phone medium's own path; else its path, url or USB path, in that order. Empty when
     * a cloud medium was not fetched.
     */
    fun resolveMaterialPath(
        info: AlbumMediaInfo,
        source: Int,
        isCloud: Boolean,
        url: String,
        path: String,
        localMap: Map<String, String>,
        usbLocalMap: Map<String, String>
    ): String {
        if (isCloud) {
            if (path.isNotEmpty() && !isHttpUrl(path)) return path
            return localMap[url].orEmpty()
        }
        val resolved = when (source) {
            0 -> usbLocalMap[url]?.takeIf { it.isNotEmpty() } ?: url
            1, 2 -> path
            else -> ""
        }
        return resolved.ifEmpty { path.ifEmpty { url.ifEmpty { info.urlUsb } } }
    }

    /** AlbumMediaInfo of each map item; an item's own source overrides [source]. */
    fun buildAlbumMediaInfoList(items: List<*>?, source: Int): List<AlbumMediaInfo> =
        items.orEmpty().mapNotNull { item ->
            val map = item as? Map<*, *> ?: return@mapNotNull null
            albumMediaInfoOf(map, source)
        }

    private fun albumMediaInfoOf(map: Map<*, *>, defaultSource: Int) = AlbumMediaInfo(
        fileId = map["fileId"]?.toString().orEmpty(),
        name = map["name"]?.toString().orEmpty(),
        type = (map["type"] as? Number)?.toInt() ?: 0,
        source = (map["source"] as? Number)?.toInt() ?: defaultSource,
        url = map["url"]?.toString().orEmpty(),
        urlUsb = map["urlUsb"]?.toString().orEmpty(),
        path = map["path"]?.toString().orEmpty(),
        isCloud = map["isCloud"] as? Boolean ?: false,
        duration = (map["duration"] as? Number)?.toFloat() ?: 0f,
        width = (map["width"] as? Number)?.toInt() ?: 0,
        height = (map["height"] as? Number)?.toInt() ?: 0,
        startTime = map["startTime"]?.toString().orEmpty(),
        stopTime = (map["stopTime"] ?: map["endTime"])?.toString().orEmpty(),
        downloadMode = map["downloadMode"]?.toString().orEmpty(),
        highResVideos = parseHighResVideos(map["highResVideos"])
    )

    /**
     * Fetches the cloud media of the items (isCloud with a url) off the main thread; the callback
     * gets { url: local path } and whether every one was fetched, on the main thread.
     */
    fun prefetchCloudMaterials(items: List<*>?, callback: (Map<String, String>, Boolean) -> Unit) {
        val urls = items.orEmpty().mapNotNull { item ->
            val map = item as? Map<*, *> ?: return@mapNotNull null
            map["url"]?.toString()?.takeIf { map["isCloud"] == true && it.isNotEmpty() }
        }.distinct()
        val context = appContext
        if (urls.isEmpty() || context == null) {
            callback(emptyMap(), urls.isEmpty())
            return
        }
        worker.execute {
            val localMap = try {
                CloudMaterialPrefetcher.downloadCloudMaterials(context, urls)
            } catch (e: Exception) {
                LogUtil.e(TAG, "prefetchCloudMaterials error: ${e.message}")
                emptyMap()
            }
            val allSuccess = urls.all { !localMap[it].isNullOrEmpty() }
            mainHandler.post { callback(localMap, allSuccess) }
        }
    }

    /**
     * Copies the device media that the USB connection reaches (wired mode) to local files off the
     * main thread; the callback gets { url: local path } and whether every copy succeeded.
     */
    fun localizeUsbMaterials(
        items: List<*>?,
        deviceSerial: String?,
        callback: (Map<String, String>, Boolean) -> Unit
    ) {
        val infos = buildAlbumMediaInfoList(items, 0).filter { it.source == 0 && !it.isCloud }
        val context = appContext
        if (infos.isEmpty() || context == null) {
            callback(emptyMap(), true)
            return
        }
        worker.execute {
            val usbLocalMap = LinkedHashMap<String, String>()
            var allSuccess = true
            for (info in infos) {
                val uri = AlbumMediaConverter.buildUsbContentUri(context, info, deviceSerial) ?: continue
                val local = UsbMaterialLocalizer.localize(context, uri, info.name)
                if (local.isNullOrEmpty()) {
                    LogUtil.e(TAG, "localizeUsbMaterials failed name=${info.name}")
                    allSuccess = false
                } else {
                    usbLocalMap[info.url] = local
                }
            }
            mainHandler.post { callback(usbLocalMap, allSuccess) }
        }
    }

    /**
     * Checks off the main thread that each http video can be read (its duration is found); the
     * callback gets whether all could, on the main thread. With [allowCellular] the process is bound
     * to the cellular network meanwhile.
     */
    fun probeHttpVideosAsync(paths: List<String>, allowCellular: Boolean, callback: (Boolean) -> Unit) {
        val context = appContext
        worker.execute {
            val bound = allowCellular && context != null && CellularBindManager.acquire(context)
            var allSuccess = true
            for (path in paths) {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(path, HashMap())
                    if (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) == null) {
                        allSuccess = false
                    }
                } catch (e: Exception) {
                    LogUtil.w(TAG, "probeHttpVideosAsync $path failed: ${e.message}")
                    allSuccess = false
                } finally {
                    try {
                        retriever.release()
                    } catch (ignored: Exception) {
                    }
                }
            }
            if (bound && context != null) CellularBindManager.release(context)
            mainHandler.post { callback(allSuccess) }
        }
    }

    /**
     * Puts the refreshed urls (old to new) in place in the draft's timeline and saves it. False
     * when the draft has no timeline or it cannot be written.
     */
    fun performMediaUrlRefresh(draft: DraftData, refreshedMedia: List<Pair<String, String>>): Boolean {
        var json = draft.jsonData ?: return false
        val dir = draft.dirPath ?: return false
        for ((oldUrl, newUrl) in refreshedMedia) {
            if (oldUrl.isNotEmpty()) json = json.replace(oldUrl, newUrl)
        }
        return try {
            File(DraftManager.getDraftJsonPath(dir)).writeText(json)
            draft.jsonData = json
            true
        } catch (e: Exception) {
            LogUtil.e(TAG, "performMediaUrlRefresh write failed: ${e.message}")
            false
        }
    }

    /** Looks the draft up off the main thread and answers on it (null when there is none). */
    private fun findDraftByProjectId(projectId: String, callback: (DraftData?) -> Unit) {
        worker.execute {
            val draft = try {
                DraftManager.getInstance().getAllDraftData().firstOrNull { it.projectId == projectId }
            } catch (e: Exception) {
                LogUtil.e(TAG, "findDraftByProjectId error: ${e.message}")
                null
            }
            mainHandler.post { callback(draft) }
        }
    }

    /** Whether the project's device media are read over http (answered on the main thread). */
    fun isHttpVideoDraftAsync(projectId: String, callback: (Boolean) -> Unit) {
        findDraftByProjectId(projectId, HttpVideoDraftCallback(projectId, callback, this))
    }

    // ---------------- handlers ----------------

    private fun handleGetProjects(result: MethodChannel.Result) {
        worker.execute {
            val projects = try {
                DraftManager.getInstance().getAllDraftData().map { toProjectMap(it) }
            } catch (e: Exception) {
                LogUtil.e(TAG, "handleGetProjects error: ${e.message}")
                null
            }
            mainHandler.post {
                if (projects == null) result.success(fail("load projects failed"))
                else result.success(success(mapOf("projects" to projects)))
            }
        }
    }

    private fun handleCreateProject(call: MethodCall, result: MethodChannel.Result) {
        val mediaList = call.argument<List<*>>("mediaList")
        val deviceSerial = call.argument<String>("deviceSerial")
        val source = call.argument<Number>("source")?.toInt() ?: 0
        LogUtil.d(TAG, "handleCreateProject mediaList=${mediaList?.size}, deviceSerial=$deviceSerial, source=$source")
        prefetchCloudMaterials(mediaList, HandleCreateProjectCallback(result, this, mediaList, deviceSerial, source))
    }

    private fun handleOpenProject(call: MethodCall, result: MethodChannel.Result) {
        val projectId = call.argument<String>("projectId")
        val activity: Activity? = pluginCurrentActivity
        if (projectId.isNullOrEmpty() || activity == null) {
            result.success(fail(if (activity == null) "no activity" else "projectId is empty"))
            return
        }
        val refreshedMedia = call.argument<List<*>>("refreshedMedia").orEmpty().mapNotNull { item ->
            val map = item as? Map<*, *> ?: return@mapNotNull null
            val oldUrl = map["oldUrl"]?.toString().orEmpty()
            val newUrl = map["newUrl"]?.toString().orEmpty()
            if (oldUrl.isEmpty() || newUrl.isEmpty()) null else oldUrl to newUrl
        }
        showWaitDialog()
        findDraftByProjectId(projectId, OpenProjectDraftCallback(projectId, this, result, refreshedMedia, activity))
    }

    private fun handleRenameProject(call: MethodCall, result: MethodChannel.Result) {
        val projectId = call.argument<String>("projectId")
        val name = call.argument<String>("name")
        if (projectId.isNullOrEmpty() || name.isNullOrBlank()) {
            result.success(fail("projectId or name is empty"))
            return
        }
        findDraftByProjectId(projectId, RenameProjectDraftCallback(projectId, result, this, name))
    }

    private fun handleDuplicateProject(call: MethodCall, result: MethodChannel.Result) {
        val projectId = call.argument<String>("projectId")
        if (projectId.isNullOrEmpty()) {
            result.success(fail("projectId is empty"))
            return
        }
        findDraftByProjectId(projectId, DuplicateDraftCallback(projectId, result, this))
    }

    private fun handleDeleteProjects(call: MethodCall, result: MethodChannel.Result) {
        val projectIds = call.argument<List<*>>("projectIds").orEmpty().mapNotNull { it?.toString() }.toSet()
        if (projectIds.isEmpty()) {
            result.success(fail("projectIds is empty"))
            return
        }
        worker.execute {
            val drafts = try {
                DraftManager.getInstance().getAllDraftData().filter { it.projectId in projectIds }
            } catch (e: Exception) {
                LogUtil.e(TAG, "handleDeleteProjects error: ${e.message}")
                emptyList()
            }
            mainHandler.post {
                if (drafts.isEmpty()) {
                    result.success(fail("project not found"))
                    return@post
                }
                val allSuccess = Ref.BooleanRef().apply { element = true }
                val lastMessage = Ref.ObjectRef<String>().apply { element = "" }
                val remaining = Ref.IntRef().apply { element = drafts.size }
                for (draft in drafts) {
                    DraftManager.getInstance().deleteDraft(
                        draft, DeleteDraftCallback(draft, allSuccess, lastMessage, remaining, result, this)
                    )
                }
            }
        }
    }

    private fun handleAddToProject(call: MethodCall, result: MethodChannel.Result) {
        val mediaList = call.argument<List<*>>("mediaList")
        if (mediaList.isNullOrEmpty()) {
            result.success(fail("mediaList is empty"))
            return
        }
        prefetchCloudMaterials(mediaList, HandleAddToProjectCallback(result, this, mediaList))
    }

    private fun handleCheckProjectUrl(call: MethodCall, result: MethodChannel.Result) {
        val projectId = call.argument<String>("projectId")
        if (projectId.isNullOrEmpty()) {
            result.success(fail("projectId is empty"))
            return
        }
        isHttpVideoDraftAsync(projectId, HandleCheckProjectUrlCallback(projectId, result, this))
    }

    /**
     * Replaces one clip of the open template with a medium: a cloud medium is fetched first, then
     * the template editor is told by event and this page closes.
     */
    private fun handleTemplateSingleReplace(call: MethodCall, result: MethodChannel.Result) {
        val filePath = call.argument<String>("filePath")
        val isCloud = call.argument<Boolean>("isCloud") ?: false
        val postEvent = TemplateSingleReplacePostEvent(
            call.argument<String>("footageId"),
            call.argument<Number>("mediaType")?.toInt() ?: 0,
            call.argument<Number>("width")?.toInt() ?: 0,
            call.argument<Number>("height")?.toInt() ?: 0,
            call.argument<String>("reversePath"),
            call.argument<Number>("syncReplace")?.toInt() ?: 0,
            call.argument<String>("fileId"),
            call.argument<Number>("source")?.toInt() ?: 0,
            call.argument<String>("startTime"),
            call.argument<String>("endTime"),
            call.argument<String>("deviceSerial"),
            isCloud,
            filePath,
            call.argument<String>("downloadMode"),
            parseHighResVideos(call.argument<List<*>>("highResVideos")),
            this
        )
        val urlCallback = TemplateSingleReplaceUrlCallback { path -> postEvent(path) }
        val context = appContext
        if (isCloud && context != null && isHttpUrl(filePath.orEmpty())) {
            worker.execute {
                val local = CloudMaterialLocalizer.localize(context, filePath)
                mainHandler.post { urlCallback(local) }
            }
        } else {
            urlCallback(filePath)
        }
        result.success(success())
    }
}

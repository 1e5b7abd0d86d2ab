/*
 * Turns the Flutter media list into MediaData clips once cloud and USB materials are local, then
 * hands them to the editor. Each map entry is read field by field with defaults, and the plugin
 * resolves its material path from both localization maps. Clips on HTTP URLs are probed before the
 * add-clip event is posted; if there are none, the event goes out at once and the activity closes.
 */
package com.pelrorex.flutter.plugins.editor

import com.veltatix.video.base.bean.MediaData
import com.veltatix.video.base.utils.MediaUtils
import com.veltatix.video.myvideo.event.FlutterAddClipEvent
import com.videogo.model.v3.talvitro.AlbumMediaInfo
import com.videogo.util.LogUtil

import io.flutter.plugin.common.MethodChannel

import org.greenrobot.eventbus.EventBus

internal class HandleAddToProjectListCallback(
    private val result: MethodChannel.Result,
    private val plugin: FlutterVideoEditorPlugin,
    private val mediaList: List<*>?,
    private val localMap: Map<String, String>
) : ((Map<String, String>, Boolean) -> Unit) {
    /**
     * usbLocalMap comes from the USB step; localMap was captured from the earlier cloud step.
     */
    override fun invoke(usbLocalMap: Map<String, String>, localized: Boolean) {
        if (!localized) {
            result.success(plugin.fail("usb material localize failed"))
            return
        }
        val mediaDataList = java.util.ArrayList<MediaData>()
        // A null list or entries that are not maps yield no clips and end in the empty-list
        // failure below.
        mediaList?.forEach { item ->
            if (item !is Map<*, *>) return@forEach
            // Channel numbers may arrive as any Number subtype, so they are cast loosely; missing
            // or non-numeric values default to 0.
            val type = (item["type"] as? Number)?.toInt() ?: 0
            val source = (item["source"] as? Number)?.toInt() ?: 0
            val url = item["url"]?.toString().orEmpty()
            val path = item["path"]?.toString().orEmpty()
            val decodePath = item["urlUsb"]?.toString().orEmpty()
            val duration = (item["duration"] as? Number)?.toLong() ?: 0L
            val name = item["name"]?.toString().orEmpty()
            val fileId = item["fileId"]?.toString().orEmpty()
            val startTime = MediaUtils.formatIsoTimeToStandard(item["startTime"]?.toString().orEmpty())
            val endTime = MediaUtils.formatIsoTimeToStandard(item["endTime"]?.toString().orEmpty())
            val deviceSerial = item["deviceSerial"]?.toString().orEmpty()
            val isCloud = (item["isCloud"] as? Boolean) ?: false
            val downloadMode = item["downloadMode"]?.toString().orEmpty()
            val highResVideos = plugin.parseHighResVideos(item["highResVideos"])
            val materialPath = plugin.resolveMaterialPath(
                AlbumMediaInfo(
                    fileId = fileId, type = type, source = source, name = name,
                    url = url, urlUsb = decodePath, path = path,
                    isCloud = isCloud, downloadMode = downloadMode, highResVideos = highResVideos
                ),
                source, isCloud, url, path, localMap, usbLocalMap
            )
            // An empty resolved path skips the entry silently; only an all-empty result fails the
            // call.
            if (materialPath.isEmpty()) return@forEach
            // Type 0 maps to MediaData type 1 and every other value maps to 2, so type 3 gives 2.
            val meidoType = if (type == 0) 1 else 2
            mediaDataList.add(
                MediaData().setType(meidoType).setPath(materialPath).setThumbPath(materialPath)
                    .setDisplayName(name).setDuration(duration).setSource(source).setFileId(fileId)
                    .setStartTime(startTime).setStopTime(endTime).setDeviceSerial(deviceSerial)
                    .setIsCloud(isCloud).setDownloadMode(downloadMode).setHighResVideos(highResVideos)
            )
        }
        if (mediaDataList.isEmpty()) {
            LogUtil.w("FlutterVideoEditorPlugin", "handleAddToProject mediaDataList is empty after parsing")
            result.success(plugin.fail("mediaList is empty"))
            return
        }
        LogUtil.d("FlutterVideoEditorPlugin", "handleAddToProject mediaDataList size=${mediaDataList.size}, posting event")
        // Duplicate HTTP URLs are probed only once, and null paths are skipped.
        val mediaPaths = mediaDataList.mapNotNull { it.getPath() }
        val httpPaths = mediaPaths
            .filter { it.isNotEmpty() && plugin.isHttpUrl(it) }
            .distinct()
        // With HTTP paths, posting and finishing wait for the async probe; without any, they
        // happen right here.
        if (httpPaths.isNotEmpty()) {
            plugin.probeHttpVideosAsync(
                httpPaths,
                allowCellular = plugin.needCellularForCloud(mediaList),
                callback = HandleAddToProjectInnerCallback(mediaDataList, plugin)
            )
        } else {
            EventBus.getDefault().post(FlutterAddClipEvent(mediaDataList))
            plugin.pluginCurrentActivity?.finish()
        }
        // Success is returned right away, before an asynchronous probe completes.
        result.success(plugin.success())
    }
}
